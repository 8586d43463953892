package com.huawei.hms.ads.jsbridge;

import android.util.Log;

/**
 * The type Js bridge log.
 */
public class JsBridgeLog {
    /**
     * Two eight-character tags in one array. Indices 0 to 7 go to debug and 8 to 15 go to warn,
     * each read with its own key.
     */
    private static short[] ENCODED = {8867, 8858, 8843, 8890, 8845, 8834, 8915, 8905, 5123, 5178, 5163, 5146, 5165, 5154,
            5235, 5225};

    // Rebuilds a string from a range of ENCODED, XOR-ing each char with the key.
    private static String decode(int start, int end, int key) {
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(cs);
    }

    /**
     * Debug.
     *
     * @param message the message
     */
    public static void debug(String message) {
        // The tag comes from the first range and message is passed through unchanged.
        Log.d(decode(0, 8, 8937), message);
    }

    /**
     * Warn.
     *
     * @param message the message
     */
    public static void warn(String message) {
        // The tag comes from the second range.
        Log.w(decode(8, 16, 5193), message);
    }
}
