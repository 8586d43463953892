/*
 * Encrypts a string with a symmetric cipher and returns the ciphertext as Base64 text. The
 * algorithm name, the transformation and the charset all come from XOR-decoded slices of a short
 * table. Most failures give null instead of an exception.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private static short[] encodedStrings = new short[]{6523, 6527, 6505, 6484, 6480, 6470, 6458, 6486, 6487, 6486, 6458, 6469, 6494, 6486, 6470, 6432, 6469, 6516, 6513, 6513, 6524, 6523, 6514, 5464, 5465, 5451, 5376, 5397};

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String aesEncryptBase64(String plainText, String iv, String key) {
        // A null or empty key fails here, outside the try, so it throws to the caller instead of
        // returning null.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), decode(0, 3, 6458));
        try {
            Cipher instance = Cipher.getInstance(decode(3, 23, 6421));
            instance.init(1, secretKeySpec, new IvParameterSpec(iv.getBytes()));
            // Flag 0 is Base64.DEFAULT, so long outputs contain line breaks.
            return Base64.encodeToString(instance.doFinal(plainText.getBytes(decode(23, 28, 5421))), 0);
        } catch (Throwable th) {
            return null;
        }
    }
}
