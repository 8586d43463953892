/*
 * Maps the message field of MessageParams to and from a JSONObject for the JsonConverter
 * interface. parseJson and toJson cast the model and pass it to readFields or writeFields. Those
 * two build their JSON keys at run time by calling decode on the shared table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.model.MessageParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MessageParser implements JsonConverter {

    /**
     * The read key and the write key come from separate slices of this table, and each slice has
     * its own XOR mask.
     */
    private static short[]table={5017, 5009, 4999, 4999, 5013, 5011, 5009, 7456, 7464, 7486, 7486, 7468, 7466, 7464};

    /**
     * Builds a string of i2 - i chars, where each char is table[i + k] XOR i3; decode(0, 7, 5108)
     * reads entries 0 to 6.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * A null object leaves the model untouched.
     */
    private static void readFields(MessageParams messageParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        messageParams.message = jSONObject.optString(decode(0, 7, 5108));
        // optString returns the text "null" when the key holds JSON null, so that case is turned
        // into an empty string.
        if (JSONObject.NULL.toString().equals(messageParams.message)) {
            messageParams.message = "";
        }
    }

    private static JSONObject writeFields(MessageParams messageParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty messages are left out; a later readFields turns the missing key back into
        // "", because optString defaults a missing key to "".
        if (messageParams.message != null && !messageParams.message.equals("")) {
            JsonUtils.putValue(jSONObject, decode(7, 14, 7501), messageParams.message);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((MessageParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((MessageParams) jsonModel, jSONObject);
    }
}
