/*
 * Maps a ReportData network error record to and from org.json through readFrom and writeTo. These
 * are reached via parseJson and toJson after a cast that throws ClassCastException for any other
 * model type. Keys are rebuilt at run time by decode, and the read side and the write side each
 * use their own slices of ENCODED and their own XOR keys. The fields are flat: four strings and
 * two ints, with no nested models.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.network.ReportData;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RequestErrorInfoParser implements JsonConverter {
    // Encoded JSON keys; decode() XORs a slice of this array with the given key.
    private static short[] ENCODED = {2804, 2803, 2797, 5064, 5071, 5075, 5076, 7782, 7802, 7802, 7806, 7761, 7789, 7777,
            7786, 7787, 6759, 6768, 6768, 6765, 6768, 6749, 6767, 6769, 6757, 3936, 3959, 3939, 3917, 3942, 3947, 3938,
            3959, 3925, 3923, 3909, 3967, 3913, 3920, 5523, 5524, 5514, 1791, 1784, 1764, 1763, 735, 707, 707, 711, 744,
            724, 728, 723, 722, 2205, 2186, 2186, 2199, 2186, 2215, 2197, 2187, 2207, 7608, 7599, 7611, 7573, 7614,
            7603, 7610, 7599, 7790, 7784, 7806, 7748, 7794, 7787};

    /**
     * Yields end - start chars, where char i is ENCODED[start + i] XOR key; decode(3, 7, k) gives
     * the 4 chars at indices 3 to 6.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void readFrom(ReportData reportData, JSONObject json) {
        // Null input is a no-op and leaves earlier values intact.
        if (json == null) {
            return;
        }
        reportData.url = json.optString(decode(0, 3, 2689));
        if (reportData.url == JSONObject.NULL) {
            reportData.url = "";
        }
        reportData.host = json.optString(decode(3, 7, 5024));
        if (reportData.host == JSONObject.NULL) {
            reportData.host = "";
        }
        // Both int fields use optInt, so a missing key reads as 0.
        reportData.httpCode = json.optInt(decode(7, 16, 7694));
        reportData.errorMsg = json.optString(decode(16, 25, 6658));
        if (reportData.errorMsg == JSONObject.NULL) {
            reportData.errorMsg = "";
        }
        reportData.errorDetail = json.optString(decode(25, 33, 3858));
        if (reportData.errorDetail == JSONObject.NULL) {
            reportData.errorDetail = "";
        }
        reportData.errorCode = json.optInt(decode(33, 39, 3872));
    }

    private static JSONObject writeTo(ReportData reportData, JSONObject json) {
        // Allocates a target when none is given, so the result must be taken from the return
        // value.
        if (json == null) {
            json = new JSONObject();
        }
        // Null or empty strings and zero codes are left out. A record with httpCode 0 therefore
        // produces no key for it and reads back as 0.
        if (reportData.url != null && !reportData.url.equals("")) {
            JsonUtils.putValue(json, decode(39, 42, 5606), reportData.url);
        }
        if (reportData.host != null && !reportData.host.equals("")) {
            JsonUtils.putValue(json, decode(42, 46, 1687), reportData.host);
        }
        if (reportData.httpCode != 0) {
            JsonUtils.putValue(json, decode(46, 55, 695), reportData.httpCode);
        }
        if (reportData.errorMsg != null && !reportData.errorMsg.equals("")) {
            JsonUtils.putValue(json, decode(55, 64, 2296), reportData.errorMsg);
        }
        if (reportData.errorDetail != null && !reportData.errorDetail.equals("")) {
            JsonUtils.putValue(json, decode(64, 72, 7626), reportData.errorDetail);
        }
        if (reportData.errorCode != 0) {
            JsonUtils.putValue(json, decode(72, 78, 7707), reportData.errorCode);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFrom((ReportData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTo((ReportData) model, json);
    }
}
