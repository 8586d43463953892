package com.velbeno.kuaishou.addfp.android.device;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The fingerprint store's cipher (RC4, so encrypt and decrypt are the same operation) and its
 * storage directory.
 */
public final class StorageCrypto {
    public static byte[] encrypt(byte[] data, byte[] key) {
        return rc4(data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return rc4(data, key);
    }

    /**
     * The shared directory when external is asked and available, else the app's files dir.
     */
    public static String getStoragePath(Context context, boolean external) {
        File dir = null;
        if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static byte[] rc4(byte[] data, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return data;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
