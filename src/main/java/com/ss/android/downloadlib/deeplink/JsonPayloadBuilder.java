/*
 * Builds a JSON string from a deep link URL, an optional final URL, a deep link flag and a scene,
 * using keys that decodeString rebuilds from the ENCODED table. If a JSONException occurs, it is
 * printed and whatever was already put is still serialized.
 */
package com.ss.android.downloadlib.deeplink;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayloadBuilder {

    /**
     * Each output char is ENCODED[start + i] XORed with key, so the half-open slice [start, end)
     * yields end - start characters.
     */
    private static String decodeString(int start, int end, int key) {
        char[] buf = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buf[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(buf);
    }
    private static short[] ENCODED = new short[]{
            4242, 4239, 4227, 4229, 4246,
            1213, 1212, 1191, 1210, 1205, 1210, 1200, 1202, 1191, 1210, 1212, 1213, 1164, 1209, 1190, 1214, 1187, 1164, 1190, 1185, 1215,
            973, 982, 977, 969, 993, 970, 977, 991, 973, 970,
            2021, 2034, 2036, 2030, 2025, 2018, 2036, 2036, 2008, 2035, 2046, 2039, 2018
    };

	public static String buildJsonPayload(String deeplinkUrl,
                                          String finalUrl, final boolean isDeepLink, String scene) {
        JSONObject jsonObjectOut = new JSONObject();
        try {
            jsonObjectOut.put(decodeString(0, 5, 4343), deeplinkUrl);
            // finalUrl is put only when it is non-empty, so a null or empty value leaves its key
            // out of the output entirely.
            if (!TextUtils.isEmpty(finalUrl)) {
                jsonObjectOut.put(decodeString(5, 26, 1235), finalUrl);
            }
            jsonObjectOut.put(decodeString(26, 36, 958), isDeepLink);
            jsonObjectOut.put(decodeString(36, 49, 1927), scene);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectOut.toString();
    }
}
