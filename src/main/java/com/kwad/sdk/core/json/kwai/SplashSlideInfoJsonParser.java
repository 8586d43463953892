/*
 * Maps AdMatrixInfo.SplashSlideInfo to and from JSON: two strings, two ints and a nested
 * DownloadTexts object. The nested object is parsed by its own parseJson and written through
 * JsonUtils.putJsonModel. Key names are produced by decode from the encoded table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashSlideInfoJsonParser implements JsonConverter {
    /**
     * The read keys occupy ranges 0–46 and the write keys 46–92, in field order: title, subtitle,
     * style, convertDistance, downloadTexts.
     */
    private static short[] encoded = {157, 128, 157, 133, 140, 9618, 9620, 9603, 9621, 9608, 9621, 9613, 9604, 5590, 5585, 5596, 5577, 5568, 8243, 8255, 8254, 8230, 8245, 8226, 8228, 8212, 8249, 8227, 8228, 8241, 8254, 8243, 8245, 4409, 4402, 4394, 4403, 4401, 4402, 4412, 4409, 4361, 4408, 4389, 4393, 4398, 546, 575, 546, 570, 563, 5904, 5910, 5889, 5911, 5898, 5911, 5903, 5894, 2202, 2205, 2192, 2181, 2188, 2560, 2572, 2573, 2581, 2566, 2577, 2583, 2599, 2570, 2576, 2583, 2562, 2573, 2560, 2566, 5312, 5323, 5331, 5322, 5320, 5323, 5317, 5312, 5360, 5313, 5340, 5328, 5335};

    private static void readFromJson(AdMatrixInfo.SplashSlideInfo splashSlideInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing title or subtitle becomes the empty string through optString's default.
        splashSlideInfo.title = jSONObject.optString(decode(0, 5, 233));
        if (splashSlideInfo.title == JSONObject.NULL) {
            splashSlideInfo.title = "";
        }
        splashSlideInfo.subtitle = jSONObject.optString(decode(5, 13, 9697));
        if (splashSlideInfo.subtitle == JSONObject.NULL) {
            splashSlideInfo.subtitle = "";
        }
        splashSlideInfo.style = jSONObject.optInt(decode(13, 18, 5541));
        splashSlideInfo.convertDistance = jSONObject.optInt(decode(18, 33, 8272));
        // A new DownloadTexts is created on every read, even when the key is absent. It receives
        // whatever optJSONObject returns, which is null when the key is missing or the value is
        // not an object.
        splashSlideInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        splashSlideInfo.downloadTexts.parseJson(jSONObject.optJSONObject(decode(33, 46, 4445)));
    }

    private static JSONObject writeToJson(AdMatrixInfo.SplashSlideInfo splashSlideInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are both skipped, so either one reads back as the empty string.
        if (splashSlideInfo.title != null && !splashSlideInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, decode(46, 51, 598), splashSlideInfo.title);
        }
        if (splashSlideInfo.subtitle != null && !splashSlideInfo.subtitle.equals("")) {
            JsonUtils.putValue(jSONObject, decode(51, 59, 5987), splashSlideInfo.subtitle);
        }
        if (splashSlideInfo.style != 0) {
            JsonUtils.putValue(jSONObject, decode(59, 64, 2281), splashSlideInfo.style);
        }
        if (splashSlideInfo.convertDistance != 0) {
            JsonUtils.putValue(jSONObject, decode(64, 79, 2659), splashSlideInfo.convertDistance);
        }
        // downloadTexts is handed to putJsonModel without a check, unlike the scalar fields above.
        JsonUtils.putJsonModel(jSONObject, decode(79, 92, 5284), splashSlideInfo.downloadTexts);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // Casting to AdMatrixInfo.SplashSlideInfo throws ClassCastException for any other model
        // type.
        readFromJson((AdMatrixInfo.SplashSlideInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((AdMatrixInfo.SplashSlideInfo) model, jSONObject);
    }

    // XORs the table entries from index i (inclusive) to i2 (exclusive) with key i3.
    private static String decode(int i, int i2, int i3) {
        // Builds exactly i2 - i characters starting at table index i.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
