/*
 * Wraps one private SharedPreferences file holding DeviceInfoStore's encoded record as a string,
 * plus a boolean flag; the file name and keys come from decodeString.
 */
package com.velbeno.kuaishou.addfp.android.collect;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private SharedPreferences prefs;
    /**
     * Created once in the constructor and reused by each saveString.
     */
    private SharedPreferences.Editor editor;

    private static String decodeString(int start, int end, int key) {
        char[] decodeChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodeChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodeChars);
    }

    private static short[] encodedChars = new short[]{5799, 5823, 5807, 5802, 5803, 5779, 5795, 5817, 5816, 5800, 5802, 5820, 4845, 4849, 4850, 4845, 1165, 1164, 1153, 1182, 1895, 1915, 1912, 1895};

    public PrefsStore(Context context) {
        try {
            // Mode 0 is Context.MODE_PRIVATE. If this throws, prefs stays null and later calls
            // throw NullPointerException.
            this.prefs = context.getSharedPreferences(decodeString(0, 12, 5836), 0);
            this.editor = this.prefs.edit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void saveString(String text) {
        this.editor.putString(decodeString(12, 16, 4742), text);
        // commit writes synchronously, replacing any earlier value under this key.
        this.editor.commit();
    }

    public boolean isEnabled() {
        // Defaults to true when the flag was never stored.
        return this.prefs.getBoolean(decodeString(16, 20, 1269), true);
    }

    public String loadString() {
        // Returns "" when nothing was saved, which loadCache treats as no stored record.
        return this.prefs.getString(decodeString(20, 24, 1804), "");
    }
}
