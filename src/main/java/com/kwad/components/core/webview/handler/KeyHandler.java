/*
 * Supplies only a key string, decoded from a fixed table. Every other behaviour is inherited
 * unchanged from BaseJsHandler.
 */
package com.kwad.components.core.webview.handler;

import com.kwad.components.core.webview.handler.kwai.BaseJsHandler;

public class KeyHandler extends BaseJsHandler {
    private static short[] encodedChars = {20774, 20772, 20789, 20759, 20776, 20773, 20772, 20782, 20738, 20781, 20782, 20786, 20772, 20757, 20776, 20780, 20772};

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
        // decode(0, 17, …) covers all 17 table entries, giving a 17-character key.
        return decode(0, 17, 20801);
    }
}
