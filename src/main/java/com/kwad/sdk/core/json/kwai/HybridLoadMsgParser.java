/*
 * Converts a HybridLoadMsg's nine fields, six strings and three ints, to and from JSON. parseJson
 * and toJson cast the model and delegate to private helpers, and the field names come from
 * consecutive slices of the encoded table, each decoded with its own XOR key. Reading uses
 * optString and optInt, so absent fields become empty strings or 0. Writing skips null or empty
 * strings and zero ints, so a field at its default leaves no key and reads back as the same
 * default.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class HybridLoadMsgParser implements JsonConverter {

    private static short[] encoded = {2299, 2283, 2285, 2278, 2285, 2263, 2273, 2284, 1262, 1203, 1241, 1264,
            1251, 1268, 1269, 1263, 1257, 1256, 3009, 3010, 3020, 3017, 3058, 3033, 3028, 3037, 3016, 1220, 1219,
            1238, 1219, 1234, 1490, 1493, 1487, 1502, 1481, 1485, 1498, 1495, 3686, 3681, 3689, 3692, 3679, 3699,
            3700, 3681, 3700, 3685, 1273, 1278, 1270, 1267, 1216, 1261, 1274, 1278, 1260, 1264, 1265, 2237, 2234,
            2212, 3682, 3699, 3697, 3705, 3699, 3701, 3703, 3661, 3687, 3680, 3710, 7931, 7915, 7917, 7910, 7917,
            7895, 7905, 7916, 8105, 8180, 8094, 8119, 8100, 8115, 8114, 8104, 8110, 8111, 3811, 3808, 3822, 3819,
            3792, 3835, 3830, 3839, 3818, 2464, 2471, 2482, 2471, 2486, 7518, 7513, 7491, 7506, 7493, 7489, 7510,
            7515, 6739, 6740, 6748, 6745, 6762, 6726, 6721, 6740, 6721, 6736, 5422, 5417, 5409, 5412, 5399, 5434,
            5421, 5417, 5435, 5415, 5414, 6913, 6918, 6936, 6047, 6030, 6028, 6020, 6030, 6024, 6026, 6064, 6042,
            6045, 6019};

    // XOR-decodes the key stored in encoded[startIndex, endIndex)
    private static String decodeString(int startIndex, int endIndex, int key) {
        // Yields endIndex - startIndex characters, each being the low 16 bits of an entry XOR key.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            chars[i] = (char) (encoded[i + startIndex] ^ key);
        }
        return new String(chars);
    }

    private static void parseFields(HybridLoadMsg object, JSONObject jsonObject) {
        // A null source leaves every field of the message unchanged.
        if (jsonObject == null) {
            return;
        }
        // The slices run back to back: sceneId uses encoded[0..7], eight characters, and h5Version
        // uses encoded[8..17], ten characters.
        object.sceneId = jsonObject.optString(decodeString(0, 8, 2184));
        if (object.sceneId == JSONObject.NULL) {
            object.sceneId = "";
        }
        object.h5Version = jsonObject.optString(decodeString(8, 18, 1158));
        if (object.h5Version == JSONObject.NULL) {
            object.h5Version = "";
        }
        // optInt returns 0 when the field is absent or not numeric, which matches the zero that
        // buildJson omits.
        object.loadType = jsonObject.optInt(decodeString(18, 27, 2989));
        object.state = jsonObject.optInt(decodeString(27, 32, 1207));
        // interval is held as a string; optString turns a numeric JSON value into its text form.
        object.interval = jsonObject.optString(decodeString(32, 40, 1467));
        if (object.interval == JSONObject.NULL) {
            object.interval = "";
        }
        object.failState = jsonObject.optInt(decodeString(40, 50, 3584));
        object.failReason = jsonObject.optString(decodeString(50, 61, 1183));
        if (object.failReason == JSONObject.NULL) {
            object.failReason = "";
        }
        object.url = jsonObject.optString(decodeString(61, 64, 2248));
        if (object.url == JSONObject.NULL) {
            object.url = "";
        }
        object.packageUrl = jsonObject.optString(decodeString(64, 75, 3602));
        if (object.packageUrl == JSONObject.NULL) {
            object.packageUrl = "";
        }
    }

    private static JSONObject buildJson(HybridLoadMsg object, JSONObject jsonObject) {
        // A null target is replaced by a new JSONObject, which is then returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each string is written only when it is non-null and non-empty.
        if (object.sceneId != null && !object.sceneId.equals("")) {
            String sceneId = object.sceneId;
            JsonUtils.putValue(jsonObject, decodeString(75, 83, 7816), sceneId);
        }
        if (object.h5Version != null && !object.h5Version.equals("")) {
            String h5Version = object.h5Version;
            JsonUtils.putValue(jsonObject, decodeString(83, 93, 8129), h5Version);
        }
        int loadType = object.loadType;
        // Zero counts as unset and is not written. optInt reads the missing key back as 0, so a
        // loadType of 0 survives a round trip with no key in the JSON.
        if (loadType != 0) {
            JsonUtils.putValue(jsonObject, decodeString(93, 102, 3727), loadType);
        }
        int state = object.state;
        if (state != 0) {
            JsonUtils.putValue(jsonObject, decodeString(102, 107, 2515), state);
        }
        if (object.interval != null && !object.interval.equals("")) {
            String interval = object.interval;
            JsonUtils.putValue(jsonObject, decodeString(107, 115, 7479), interval);
        }
        int failState = object.failState;
        // A failState of 0 is left out like the other ints, so only a nonzero failure state
        // appears in the output.
        if (failState != 0) {
            JsonUtils.putValue(jsonObject, decodeString(115, 125, 6709), failState);
        }
        if (object.failReason != null && !object.failReason.equals("")) {
            String failReason = object.failReason;
            JsonUtils.putValue(jsonObject, decodeString(125, 136, 5448), failReason);
        }
        if (object.url != null && !object.url.equals("")) {
            String url = object.url;
            JsonUtils.putValue(jsonObject, decodeString(136, 139, 7028), url);
        }
        if (object.packageUrl != null && !object.packageUrl.equals("")) {
            String packageUrl = object.packageUrl;
            JsonUtils.putValue(jsonObject, decodeString(139, 150, 6127), packageUrl);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject jsonObject) {
        // Any other JsonModel subtype fails this cast with ClassCastException.
        parseFields((HybridLoadMsg) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
        return buildJson((HybridLoadMsg) object, jsonObject);
    }
}
