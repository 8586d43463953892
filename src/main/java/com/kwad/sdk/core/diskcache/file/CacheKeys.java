/*
 * Turns any string into a cache key by hashing its bytes with a MessageDigest, whose algorithm
 * name decrypt builds at run time, and writing the digest as lowercase hex.
 */
package com.kwad.sdk.core.diskcache.file;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CacheKeys {

    private static short[] encodedChars = {(short) 6620,
            (short) 6613, (short) 6564};

    /**
     * Builds a string by XORing each entry of encodedChars from start up to end with key. end -
     * start is the result length.
     */
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++)
                chars[j] = (char) (encodedChars[start + j] ^ key);
        return new String(chars);
    }

    public static String toCacheKey(String sourceString) {
        // A null source gives the empty string rather than throwing.
        if (sourceString == null)
            return "";
        try {
            MessageDigest digest = MessageDigest.getInstance(decrypt(0, 3, 6545));
            digest.update(sourceString.getBytes());
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal hashCode, which may be negative, e.g. "-1234".
            return String.valueOf(sourceString.hashCode());
        }
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF keeps a negative byte such as -1 as "ff" rather than "ffffffff". A
            // one-digit value such as 0x0a is padded to "0a", so each byte gives exactly two
            // characters.
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1)
                sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }
}
