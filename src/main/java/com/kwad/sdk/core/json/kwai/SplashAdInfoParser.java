/*
 * Converts StatusInfo.SplashAdInfo, a daily show count plus a nested SplashStyleControl, between
 * the model and JSON. The int is read with optInt and written only when non-zero. On read, the
 * nested model is rebuilt and parsed from a sub-object; on write, it is passed to
 * JsonUtils.putModel. The public methods cast and delegate, and keys are decoded from the table on
 * each call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashAdInfoParser implements JsonConverter {

    /**
     * Read keys use entries 0–32 and write keys use entries 32–64.
     */
    private static short[] table = {7938, 7943, 7951, 7946, 7967, 7989, 7950, 7945, 7953, 7973, 7945, 7955, 7944, 7954, 8968, 8971, 8983, 8986, 8968, 8979, 9000, 8975, 8962, 8983, 8990, 9016, 8980, 8981, 8975, 8969, 8980, 8983, 5106, 5111, 5119, 5114, 5103, 5061, 5118, 5113, 5089, 5077, 5113, 5091, 5112, 5090, 7301, 7302, 7322, 7319, 7301, 7326, 7333, 7298, 7311, 7322, 7315, 7349, 7321, 7320, 7298, 7300, 7321, 7322};

    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static void readFields(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric value gives 0.
        splashAdInfo.dailyShowCount = jSONObject.optInt(decode(0, 14, 8038));
        // The nested model is always recreated on read, so values from an earlier parse are
        // dropped.
        splashAdInfo.splashStyleControl = new StatusInfo.SplashStyleControl();
        // optJSONObject returns null when the key is absent or does not hold a JSON object.
        splashAdInfo.splashStyleControl.parseJson(jSONObject.optJSONObject(decode(14, 32, 9083)));
    }

    private static JSONObject writeFields(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A count of 0 is left out, which matches the default used when reading.
        if (splashAdInfo.dailyShowCount != 0) {
            JsonUtils.putValue(jSONObject, decode(32, 46, 5014), splashAdInfo.dailyShowCount);
        }
        JsonUtils.putModel(jSONObject, decode(46, 64, 7414), splashAdInfo.splashStyleControl);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((StatusInfo.SplashAdInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((StatusInfo.SplashAdInfo) jsonModel, jSONObject);
    }
}
