/*
 * Converts the play-end info of a merchant live reservation, which holds two button titles, to and
 * from JSON. writeToJson puts both titles on every call, with no zero or empty check, and
 * readFromJson supplies a decoded default text for each title when its key is missing. Keys and
 * defaults alike are produced by decode from encodedChars on each call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LiveReservationJsonParser implements JsonConverter {
    private static short[] encodedChars = {18005, 22203, -21930, 16757, 9530, 9531, 9514, 9535, 9527, 9522, 9500, 9514, 9520, 9482, 9527, 9514, 9522, 9531, 29792, 24024, -27089, 28685, 8753, 8742, 8752, 8742, 8753, 8757, 8738, 8759, 8746, 8748, 8749, 8705, 8759, 8749, 8727, 8746, 8759, 8751, 8742, 4371, 4370, 4355, 4374, 4382, 4379, 4405, 4355, 4377, 4387, 4382, 4355, 4379, 4370, 5409, 5430, 5408, 5430, 5409, 5413, 5426, 5415, 5434, 5436, 5437, 5393, 5415, 5437, 5383, 5434, 5415, 5439, 5430};

    /**
     * XORs the slice of encodedChars from start up to end with key, one char per entry; the
     * default-text slices 0 to 4 and 18 to 22 give 4 chars each.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Titles go into the caller's JSONObject if one was passed, or into a new one otherwise,
        // and that object is returned.
        JsonUtils.putValue(json, decode(41, 55, 4471), liveReservationPlayEndInfo.detailBtnTitle);
        JsonUtils.putValue(json, decode(55, 74, 5459), liveReservationPlayEndInfo.reservationBtnTitle);
        return json;
    }

    private static void readFromJson(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // The default is decoded before the lookup, and optString returns it only when the title
        // key is absent; the same pattern repeats for reservationBtnTitle below.
        String str = new String(decode(0, 4, 8624));
        liveReservationPlayEndInfo.detailBtnTitle = json.optString(decode(4, 18, 9566), str);
        String str2 = new String(decode(18, 22, 3755));
        liveReservationPlayEndInfo.reservationBtnTitle = json.optString(decode(22, 41, 8771), str2);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) jsonModel, json);
    }
}
