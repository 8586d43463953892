/*
 * Keeps the JsCallback from the most recent JS call and later posts an AdResponseModel to it on
 * the UI thread. The three methods work in order: handleJsCall stores the callback,
 * dispatchResponse delivers data to it, and onDestroy clears it. After onDestroy, dispatches are
 * dropped until a new JS call arrives.
 */
package com.kwad.components.core.webview.handler;

import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;
import com.kwad.sdk.utils.ThreadUtils;

public class ReleasingUiCallbackHandler implements JsHandler {
    private static short[] encodedChars = {23296, 23319, 23317, 23323, 23297, 23302, 23319, 23296, 23345, 23325, 23324, 23300, 23319, 23296, 23302, 23329, 23302, 23315, 23302, 23303, 23297, 23358, 23323, 23297, 23302, 23319, 23324, 23319, 23296};
    private JsCallback listener;

    // XOR-decodes the slice [begin, count) of encodedChars with the given shift
    private static String decode(int begin, int count, int shift) {
        char[] charArray = new char[count - begin];
        for (int decodeIndex = 0; decodeIndex < count - begin; decodeIndex++) {
            charArray[decodeIndex] = (char) (encodedChars[decodeIndex + begin] ^ shift);
        }
        return new String(charArray);
    }

    @Override
    public void handleJsCall(String str, JsCallback callback) {
        // Each call replaces the previous callback, so only the latest caller receives responses.
        this.listener = callback;
    }

    public final void dispatchResponse(final AdResponseModel adResponseModel) {
        // Skips posting to the UI thread when no callback is stored.
        if (this.listener != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Re-reads the field on the UI thread. onDestroy may have cleared it between
                    // posting and running, and the second null check drops the response in that
                    // case.
                    JsCallback current = ReleasingUiCallbackHandler.this.listener;
                    if (current != null) {
                        current.onResponse(adResponseModel);
                    }
                }
            });
        }
    }

    @Override
    public final String getKey() {
        // decode(0, 29, …) spans all 29 table entries.
        return decode(0, 29, 23410);
    }

    @Override
    public final void onDestroy() {
        // Releasing the callback lets any already-posted Runnable see null and skip delivery.
        this.listener = null;
    }
}
