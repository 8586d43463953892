/*
 * Keeps the JsCallback from the latest JS call and delivers AdResponseModel objects to it on the
 * UI thread. handleJsCall must run before dispatchResponse; until then, responses are dropped.
 */
package com.kwad.components.core.webview.handler;

import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;
import com.kwad.sdk.utils.ThreadUtils;

public class UiCallbackHandler implements JsHandler {
    private static short[] encodedChars = {19154, 19164, 19139, 19152, 19175, 19152, 19138, 19156, 19143, 19153, 19196, 19163, 19188, 19153, 19139, 19156, 19163, 19158, 19152};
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
        // A later call overwrites the stored callback, so responses go to the most recent caller.
        this.listener = callback;
    }

    public final void dispatchResponse(final AdResponseModel adResponseModel) {
        // The null check runs on the calling thread; a response dispatched before any JS call is
        // discarded.
        if (this.listener != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The field is read again when the Runnable runs, so a callback stored
                    // meanwhile by handleJsCall gets this response.
                    UiCallbackHandler.this.listener.onResponse(adResponseModel);
                }
            });
        }
    }

    @Override
    public final String getKey() {
        // decode(0, 19, …) uses all 19 table entries.
        return decode(0, 19, 19125);
    }

    /**
     * Empty, so the stored callback stays in place after destruction.
     */
    @Override
    public final void onDestroy() {
    }
}
