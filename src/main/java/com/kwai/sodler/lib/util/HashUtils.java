/*
 * Turns a string into a lowercase hex digest, using the algorithm named by a decoded string. When
 * that algorithm is unavailable, it falls back to the decimal String.hashCode.
 */
package com.kwai.sodler.lib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要相关工具类
 */
public final class HashUtils {

    private static short[] encoded = {10691, 10698, 10683};

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    private static String toHex(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        // Masking with 0xFF undoes sign extension: byte -1 becomes 255 and prints "ff" rather than
        // "ffffffff". Byte 10 prints "a" and is padded to "0a", so every byte yields exactly two
        // characters.
        for (int i = 0; i < bytes.length; i++) {
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                // 得到一位的进行补0操作
                sb.append("0");
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    public static String hash(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decode(0, 3, 10638));
            // getBytes uses the platform default charset; a null text throws NullPointerException
            // here, which is not caught.
            messageDigest.update(text.getBytes());
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
