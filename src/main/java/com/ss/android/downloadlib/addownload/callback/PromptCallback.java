package com.ss.android.downloadlib.addownload.callback;

/**
 * The two buttons of a prompt dialog. Implementers name them by what the prompt asks (positive /
 * negative, confirm / cancel, download now / wait for Wi-Fi); the dialog calls every name of the
 * button pressed, so each implementer gets its own.
 */
public interface PromptCallback {
    default void onPositive() {
    }

    default void onNegative() {
    }

    default void onConfirm() {
    }

    default void onCancel() {
    }

    default void onDownloadNow() {
    }

    default void onWaitForWifi() {
    }
}
