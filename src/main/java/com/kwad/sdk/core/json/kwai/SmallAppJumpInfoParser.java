/*
 * Copies the three string fields of AdInfo.SmallAppJumpInfo between the model and a JSONObject.
 * parseJson reads each field with optString, which gives "" for a missing key. toJson writes a
 * field only when it is non-null and non-empty. Both go through readFields and writeFields, whose
 * keys decode builds from separate table slices for reading and for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SmallAppJumpInfoParser implements JsonConverter {

    private static short[] table = {8262, 8280, 8276, 8281, 8281, 8308, 8261, 8261, 8319, 8256, 8280, 8261, 8288, 8263, 8281, 883, 878, 885, 891, 885, 882, 853, 888, 1930, 1922, 1923, 1934, 1926, 1972, 1930, 1926, 1931, 1931, 1958, 1943, 1943, 1966, 1923, 2485, 2475, 2471, 2474, 2474, 2439, 2486, 2486, 2444, 2483, 2475, 2486, 2451, 2484, 2474, 4827, 4806, 4829, 4819, 4829, 4826, 4861, 4816, 1852, 1844, 1845, 1848, 1840, 1794, 1852, 1840, 1853, 1853, 1808, 1825, 1825, 1816, 1845};

    /**
     * The result has i2 - i chars; if i2 is smaller than i, allocating the array throws
     * NegativeArraySizeException.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Null input returns at once and leaves every field unchanged.
     */
    private static void readFields(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // This key comes from entries 0–14 masked with 8245; the other two read keys follow at
        // entries 15–23 and 23–38.
        smallAppJumpInfo.smallAppJumpUrl = jSONObject.optString(decode(0, 15, 8245));
        if (smallAppJumpInfo.smallAppJumpUrl == JSONObject.NULL) {
            smallAppJumpInfo.smallAppJumpUrl = "";
        }
        smallAppJumpInfo.originId = jSONObject.optString(decode(15, 23, 796));
        if (smallAppJumpInfo.originId == JSONObject.NULL) {
            smallAppJumpInfo.originId = "";
        }
        smallAppJumpInfo.mediaSmallAppId = jSONObject.optString(decode(23, 38, 2023));
        if (smallAppJumpInfo.mediaSmallAppId == JSONObject.NULL) {
            smallAppJumpInfo.mediaSmallAppId = "";
        }
    }

    private static JSONObject writeFields(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jSONObject) {
        // A new object is made only when none is supplied; otherwise the caller's object is filled
        // and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Empty strings are skipped, so a model read from JSON that lacked this key writes nothing
        // back for it.
        if (smallAppJumpInfo.smallAppJumpUrl != null && !smallAppJumpInfo.smallAppJumpUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(38, 53, 2502), smallAppJumpInfo.smallAppJumpUrl);
        }
        if (smallAppJumpInfo.originId != null && !smallAppJumpInfo.originId.equals("")) {
            JsonUtils.putValue(jSONObject, decode(53, 61, 4788), smallAppJumpInfo.originId);
        }
        if (smallAppJumpInfo.mediaSmallAppId != null && !smallAppJumpInfo.mediaSmallAppId.equals("")) {
            JsonUtils.putValue(jSONObject, decode(61, 76, 1873), smallAppJumpInfo.mediaSmallAppId);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast fails with ClassCastException for any other JsonModel.
        readFields((AdInfo.SmallAppJumpInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdInfo.SmallAppJumpInfo) jsonModel, jSONObject);
    }
}
