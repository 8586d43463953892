/*
 * Builds an encrypted payload string from random hex tokens and wraps it in a JSON object.
 * encryptJson serializes the input and passes it to buildEncryptedPayload. That method draws a
 * 32-character hex token and swaps its halves to form the key, then draws a 16-character hex IV.
 * It joins "3", the token, the IV and the Base64 ciphertext from AesEncryptor. Under the flag key,
 * 3 marks the encrypted form and 0 marks the plain JSON text.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

public class TokenUtils {
    private static short[] encodedStrings = new short[]{3453, 3431, 3438, 3446, 3451, 3436, 9919, 9911, 9889, 9889, 9907, 9909, 9911};

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * On API 26 and above the strong instance is tried first; if it cannot be obtained, the
     * default SecureRandom is used.
     */
    private static SecureRandom createSecureRandom() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable th) {
                return new SecureRandom();
            }
        } else {
            return new SecureRandom();
        }
    }

    public static String generateShortToken() {
        String hex = generateRandomHex(8);
        // Eight random bytes always give 16 hex characters, so in practice this check only rejects
        // a null result.
        if (hex == null || hex.length() != 16) {
            return null;
        }
        return hex;
    }

    public static String generateToken() {
        String hex = generateRandomHex(16);
        if (hex == null || hex.length() != 32) {
            return null;
        }

        return hex;
    }

    public static String generateRandomHex(int byteCount) {
        Random random = createSecureRandom();
        try {
            byte[] bytes = new byte[byteCount];
            random.nextBytes(bytes);
            return HexCodec.toHex(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    @JProtect
    public static String buildEncryptedPayload(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        String token = generateToken();
        // The key is the token with its halves swapped, so the receiver can rebuild it from the
        // token carried in the payload.
        String key = rotateHalves(token, 32);
        String iv = generateShortToken();
        // When the key, the IV or the ciphertext is null, Java string concatenation appends the
        // text "null". The result therefore always starts with "3" and is never empty for
        // non-empty data.
        return "3" + token + iv + ((key == null || iv == null) ? null : AesEncryptor.aesEncryptBase64(data, iv, key));
    }

    /**
     * Returns null unless value has exactly length characters. For example, "abcd" with length 4
     * gives "cdab".
     */
    public static String rotateHalves(String value, int length) {
        if (value == null || value.length() != length) {
            return null;
        }
        int half = length / 2;
        return value.substring(half, length) + value.substring(0, half);
    }

    @JProtect
    public static JSONObject encryptJson(JSONObject json) {
        String flagKey = decode(0, 6, 3358);
        String payloadKey = decode(6, 13, 9938);
        JSONObject result = new JSONObject();
        // A null input gives an empty object, not null.
        if (json == null) {
            return result;
        }
        try {
            String payload = buildEncryptedPayload(json.toString());
            if (!TextUtils.isEmpty(payload)) {
                result.put(payloadKey, payload);
                result.put(flagKey, 3);
            } else {
                result.put(payloadKey, json.toString());
                result.put(flagKey, 0);
            }
        } catch (Throwable th) {
            // If building the payload or any put throws, the plain JSON text with flag 0 is stored
            // instead. A failure here leaves result as it stood.
            try {
                result.put(payloadKey, json.toString());
                result.put(flagKey, 0);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
}
