package com.ss.android.downloadlib.addownload.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ss.android.downloadlib.addownload.callback.DeleteCallback;
import com.ss.android.downloadlib.addownload.callback.PromptCallback;

/** The prompt dialogs of the download library. */
public class DialogFactory {
    /**
     * A two-button prompt. The positive button calls the callback's positive names; the negative
     * button deletes the download when a delete callback is set, else calls the negative names.
     */
    public static class DialogBuilder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private boolean cancelable = true;
        private PromptCallback callback;
        private DeleteCallback deleteCallback;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public DialogBuilder setTitle(String title) { this.title = title; return this; }
        public DialogBuilder setMessage(String message) { this.message = message; return this; }
        public DialogBuilder setPositiveText(String text) { this.positiveText = text; return this; }
        public DialogBuilder setNegativeText(String text) { this.negativeText = text; return this; }
        public DialogBuilder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public DialogBuilder setCallback(PromptCallback callback) { this.callback = callback; return this; }
        public DialogBuilder setDeleteCallback(DeleteCallback callback) { this.deleteCallback = callback; return this; }

        private void negative() {
            if (callback != null) {
                callback.onNegative();
                callback.onCancel();
                callback.onWaitForWifi();
            }
        }

        public Dialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onPositive();
                                callback.onConfirm();
                                callback.onDownloadNow();
                            }
                        }
                    });
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (deleteCallback != null) {
                            deleteCallback.delete();
                        } else {
                            negative();
                        }
                    }
                });
            }
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    negative();
                }
            });
            return builder.create();
        }
    }
}
