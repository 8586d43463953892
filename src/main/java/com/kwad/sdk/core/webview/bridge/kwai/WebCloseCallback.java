package com.kwad.sdk.core.webview.bridge.kwai;

import com.kwad.sdk.commercial.model.WebCloseStatus;

/**
 * Hears a web or template page asking to be closed, with the close type it gives.
 */
public interface WebCloseCallback {
    void onClose(WebCloseStatus closeStatus);
}
