/*
 * Maps the three string fields of TemplateConfig to and from JSON: an h5 address, a version and a
 * checksum. fillInfo copies each value read with optString, which returns an empty string for an
 * absent key. buildJson writes a field only when it is neither null nor empty. Every key is built
 * on demand by decode from the 48-entry encoded table, with different slices for reading and
 * writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateConfigParser implements JsonConverter {
    private static void fillInfo(TemplateConfig templateConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing key gives "" through optString, so h5Url is empty rather than null after
        // reading a non-null object. The three reads are independent, so one missing key does not
        // affect the others.
        String optString = jSONObject.optString(decode(0, 5, 4870));
        templateConfig.h5Url = optString;
        if (optString == JSONObject.NULL) {
            templateConfig.h5Url = "";
        }
        String optString2 = jSONObject.optString(decode(5, 14, 9143));
        templateConfig.h5Version = optString2;
        if (optString2 == JSONObject.NULL) {
            templateConfig.h5Version = "";
        }
        String optString3 = jSONObject.optString(decode(14, 24, 5884));
        templateConfig.h5Checksum = optString3;
        if (optString3 == JSONObject.NULL) {
            templateConfig.h5Checksum = "";
        }
    }

    /**
     * Fields are checked one by one, so the output holds only the non-empty ones. A config with
     * all three fields empty returns the input object unchanged, or a new empty object.
     */
    private static JSONObject buildJson(TemplateConfig templateConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = templateConfig.h5Url;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, decode(24, 29, 8550), templateConfig.h5Url);
        }
        String str2 = templateConfig.h5Version;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, decode(29, 38, 1644), templateConfig.h5Version);
        }
        String str3 = templateConfig.h5Checksum;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, decode(38, 48, 7475), templateConfig.h5Checksum);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillInfo((TemplateConfig) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((TemplateConfig) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // decode(14, 24, 5884) reads ten entries, encoded[14] to encoded[23], each XORed with
        // 5884.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {4974, 4915, 4947, 4980, 4970, 9183, 9090, 9185, 9170, 9157, 9156, 9182, 9176, 9177, 5780, 5833, 5823, 5780, 5785, 5791, 5783, 5775, 5769, 5777, 8462, 8531, 8499, 8468, 8458, 1540, 1625, 1594, 1545, 1566, 1567, 1541, 1539, 1538, 7515, 7430, 7536, 7515, 7510, 7504, 7512, 7488, 7494, 7518};
}
