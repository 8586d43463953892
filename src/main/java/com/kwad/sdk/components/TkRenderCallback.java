package com.kwad.sdk.components;

/**
 * Told by the template engine whether a template's script has run.
 */
public interface TkRenderCallback {
    void onSuccess();

    void onFailed();
}
