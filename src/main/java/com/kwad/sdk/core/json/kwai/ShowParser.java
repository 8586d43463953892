/*
 * Reads and writes the visible, enabled and showTime fields of ShowParams as JSON. Each public
 * method casts the model and delegates to readFields or writeFields. readFields ignores a null
 * object; writeFields creates a JSONObject when given null and otherwise fills the one passed in.
 * Keys are decoded from the table on every call, with read keys from entries 0–29 and write keys
 * from 29–58.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.model.ShowParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ShowParser implements JsonConverter {

    private static short[]table={8658, 8665, 8665, 8664, 8684, 8654, 8659, 8657, 8659, 8652, 8648, 975, 964, 964, 965, 1011, 964, 977, 974, 979, 981, 6533, 6558, 6553, 6529, 6562, 6559, 6555, 6547, 5526, 5533, 5533, 5532, 5544, 5514, 5527, 5525, 5527, 5512, 5516, 6295, 6300, 6300, 6301, 6315, 6300, 6281, 6294, 6283, 6285, 8566, 8557, 8554, 8562, 8529, 8556, 8552, 8544};

    /**
     * Each output char is table[i + k] XOR i3, for k from 0 to i2 - i - 1; decode(0, 11, 8636)
     * gives 11 chars.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static void readFields(ShowParams showParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        showParams.visible = jSONObject.optBoolean(decode(0, 11, 8636));
        showParams.enabled = jSONObject.optBoolean(decode(11, 21, 929));
        // A missing or non-numeric value leaves showTime at 0.
        showParams.showTime = jSONObject.optInt(decode(21, 29, 6646));
    }

    private static JSONObject writeFields(ShowParams showParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both flags are written only when true and showTime only when non-zero, so a ShowParams
        // holding only defaults serializes as {} and parses back to the same values.
        if (showParams.visible) {
            JsonUtils.putValue(jSONObject, decode(29, 40, 5624), showParams.visible);
        }
        if (showParams.enabled) {
            JsonUtils.putValue(jSONObject, decode(40, 50, 6393), showParams.enabled);
        }
        if (showParams.showTime != 0) {
            JsonUtils.putValue(jSONObject, decode(50, 58, 8453), showParams.showTime);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((ShowParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((ShowParams) jsonModel, jSONObject);
    }
}
