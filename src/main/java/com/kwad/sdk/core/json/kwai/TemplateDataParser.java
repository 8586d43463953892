/*
 * Converts AdMatrixInfo.TemplateData, which has two long timing values and a string payload, to
 * and from JSON. fillInfo reads the longs with optLong, which yields 0 for missing keys, and reads
 * the payload with optString. buildJson writes the longs only when they are non-zero and the
 * string only when it is non-empty. Keys come from decode over the encoded table, with one slice
 * per field for reading and another for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateDataParser implements JsonConverter {
    private static void fillInfo(AdMatrixInfo.TemplateData templateData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong keeps the full 64-bit range, so values above Integer.MAX_VALUE are read without
        // truncation.
        templateData.templateShowTime = jSONObject.optLong(decode(0, 16, 1868));
        templateData.templateDelayTime = jSONObject.optLong(decode(16, 33, 43));
        String optString = jSONObject.optString(decode(33, 37, 9460));
        templateData.data = optString;
        if (optString == JSONObject.NULL) {
            templateData.data = "";
        }
    }

    private static JSONObject buildJson(AdMatrixInfo.TemplateData templateData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is the only skipped value: a zero show time is not written, but a negative time is
        // written like any other non-zero value.
        long j = templateData.templateShowTime;
        if (j != 0) {
            JsonUtils.putValue(jSONObject, decode(37, 53, 157), j);
        }
        long j2 = templateData.templateDelayTime;
        if (j2 != 0) {
            JsonUtils.putValue(jSONObject, decode(53, 70, 3932), j2);
        }
        String str = templateData.data;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, decode(70, 74, 8489), templateData.data);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillInfo((AdMatrixInfo.TemplateData) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((AdMatrixInfo.TemplateData) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // decode(16, 33, 43) reads seventeen entries, encoded[16] to encoded[32], each XORed with
        // 43.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {1848, 1833, 1825, 1852, 1824, 1837, 1848, 1833, 1823, 1828, 1827, 1851, 1816, 1829, 1825, 1833, 95, 78, 70, 91, 71, 74, 95, 78, 111, 78, 71, 74, 82, 127, 66, 70, 78, 9360, 9365, 9344, 9365, 233, 248, 240, 237, 241, 252, 233, 248, 206, 245, 242, 234, 201, 244, 240, 248, 3880, 3897, 3889, 3884, 3888, 3901, 3880, 3897, 3864, 3897, 3888, 3901, 3877, 3848, 3893, 3889, 3897, 8525, 8520, 8541, 8520};
}
