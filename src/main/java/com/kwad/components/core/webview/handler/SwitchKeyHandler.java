/*
 * Supplies only the bridge key for this handler, decoded from a fixed 21-entry table. All handling
 * behaviour comes from BaseJsHandler.
 */
package com.kwad.components.core.webview.handler;

import com.kwad.components.core.webview.handler.kwai.BaseJsHandler;

public class SwitchKeyHandler extends BaseJsHandler {
    private static short[] encodedChars = {28347, 28350, 28330, 28335, 28346, 28331, 28316, 28331, 28345, 28335, 28348, 28330, 28314, 28335, 28349, 28325, 28317, 28346, 28335, 28346, 28331};

    // XOR-decodes the slice [begin, count) of encodedChars with the given shift
    private static String decode(int begin, int count, int shift) {
        char[] charArray = new char[count - begin];
        for (int decodeIndex = 0; decodeIndex < count - begin; decodeIndex++) {
            charArray[decodeIndex] = (char) (encodedChars[decodeIndex + begin] ^ shift);
        }
        return new String(charArray);
    }

    @Override
    public final String getKey() {
        // The end index 21 equals the table length, so every entry becomes one key character.
        return decode(0, 21, 28366);
    }
}
