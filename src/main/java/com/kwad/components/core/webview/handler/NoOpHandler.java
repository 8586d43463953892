/*
 * Registers a key with the JS bridge but does nothing when called. handleJsCall and onDestroy are
 * empty, so only getKey() has an effect.
 */
package com.kwad.components.core.webview.handler;

import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

public class NoOpHandler implements JsHandler {
    private static short[] encodedChars = {21235, 21233, 21216, 21207, 21237, 21222, 21232, 21191, 21244, 21243, 21219, 21207, 21243, 21217, 21242, 21216};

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
    }

    @Override
    public final String getKey() {
        // decode(0, 16, …) XORs all 16 table entries with the shift.
        return decode(0, 16, 21140);
    }

    @Override
    public final void onDestroy() {
    }
}
