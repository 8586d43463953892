/*
 * Converts a flag-info model's single boolean field to and from JSON. The public converter methods
 * cast the generic model and delegate to static readFields and writeFields, which decode their key
 * from encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class FlagJsonParser implements com.kwad.sdk.core.JsonConverter {
    // JSON keys are stored XOR-encoded; decodeString recovers the slice [start, end) with the given key.
    private static short[] encodedChars = {6292, 6272, 6273, 6298, 6309, 6297, 6292, 6284, 7067, 7055, 7054, 7061, 7082, 7062, 7067, 7043}; private static String decodeString(int start, int end, int key) { char[] chars = new char[end - start]; for (int index = 0; index < end - start; index++) { chars[index] = (char) (encodedChars[start + index] ^ key); } return new String(chars); }private static void readFields(com.kwad.components.core.webview.handler.model.FlagInfo flagInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false when the key is missing or its value cannot be read as a boolean,
        // so absence reads as disabled.
        flagInfo.enabled = jSONObject.optBoolean(decodeString(0, 8, 6389));
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.handler.model.FlagInfo flagInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only a true value is written; false is left out, which is also what optBoolean reports
        // for a missing key.
        if (flagInfo.enabled) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(8, 16, 7162), flagInfo.enabled);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        readFields((com.kwad.components.core.webview.handler.model.FlagInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((com.kwad.components.core.webview.handler.model.FlagInfo) jsonModel, jSONObject);
    }
}
