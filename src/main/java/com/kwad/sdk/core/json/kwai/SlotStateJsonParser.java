/*
 * Reads and writes a TkEventPayload through private static parseJson and toJson overloads, which
 * the public JsonConverter methods reach after a cast. Both keys are decoded from slices of
 * encodedChars at call time.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

/**
 * Converts the status field of a TkEventPayload. It is the only field this converter reads or
 * writes.
 */
public final class SlotStateJsonParser implements com.kwad.sdk.core.JsonConverter {
    // JSON keys are stored XOR-encoded; decodeString recovers the slice [start, end) with the given key.
    private static short[] encodedChars = {8334, 8327, 8341, 8367, 8328, 8341, 8338, 8327, 8330, 8330, 8323, 8322, 5522, 5531, 5513, 5555, 5524, 5513, 5518, 5531, 5526, 5526, 5535, 5534}; private static String decodeString(int start, int end, int key) { char[] chars = new char[end - start]; for (int index = 0; index < end - start; index++) { chars[index] = (char) (encodedChars[start + index] ^ key); } return new String(chars); }private static void parseJson(com.kwad.components.core.webview.handler.model.TkEventPayload tkEventPayload, JSONObject jSONObject) {
        // A null source returns before touching status, so its previous value stays.
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value.
        tkEventPayload.status = jSONObject.optInt(decodeString(0, 12, 8422));
    }

    private static JSONObject toJson(com.kwad.components.core.webview.handler.model.TkEventPayload tkEventPayload, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A status of 0 is omitted, so a null target with status 0 comes back as an empty
        // JSONObject.
        if (tkEventPayload.status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(12, 24, 5626), tkEventPayload.status);
        }
        return jSONObject;
    }

    /**
     * Any model that is not a TkEventPayload fails the cast with ClassCastException.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.components.core.webview.handler.model.TkEventPayload) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.handler.model.TkEventPayload) jsonModel, jSONObject);
    }
}
