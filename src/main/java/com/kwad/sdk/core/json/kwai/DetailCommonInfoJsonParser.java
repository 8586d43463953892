/*
 * Converts between an AdStyleInfo.PlayDetailInfo.DetailCommonInfo model and a JSONObject holding
 * three integer fields, with every JSON key rebuilt from keyTable by decodeString each time it is
 * used. parseJson fills the model through readCommonInfo, and toJson writes the non-zero fields
 * back through writeCommonInfo. Reading and writing use separate 21-entry slices of keyTable, so
 * the two directions match only when each pair of slices decodes to the same text.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DetailCommonInfoJsonParser
        implements JsonConverter {
    // XOR-decodes the keyTable slice [start, end) with the given key.
    private static String decodeString(int start, int end, int key) {
        // The result has exactly end - start chars, one per table entry; for example (0, 21) gives
        // a 21-char key, and a range past keyTable's end throws ArrayIndexOutOfBoundsException.
        char[] cs = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            cs[index] = (char) (keyTable[start + index] ^ key);
        }
        return new String(cs);
    }
    private static void readCommonInfo(AdStyleInfo.PlayDetailInfo.DetailCommonInfo commonInfo, JSONObject commonInfoJson) {
        // A null object leaves the model's fields as they were instead of resetting them.
        if (commonInfoJson == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric key, so absent fields become 0.
        commonInfo.middleEndcardShowTime = commonInfoJson.optInt(decodeString(0, 21, 4112));
        commonInfo.rewardFullClickSwitch = commonInfoJson.optInt(decodeString(21, 42, 9372));
        commonInfo.rewardInteractionType = commonInfoJson.optInt(decodeString(42, 63, 1203));
    }

    private static JSONObject writeCommonInfo(AdStyleInfo.PlayDetailInfo.DetailCommonInfo commonInfo, JSONObject commonInfoJson) {
        if (commonInfoJson == null) {
            commonInfoJson = new JSONObject();
        }
        int vInt = commonInfo.middleEndcardShowTime;
        // Zero is treated as unset and skipped, so a field read as 0 from a missing key stays
        // absent after a round trip.
        if (vInt != 0) {
            JsonUtils.putValue(commonInfoJson, decodeString(63, 84, 3403), vInt);
        }
        int vInt1 = commonInfo.rewardFullClickSwitch;
        if (vInt1 != 0) {
            JsonUtils.putValue(commonInfoJson, decodeString(84, 105, 4186), vInt1);
        }
        int vInt2 = commonInfo.rewardInteractionType;
        if (vInt2 != 0) {
            JsonUtils.putValue(commonInfoJson, decodeString(105, 126, 8997), vInt2);
        }
        // If the caller supplied an object, the keys were added to it and that same object comes
        // back.
        return commonInfoJson;
    }

    @Override
    public final void parseJson(JsonModel commonInfo, JSONObject jsonObject) {
        readCommonInfo((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) commonInfo, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel commonInfo, JSONObject jsonObject) {
        return writeCommonInfo((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) commonInfo, jsonObject);
    }

    /**
     * Entries 0–62 hold the three read keys and 63–125 the three write keys.
     */
    private static short[] keyTable = {4221, 4217, 4212, 4212, 4220, 4213, 4181, 4222, 4212, 4211, 4209, 4194, 4212, 4163,
            4216, 4223, 4199, 4164, 4217, 4221, 4213, 9454, 9465, 9451, 9469, 9454, 9464, 9434, 9449, 9456, 9456, 9439,
            9456, 9461, 9471, 9463, 9423, 9451, 9461, 9448, 9471, 9460, 1217, 1238, 1220, 1234, 1217, 1239, 1274, 1245,
            1223, 1238, 1217, 1234, 1232, 1223, 1242, 1244, 1245, 1255, 1226, 1219, 1238, 3366, 3362, 3375, 3375, 3367,
            3374, 3342, 3365, 3375, 3368, 3370, 3385, 3375, 3352, 3363, 3364, 3388, 3359, 3362, 3366, 3374, 4136, 4159,
            4141, 4155, 4136, 4158, 4124, 4143, 4150, 4150, 4121, 4150, 4147, 4153, 4145, 4105, 4141, 4147, 4142, 4153,
            4146, 9047, 9024, 9042, 9028, 9047, 9025, 9068, 9035, 9041, 9024, 9047, 9028, 9030, 9041, 9036, 9034, 9035,
            9073, 9052, 9045, 9024};
}
