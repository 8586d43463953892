/*
 * Pairs a CreativeType listener and a key with an optional in-memory ByteArrayOutputStream and
 * CacheEntry. A caller assigns buffer, and checkBuffer throws IllegalStateException if that has
 * not happened.
 */
package com.efs.sdk.net.record.interceptor;

import java.io.ByteArrayOutputStream;

public final class BufferedResponse {
    // Encoded string table; decode(start, end, key) XORs each entry with key.
    private static short[] encoded = {5726, 5759, 5680, 5746, 5759, 5748, 5737, 5680, 5750, 5759, 5733, 5758, 5748, 5675,
            5680, 5752, 5745, 5731, 5680, 5747, 5730, 5749, 5745, 5732, 5749, 5714, 5759, 5748, 5737, 5699, 5753, 5758,
            5755, 5680, 5746, 5749, 5749, 5758, 5680, 5747, 5745, 5756, 5756, 5749, 5748, 5679};
    private final String key;
    public final CreativeType listener;
    /**
     * Public and null until a caller assigns it; hasBuffer and checkBuffer test only this field,
     * never cache.
     */
    public ByteArrayOutputStream buffer;
    public CacheEntry cache;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public BufferedResponse(CreativeType interceptor, String key) {
        this.listener = interceptor;
        this.key = key;
    }

    public boolean hasBuffer() {
        return buffer != null;
    }

    public void checkBuffer() {
        if (!hasBuffer()) {
            throw new IllegalStateException(decode(0, 46, 5648));
        }
    }
}
