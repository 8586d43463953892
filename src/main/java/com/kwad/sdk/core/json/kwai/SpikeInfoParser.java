/*
 * Serializes the endTime, soldStock and originalStock fields of AdProductInfo.SpikeInfo to JSON
 * and back. parseJson and toJson cast the model and delegate to readFields and writeFields, which
 * look up keys decoded from the table on each call. Zero is both the value read for a missing key
 * and the value writeFields leaves out.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SpikeInfoParser implements JsonConverter {

    /**
     * Entries 0–29 hold the three read keys and entries 29–58 hold the three write keys.
     */
    private static short[] table = {2491, 2480, 2490, 2442, 2487, 2483, 2491, 1853, 1825, 1826, 1834, 1821, 1850, 1825, 1837, 1829, 9402, 9383, 9404, 9394, 9404, 9403, 9396, 9401, 9350, 9377, 9402, 9398, 9406, 1627, 1616, 1626, 1642, 1623, 1619, 1627, 941, 945, 946, 954, 909, 938, 945, 957, 949, 3559, 3578, 3553, 3567, 3553, 3558, 3561, 3556, 3547, 3580, 3559, 3563, 3555};

    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static void readFields(AdProductInfo.SpikeInfo spikeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // endTime is read as a long; optLong returns 0 when the key is missing or the value is not
        // numeric.
        spikeInfo.endTime = jSONObject.optLong(decode(0, 7, 2526));
        // optInt truncates a fractional number, so 12.9 gives 12.
        spikeInfo.soldStock = jSONObject.optInt(decode(7, 16, 1870));
        spikeInfo.originalStock = jSONObject.optInt(decode(16, 29, 9429));
    }

    private static JSONObject writeFields(AdProductInfo.SpikeInfo spikeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A value of 0 writes no key; for example, endTime 0, soldStock 5 and originalStock 0
        // yield an object with only the soldStock key.
        if (spikeInfo.endTime != 0) {
            JsonUtils.putValue(jSONObject, decode(29, 36, 1598), spikeInfo.endTime);
        }
        if (spikeInfo.soldStock != 0) {
            JsonUtils.putValue(jSONObject, decode(36, 45, 990), spikeInfo.soldStock);
        }
        if (spikeInfo.originalStock != 0) {
            JsonUtils.putValue(jSONObject, decode(45, 58, 3464), spikeInfo.originalStock);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException if the model is of another type.
        readFields((AdProductInfo.SpikeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdProductInfo.SpikeInfo) jsonModel, jSONObject);
    }
}
