/*
 * Converts an ApkInfo model to and from a JSONObject for the JsonConverter interface. parseJson
 * and toJson cast the generic model and hand it to parseInfo or toJsonObject, which read or write
 * six strings, two ints and one boolean. Every JSON key is stored as XOR-encoded chars and rebuilt
 * by decode at each use. Reading falls back to the opt* defaults, and writing skips any field that
 * holds such a default.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.model.kwai.ApkInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AppDownloadInfoParser implements JsonConverter {
    /**
     * Each key is a contiguous slice of this table. The reader uses entries 0 to 76 and the writer
     * uses 77 onward, so shifting or resizing any slice means updating every decode call that
     * points past it.
     */
    private static short[] encodedChars = {4580, 4597, 4599, 4607, 4597, 4595, 4593, 4573, 4592, 4223, 4204, 4213, 4163, 4204, 4201, 4192, 4171, 4196, 4200, 4192, 8324, 8343, 8334, 8366, 8351, 8330, 8342, 9274, 9259, 9257, 9249, 9259, 9261, 9263, 9247, 9272, 9254, 6105, 6090, 6109, 6108, 6086, 6080, 6081, 8629, 8638, 8627, 8629, 8637, 8613, 8611, 8635, 8034, 8033, 8047, 8042, 8026, 8055, 8062, 8043, 9273, 9256, 9258, 9250, 9256, 9262, 9260, 9245, 9264, 9273, 9260, 5857, 5860, 5875, 5885, 5880, 5874, 8510, 8495, 8493, 8485, 8495, 8489, 8491, 8455, 8490, 1329, 1314, 1339, 1293, 1314, 1319, 1326, 1285, 1322, 1318, 1326, 5001, 5018, 4995, 5027, 5010, 4999, 5019, 2439, 2454, 2452, 2460, 2454, 2448, 2450, 2466, 2437, 2459, 6667, 6680, 6671, 6670, 6676, 6674, 6675, 7411, 7416, 7413, 7411, 7419, 7395, 7397, 7421, 8026, 8025, 8023, 8018, 8034, 8015, 8006, 8019, 2213, 2228, 2230, 2238, 2228, 2226, 2224, 2177, 2220, 2213, 2224, 3897, 3900, 3883, 3877, 3872, 3882};

    /**
     * Builds end minus start chars by XORing each entry from start up to, but not including, end
     * with key. For example, decode(0, 9, 4500) yields a 9-char string from entries 0 through 8.
     * It needs 0 <= start <= end <= encodedChars.length or it throws, and it allocates a new
     * String on every call.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Throws ClassCastException if model is not an ApkInfo, and toJson has the same rule.
        parseInfo((ApkInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((ApkInfo) model, json);
    }

    /**
     * A null json leaves apkInfo untouched. Otherwise every field is assigned, so a missing key
     * resets it to "", 0 or false instead of keeping its earlier value.
     */
    private static void parseInfo(ApkInfo apkInfo, JSONObject json) {
        if (json != null) {
            apkInfo.appId = json.optString(decode(0, 9, 4500));
            if (apkInfo.appId == JSONObject.NULL) {
                apkInfo.appId = "";
            }
            apkInfo.appName = json.optString(decode(9, 20, 4101));
            if (apkInfo.appName == JSONObject.NULL) {
                apkInfo.appName = "";
            }
            apkInfo.appIconUrl = json.optString(decode(20, 27, 8446));
            if (apkInfo.appIconUrl == JSONObject.NULL) {
                apkInfo.appIconUrl = "";
            }
            apkInfo.packageUrl = json.optString(decode(27, 37, 9290));
            if (apkInfo.packageUrl == JSONObject.NULL) {
                apkInfo.packageUrl = "";
            }
            apkInfo.version = json.optString(decode(37, 44, 6063));
            if (apkInfo.version == JSONObject.NULL) {
                apkInfo.version = "";
            }
            apkInfo.packageName = json.optString(decode(44, 52, 8662));
            if (apkInfo.packageName == JSONObject.NULL) {
                apkInfo.packageName = "";
            }
            // optInt also gives 0 when the value cannot be read as a number.
            apkInfo.loadType = json.optInt(decode(52, 60, 7950));
            apkInfo.packageType = json.optInt(decode(60, 71, 9289));
            apkInfo.autoInstall = json.optBoolean(decode(71, 77, 5777));
        }
    }

    /**
     * Writes into the caller's json when one is given and returns that same instance, so the
     * caller's object is changed. A null json gets a fresh object.
     */
    private static JSONObject toJsonObject(ApkInfo apkInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A null or empty string adds no key, so the output cannot tell null and empty apart.
        if (!(apkInfo.appId == null || apkInfo.appId.equals(""))) {
            String value = apkInfo.appId;
            JsonUtils.putValue(json, decode(77, 86, 8526), value);
        }
        if (!(apkInfo.appName == null || apkInfo.appName.equals(""))) {
            String value = apkInfo.appName;
            JsonUtils.putValue(json, decode(86, 97, 1355), value);
        }
        if (!(apkInfo.appIconUrl == null || apkInfo.appIconUrl.equals(""))) {
            String value = apkInfo.appIconUrl;
            JsonUtils.putValue(json, decode(97, 104, 5107), value);
        }
        if (!(apkInfo.packageUrl == null || apkInfo.packageUrl.equals(""))) {
            String value = apkInfo.packageUrl;
            JsonUtils.putValue(json, decode(104, 114, 2551), value);
        }
        if (!(apkInfo.version == null || apkInfo.version.equals(""))) {
            String value = apkInfo.version;
            JsonUtils.putValue(json, decode(114, 121, 6781), value);
        }
        if (!(apkInfo.packageName == null || apkInfo.packageName.equals(""))) {
            String value = apkInfo.packageName;
            JsonUtils.putValue(json, decode(121, 129, 7312), value);
        }
        // Zero ints count as unset and are left out, the same value optInt gives back for a
        // missing key.
        if (apkInfo.loadType != 0) {
            JsonUtils.putValue(json, decode(129, 137, 7990), apkInfo.loadType);
        }
        if (apkInfo.packageType != 0) {
            JsonUtils.putValue(json, decode(137, 148, 2261), apkInfo.packageType);
        }
        // False adds no key.
        if (apkInfo.autoInstall) {
            JsonUtils.putValue(json, decode(148, 154, 3913), apkInfo.autoInstall);
        }
        return json;
    }
}
