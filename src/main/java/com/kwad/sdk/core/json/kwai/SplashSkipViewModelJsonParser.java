/*
 * Reads and writes SplashSkipViewModel's two fields, a boolean and an int, through the same
 * JsonConverter pattern. Keys come from slices of the encoded table, and writeToJson emits only
 * values that differ from their defaults.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashSkipViewModelJsonParser implements JsonConverter {
    /**
     * The key slices are 0–18 and 18–28 for reading, and 28–46 and 46–56 for writing, each decoded
     * with its own key value.
     */
    private static short[] encoded = {7403, 7392, 7392, 7393, 7382, 7405, 7402, 7410, 7368, 7404, 7403, 7404, 7378, 7404, 7403, 7393, 7402, 7410, 4774, 4798, 4796, 4773, 4742, 4784, 4790, 4794, 4795, 4785, 8456, 8451, 8451, 8450, 8501, 8462, 8457, 8465, 8491, 8463, 8456, 8463, 8497, 8463, 8456, 8450, 8457, 8465, 6403, 6427, 6425, 6400, 6435, 6421, 6419, 6431, 6430, 6420};

    private static void readFromJson(SplashSkipViewModel splashSkipViewModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing key yields optBoolean's false and optInt's 0, overwriting any previous values.
        splashSkipViewModel.needShowMiniWindow = jSONObject.optBoolean(decode(0, 18, 7301));
        splashSkipViewModel.skipSecond = jSONObject.optInt(decode(18, 28, 4821));
    }

    private static JSONObject writeToJson(SplashSkipViewModel splashSkipViewModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only a true flag is written; false is omitted and reads back as false, which keeps the
        // round trip consistent.
        if (splashSkipViewModel.needShowMiniWindow) {
            JsonUtils.putValue(jSONObject, decode(28, 46, 8550), splashSkipViewModel.needShowMiniWindow);
        }
        if (splashSkipViewModel.skipSecond != 0) {
            // A zero skipSecond is omitted and restored as 0 on read.
            JsonUtils.putValue(jSONObject, decode(46, 56, 6512), splashSkipViewModel.skipSecond);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFromJson((SplashSkipViewModel) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((SplashSkipViewModel) model, jSONObject);
    }

    // XORs the table entries from index i (inclusive) to i2 (exclusive) with key i3.
    private static String decode(int i, int i2, int i3) {
        // The slice length comes from i2 - i, so each call must pass an end index at least as
        // large as its start.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
