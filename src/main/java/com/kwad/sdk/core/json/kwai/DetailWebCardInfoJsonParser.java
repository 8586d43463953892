/*
 * Converts between an AdStyleInfo.PlayDetailInfo.DetailWebCardInfo model and a JSONObject carrying
 * eight fields: style and cardType as ints, four longs and two strings. parseJson reads every
 * field into the model via readWebCardInfo, while toJson writes only non-zero numbers and
 * non-empty strings via writeWebCardInfo, so defaults vanish from the output. Keys come from
 * keyTable through decodeString, with reads taking entries 0–74 and writes entries 75–149 in
 * slices of equal length pairwise (5, 10, 13, 12, 7, 8, 12, 8).
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DetailWebCardInfoJsonParser
        implements JsonConverter {
    // XOR-decodes the keyTable slice [start, end) with the given key.
    private static String decodeString(int start, int end, int key) {
        // Each char is one table entry combined with key, so the key length is always end - start,
        // for example 13 for (15, 28).
        char[] cs = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            cs[index] = (char) (keyTable[start + index] ^ key);
        }
        return new String(cs);
    }
    private static void readWebCardInfo(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo webCardInfo, JSONObject webCardInfoJson) {
        // A null object returns early and keeps whatever values the model already held.
        if (webCardInfoJson == null) {
            return;
        }
        // optInt and optLong fall back to 0 when a key is missing or holds a non-numeric value, so
        // style, maxTimeOut and the other numbers read as 0 in that case.
        webCardInfo.style = webCardInfoJson.optInt(decodeString(0, 5, 8555));
        webCardInfo.maxTimeOut = webCardInfoJson.optLong(decodeString(5, 15, 5899));
        webCardInfo.typeLandscape = webCardInfoJson.optLong(decodeString(15, 28, 8234));
        webCardInfo.typePortrait = webCardInfoJson.optLong(decodeString(28, 40, 1674));
        // optString falls back to "" for a missing key, so cardUrl and cardData are never left
        // null by this method.
        webCardInfo.cardUrl = webCardInfoJson.optString(decodeString(40, 47, 8899));
        if (webCardInfo.cardUrl == JSONObject.NULL) {
            webCardInfo.cardUrl = "";
        }
        webCardInfo.cardData = webCardInfoJson.optString(decodeString(47, 55, 9229));
        if (webCardInfo.cardData == JSONObject.NULL) {
            webCardInfo.cardData = "";
        }
        webCardInfo.cardShowTime = webCardInfoJson.optLong(decodeString(55, 67, 4462));
        webCardInfo.cardType = webCardInfoJson.optInt(decodeString(67, 75, 6860));
    }

    private static JSONObject writeWebCardInfo(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo webCardInfo, JSONObject webCardInfoJson) {
        if (webCardInfoJson == null) {
            // Without a target object a new one is created; a supplied object is modified and
            // returned as is.
            webCardInfoJson = new JSONObject();
        }
        int vInt = webCardInfo.style;
        // 0 is treated as unset; for example a model whose style is 0 produces no style entry, and
        // reading that output back gives 0 again through optInt.
        if (vInt != 0) {
            JsonUtils.putValue(webCardInfoJson, decodeString(75, 80, 3438), vInt);
        }
        long vLong = webCardInfo.maxTimeOut;
        if (vLong != 0) {
            JsonUtils.putValue(webCardInfoJson, decodeString(80, 90, 8385), vLong);
        }
        long vLong1 = webCardInfo.typeLandscape;
        if (vLong1 != 0) {
            JsonUtils.putValue(webCardInfoJson, decodeString(90, 103, 9064), vLong1);
        }
        long vLong2 = webCardInfo.typePortrait;
        if (vLong2 != 0) {
            JsonUtils.putValue(webCardInfoJson, decodeString(103, 115, 9170), vLong2);
        }
        String vString = webCardInfo.cardUrl;
        // null and "" are both skipped, so an empty cardUrl round-trips as a missing key and reads
        // back as "".
        if (vString != null && !vString.equals("")) {
            JsonUtils.putValue(webCardInfoJson, decodeString(115, 122, 5911), webCardInfo.cardUrl);
        }
        String vString1 = webCardInfo.cardData;
        if (vString1 != null && !vString1.equals("")) {
            JsonUtils.putValue(webCardInfoJson, decodeString(122, 130, 1385), webCardInfo.cardData);
        }
        long vLong3 = webCardInfo.cardShowTime;
        if (vLong3 != 0) {
            JsonUtils.putValue(webCardInfoJson, decodeString(130, 142, 9004), vLong3);
        }
        int vInt1 = webCardInfo.cardType;
        if (vInt1 != 0) {
            JsonUtils.putValue(webCardInfoJson, decodeString(142, 150, 3627), vInt1);
        }
        return webCardInfoJson;
    }

    @Override
    public final void parseJson(JsonModel webCardInfo, JSONObject jsonObject) {
        // The model must be a DetailWebCardInfo, or the cast throws ClassCastException.
        readWebCardInfo((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) webCardInfo, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel webCardInfo, JSONObject jsonObject) {
        return writeWebCardInfo((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) webCardInfo, jsonObject);
    }

    /**
     * Read slices occupy entries 0–74 and write slices 75–149, and each write slice has the same
     * length as the read slice for the same field.
     */
    private static short[] keyTable = {8472, 8479, 8466, 8455, 8462, 5990, 5994, 6003, 5983, 5986, 5990, 5998, 5956, 6014,
            6015, 8286, 8275, 8282, 8271, 8294, 8267, 8260, 8270, 8281, 8265, 8267, 8282, 8271, 1790, 1779, 1786, 1775,
            1754, 1765, 1784, 1790, 1784, 1771, 1763, 1790, 8864, 8866, 8881, 8871, 8854, 8881, 8879, 9326, 9324, 9343,
            9321, 9289, 9324, 9337, 9324, 4365, 4367, 4380, 4362, 4413, 4358, 4353, 4377, 4410, 4359, 4355, 4363, 6831,
            6829, 6846, 6824, 6808, 6837, 6844, 6825, 3357, 3354, 3351, 3330, 3339, 8364, 8352, 8377, 8341, 8360, 8364,
            8356, 8334, 8372, 8373, 8988, 8977, 8984, 8973, 8996, 8969, 8966, 8972, 8987, 8971, 8969, 8984, 8973, 9126,
            9131, 9122, 9143, 9090, 9149, 9120, 9126, 9120, 9139, 9147, 9126, 6004, 6006, 5989, 6003, 5954, 5989, 6011,
            1290, 1288, 1307, 1293, 1325, 1288, 1309, 1288, 9039, 9037, 9054, 9032, 9087, 9028, 9027, 9051, 9080, 9029,
            9025, 9033, 3656, 3658, 3673, 3663, 3711, 3666, 3675, 3662};
}
