/*
 * Maps AdMatrixInfo.SplashActionBarInfo, a title string plus a nested DownloadTexts model, to and
 * from JSON. The title is handled here directly. When reading, the nested object is handed to
 * DownloadTexts.parseJson; when writing, it is passed to JsonUtils.putModel. parseJson and toJson
 * cast and delegate, and keys are decoded from the table on each call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashActionBarParser implements JsonConverter {

    private static short[] table = {1937, 1932, 1937, 1929, 1920, 8451, 8456, 8464, 8457, 8459, 8456, 8454, 8451, 8499, 8450, 8479, 8467, 8468, 4600, 4581, 4600, 4576, 4585, 7465, 7458, 7482, 7459, 7457, 7458, 7468, 7465, 7449, 7464, 7477, 7481, 7486};

    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static void readFields(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString gives "" for a missing title.
        splashActionBarInfo.title = jSONObject.optString(decode(0, 5, 2021));
        if (splashActionBarInfo.title == JSONObject.NULL) {
            splashActionBarInfo.title = "";
        }
        // A new DownloadTexts replaces any earlier one on every read, even when the key is absent,
        // so no nested values from a previous parse carry over.
        splashActionBarInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        // optJSONObject returns null when the key is missing or holds something other than an
        // object; that null is passed straight to parseJson.
        splashActionBarInfo.downloadTexts.parseJson(jSONObject.optJSONObject(decode(5, 18, 8551)));
    }

    private static JSONObject writeFields(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (splashActionBarInfo.title != null && !splashActionBarInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, decode(18, 23, 4492), splashActionBarInfo.title);
        }
        // Unlike the title, the nested model is passed on without any null or empty check.
        JsonUtils.putModel(jSONObject, decode(23, 36, 7501), splashActionBarInfo.downloadTexts);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.SplashActionBarInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.SplashActionBarInfo) jsonModel, jSONObject);
    }
}
