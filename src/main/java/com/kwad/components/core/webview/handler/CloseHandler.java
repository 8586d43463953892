/*
 * Bridges a JavaScript call to a native close action. The bridge finds this handler through
 * getKey(), which decodes a fixed table. When handleJsCall runs, it notifies the CloseListener
 * given to the constructor.
 */
package com.kwad.components.core.webview.handler;

import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

public final class CloseHandler implements JsHandler {
    /**
     * Each entry is XORed with the shift passed in getKey() to give the key's characters, one
     * entry per character.
     */
    private static short[] encodedChars = {16714, 16712, 16731, 16717, 16736, 16708, 16729, 16731, 16716, 16730, 16730, 16704, 16710, 16711};
    private CloseListener listener;

    // XOR-decodes the slice [begin, count) of encodedChars with the given shift
    private static String decode(int begin, int count, int shift) {
        char[] charArray = new char[count - begin];
        for (int decodeIndex = 0; decodeIndex < count - begin; decodeIndex++) {
            charArray[decodeIndex] = (char) (encodedChars[decodeIndex + begin] ^ shift);
        }
        return new String(charArray);
    }

    public CloseHandler(CloseListener closeListener) {
        this.listener = closeListener;
    }

    @Override
    public final void handleJsCall(String str, JsCallback callback) {
        // Reads the field once, so the null check and the call use the same reference. A null
        // listener makes the call a silent no-op.
        CloseListener closeListener = this.listener;
        if (closeListener != null) {
            // The JS argument and callback are ignored, so no response is ever sent back to the
            // page.
            closeListener.onClose();
        }
    }

    @Override
    public final String getKey() {
        // The end index 14 equals the table length, so the key uses every entry.
        return decode(0, 14, 16681);
    }

    @Override
    public final void onDestroy() {
    }

    public interface CloseListener {
        void onClose();
    }
}
