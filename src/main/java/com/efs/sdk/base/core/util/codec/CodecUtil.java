/*
 * Static helpers that compute a MessageDigest over a string and print it as a formatted
 * BigInteger, Base64-encode and Base64-decode bytes with the URL-safe, unwrapped, unpadded
 * alphabet, and URL-encode text. hash, urlEncode and base64Decode catch their expected failure,
 * log it and return an empty string instead of throwing. The algorithm name, charset, format
 * pattern and log texts are rebuilt by decode on each call.
 */
package com.efs.sdk.base.core.util.codec;

import android.util.Base64;

import com.efs.sdk.base.core.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 常用加密方法
 *
 */
public final class CodecUtil {
    // Encoded string table; decode(start, end, key) XORs each entry with key.
    private static short[] encoded = {3256, 3249, 3264, 2957, 2968, 2971, 2970, 3024, 8806, 8805, 8816, 8749, 8801, 8802,
            8816, 8806, 8488, 8481, 8560, 8549, 8480, 8503, 8503, 8490, 8503, 7320, 7321, 7307, 7392, 7413, 7055, 7052,
            7065, 7108, 7048, 7051, 7065, 7055, 6871, 6864, 6862, 6887, 6860, 6849, 6861, 6854, 6855, 6786, 6855, 6864,
            6864, 6861, 6864, 5019, 5016, 5005, 5072, 5020, 5023, 5005, 5019, 7460, 7461, 7459, 7471, 7460, 7461, 7520,
            7461, 7474, 7474, 7471, 7474};

    /**
     * Builds end - start chars, each being the table entry at start + i XORed with key and
     * narrowed to a char; end below start makes the array size negative, and end past the table
     * length overruns the index.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 计算字符串的摘要值
     *
     * @param input 输入的字符串
     * @return 摘要值，输入为空或出错时返回空字符串
     */
    public static String hash(String input) {
        String result = "";
        // Null or empty input skips the digest and returns "".
        if (input != null && input.length() > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance(decode(0, 3, 3317));
                // getBytes() uses the platform default charset, so non-ASCII input can digest
                // differently where that default differs.
                byte[] digest = md.digest(input.getBytes());
                // Signum 1 reads the digest as a non-negative magnitude, so a leading byte of 0x80
                // or more does not format as a negative number.
                BigInteger bi = new BigInteger(1, digest);
                result = String.format(Locale.CHINA, decode(3, 8, 2984), bi);
            } catch (NoSuchAlgorithmException e) {
                Log.e(decode(8, 16, 8707), decode(16, 25, 8517), e);
            }
        }

        return result;
    }

    /**
     * 把二进制编码成base64字符串
     */
    public static String base64Encode(byte[] input) {
        // Uses the same flags as base64Decode, so output from this method decodes back through
        // that one.
        return new String(Base64.encode(input, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }

    /**
     * 把字符串进行url编码
     */
    public static String urlEncode(String input) {
        try {
            // The exception arises only if the runtime does not know the decoded charset name; the
            // caller then gets "".
            return URLEncoder.encode(input, decode(25, 30, 7373));
        } catch (UnsupportedEncodingException e) {
            Log.e(decode(30, 38, 7146), decode(38, 53, 6818), e);
            return "";
        }
    }

    public static String base64Decode(byte[] input) {
        try {
            // The decoded bytes become text through the default charset; malformed input makes
            // Base64.decode throw IllegalArgumentException, which the catch turns into "".
            return new String(Base64.decode(input, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        } catch (Throwable t) {
            Log.e(decode(53, 61, 5118), decode(61, 73, 7488), t);
        }
        return "";
    }

}
