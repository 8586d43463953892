/*
 * Converts AdMatrixInfo.Styles, which holds a list of MatrixTemplate models, to and from JSON.
 * fillInfo rebuilds the list from a JSON array and lets each MatrixTemplate parse its own element.
 * buildJson hands the whole list to JsonUtils.putValue under one key. The read key and the write
 * key come from separate nine-entry slices of the encoded table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StylesParser implements JsonConverter {
    private static void fillInfo(AdMatrixInfo.Styles styles, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // templateList gets a new empty list on every parse. A missing or non-array value
        // therefore leaves the model with no templates, rather than null or the old ones.
        styles.templateList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(decode(0, 9, 548));
        if (optJSONArray != null) {
            // Each index adds exactly one MatrixTemplate. optJSONObject returns null for an
            // element that is not an object, and that null is what the template's parseJson
            // receives.
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdMatrixInfo.MatrixTemplate matrixTemplate = new AdMatrixInfo.MatrixTemplate();
                matrixTemplate.parseJson(optJSONArray.optJSONObject(i));
                styles.templateList.add(matrixTemplate);
            }
        }
    }

    private static JSONObject buildJson(AdMatrixInfo.Styles styles, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The list is written with no null or empty check.
        JsonUtils.putValue(jSONObject, decode(9, 18, 7972), styles.templateList);
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillInfo((AdMatrixInfo.Styles) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((AdMatrixInfo.Styles) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // decode(0, 9, 548) and decode(9, 18, 7972) each read nine entries, the first from the
        // start of the table and the second from the rest.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {592, 577, 585, 596, 584, 581, 592, 577, 599, 8016, 8001, 8009, 8020, 8008, 8005, 8016, 8001, 8023};
}
