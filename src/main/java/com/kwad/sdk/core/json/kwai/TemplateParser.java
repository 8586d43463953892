/*
 * Carries the single templateId string of TemplateParams between the model and JSON. parseJson
 * reads it with optString, which gives "" when the key is absent. toJson writes it only when it is
 * non-null and non-empty, so an empty id round-trips as a missing key. The read key comes from
 * table entries 0–10 and the write key from entries 10–20.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.model.TemplateParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateParser implements JsonConverter {

    private static short[]table= {9442, 9459, 9467, 9446, 9466, 9463, 9442, 9459, 9439, 9458, 4196, 4213, 4221, 4192, 4220, 4209, 4196, 4213, 4185, 4212};

    /**
     * The output has i2 - i chars, and each char is table[i + k] XOR i3.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static void readFields(TemplateParams templateParams, JSONObject jSONObject) {
        // Null input leaves templateId as it was.
        if (jSONObject == null) {
            return;
        }
        templateParams.templateId = jSONObject.optString(decode(0, 10, 9366));
        if (templateParams.templateId == JSONObject.NULL) {
            templateParams.templateId = "";
        }
    }

    private static JSONObject writeFields(TemplateParams templateParams, JSONObject jSONObject) {
        // When the caller supplies an object, the field is written into it and that object is
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (templateParams.templateId != null && !templateParams.templateId.equals("")) {
            JsonUtils.putValue(jSONObject, decode(10, 20, 4112), templateParams.templateId);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((TemplateParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TemplateParams) jsonModel, jSONObject);
    }
}
