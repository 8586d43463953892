/*
 * Converts StatusInfo.SplashStyleControl's three boolean switches between the model and JSON using
 * the shared JsonConverter pattern. Reading sets every flag, defaulting to false; writing emits
 * only the flags that are true.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashStyleControlJsonParser implements JsonConverter {
    /**
     * Read keys use ranges 0–12, 12–25 and 25–37; write keys use 37–49, 49–62 and 62–74.
     */
    private static short[] encoded = {6903, 6906, 6880, 6898, 6897, 6911, 6902, 6848, 6907, 6898, 6904, 6902, 7314, 7327, 7301, 7319, 7316, 7322, 7315, 7332, 7321, 7298, 7319, 7298, 7315, 9873, 9884, 9862, 9876, 9879, 9881, 9872, 9894, 9881, 9884, 9873, 9872, 552, 549, 575, 557, 558, 544, 553, 543, 548, 557, 551, 553, 4972, 4961, 4987, 4969, 4970, 4964, 4973, 4954, 4967, 4988, 4969, 4988, 4973, 8041, 8036, 8062, 8044, 8047, 8033, 8040, 8030, 8033, 8036, 8041, 8040};

    private static void readFromJson(StatusInfo.SplashStyleControl splashStyleControl, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-boolean value gives optBoolean's false, so an empty object resets all
        // three switches.
        splashStyleControl.disableShake = jSONObject.optBoolean(decode(0, 12, 6803));
        splashStyleControl.disableRotate = jSONObject.optBoolean(decode(12, 25, 7414));
        splashStyleControl.disableSlide = jSONObject.optBoolean(decode(25, 37, 9973));
    }

    private static JSONObject writeToJson(StatusInfo.SplashStyleControl splashStyleControl, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // False flags are not written, so a model with all flags false adds nothing and returns
        // the target unchanged, or an empty new object.
        if (splashStyleControl.disableShake) {
            JsonUtils.putValue(jSONObject, decode(37, 49, 588), splashStyleControl.disableShake);
        }
        if (splashStyleControl.disableRotate) {
            JsonUtils.putValue(jSONObject, decode(49, 62, 4872), splashStyleControl.disableRotate);
        }
        if (splashStyleControl.disableSlide) {
            JsonUtils.putValue(jSONObject, decode(62, 74, 7949), splashStyleControl.disableSlide);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The model must be a StatusInfo.SplashStyleControl, or the cast throws.
        readFromJson((StatusInfo.SplashStyleControl) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((StatusInfo.SplashStyleControl) model, jSONObject);
    }

    // XORs the table entries from index i (inclusive) to i2 (exclusive) with key i3.
    private static String decode(int i, int i2, int i3) {
        // The table indices i to i2 - 1 must lie inside the encoded array.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
