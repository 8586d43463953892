/*
 * Converts bytes to lowercase hexadecimal text, two characters per byte, high nibble first. The
 * whole-array overload checks for null and hands the full range to the range overload. The range
 * overload checks the bounds, then fills a char array twice the range length.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import java.util.Objects;

public class HexCodec {
    private static short[] encodedStrings = new short[]{9572, 9599, 9586, 9571, 9589, 9510, 9583, 9589, 9510,
            9576, 9587, 9578, 9578, 9476, 9503, 9490, 9475, 9493, 9542, 9487, 9493, 9542, 9480, 9491, 9482, 9482};

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    private static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, decode(0, 13, 9478));
        return toHex(bytes, 0, bytes.length);
    }

    public static String toHex(byte[] bytes, int offset, int length) {
        Objects.requireNonNull(bytes, decode(13, 26, 9574));
        // A negative length passes this check and then fails at the array allocation with
        // NegativeArraySizeException.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] out = new char[(length * 2)];
        int outIndex = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 255 maps the signed byte to 0..255. For example, byte -1 becomes 255,
            // which gives "ff". Without the mask, value >> 4 would be negative and out of the
            // table's range.
            int value = bytes[i + offset] & 255;
            int next = outIndex + 1;
            out[outIndex] = HEX_DIGITS[value >> 4];
            outIndex = next + 1;
            out[next] = HEX_DIGITS[value & 15];
        }
        // Here outIndex equals length * 2, so the whole buffer is returned, and an empty range
        // gives "".
        return new String(out, 0, outIndex);
    }

}
