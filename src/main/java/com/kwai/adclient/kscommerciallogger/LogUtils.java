/*
 * String helpers for the logger: a whole-string pattern check that rejects null or empty input,
 * and a JSON-to-string conversion that maps null to an empty string.
 */
package com.kwai.adclient.kscommerciallogger;

import android.text.TextUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

public final class LogUtils {
    private static short[] encodedChars = {4099, 4102, 4156, 4208, 4135, 4096, 4102, 4156, 4208, 4135, 4205, 4208, 4196, 4096, 4215, 4213, 4098, 4134, 4204, 4128, 4102, 4156, 4208, 4135, 4205, 4208, 4196, 4096, 4214, 4212, 4214, 4217};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            short encoded = encodedChars[start + i];
            char decoded = (char) (encoded ^ key);
            chars[i] = decoded;
        }
        return new String(chars);
    }

    public static boolean matchesPattern(String str) {
        // Pattern.matches needs the entire string to match, and TextUtils.isEmpty makes null and
        // "" return false before the pattern is compiled.
        return !TextUtils.isEmpty(str) && Pattern.matches(decode(0, 32, 4189), str);
    }

    /**
     * Returns "" for null so callers can concatenate the result without null checks.
     */
    public static String toJsonString(JSONObject jsonObj) {
        if (jsonObj == null) {
            return "";
        }

        return jsonObj.toString();
    }
}
