/*
 * Converts a nested material-feature model of AdInfo to and from a JSONObject for the
 * JsonConverter interface. The public methods cast the JsonModel and delegate to two private
 * static helpers. The reader fills fourteen fields in a fixed order and turns any string whose
 * text is "null" into an empty string. The writer visits the same fields in the same order and
 * skips any that hold 0 or an empty string. Keys come from decode over one shared ENCODED table:
 * reads use indices 0 to 143 and writes use 143 to 286.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MaterialFeatureConverter implements JsonConverter {
    /**
     * A null object returns without touching the model. A missing key resets its field to 0 or an
     * empty string, so each parse fully overwrites the earlier values.
     */
    private static void fillFromJson(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        materialFeature.featureType = jSONObject.optInt(decode(0, 11, 9335));
        materialFeature.materialUrl = jSONObject.optString(decode(11, 22, 5808));
        // JSONObject.NULL.toString() is "null", so a stored value spelled that way is replaced by
        // an empty string rather than kept as text. The same check repeats for each string field
        // below.
        if (JSONObject.NULL.toString().equals(materialFeature.materialUrl)) {
            materialFeature.materialUrl = "";
        }
        // photoId, likeCount and commentCount are read with optLong, and the other numbers with
        // optInt. A missing or non-numeric value yields 0.
        materialFeature.photoId = jSONObject.optLong(decode(22, 29, 8788));
        materialFeature.coverUrl = jSONObject.optString(decode(29, 37, 5118));
        if (JSONObject.NULL.toString().equals(materialFeature.coverUrl)) {
            materialFeature.coverUrl = "";
        }
        materialFeature.videoDuration = jSONObject.optInt(decode(37, 50, 8143));
        materialFeature.firstFrame = jSONObject.optString(decode(50, 60, 393));
        if (JSONObject.NULL.toString().equals(materialFeature.firstFrame)) {
            materialFeature.firstFrame = "";
        }
        materialFeature.blurBackgroundUrl =
                jSONObject.optString(decode(60, 77, 6658));
        if (JSONObject.NULL.toString().equals(materialFeature.blurBackgroundUrl)) {
            materialFeature.blurBackgroundUrl = "";
        }
        materialFeature.webpCoverUrl =
                jSONObject.optString(decode(77, 89, 2508));
        if (JSONObject.NULL.toString().equals(materialFeature.webpCoverUrl)) {
            materialFeature.webpCoverUrl = "";
        }
        materialFeature.videoWidth = jSONObject.optInt(decode(89, 99, 2451));
        materialFeature.videoHeight = jSONObject.optInt(decode(99, 110, 2425));
        materialFeature.likeCount = jSONObject.optLong(decode(110, 119, 5876));
        materialFeature.commentCount = jSONObject.optLong(decode(119, 131, 3206));
        materialFeature.source = jSONObject.optInt(decode(131, 137, 6475));
        materialFeature.ruleId = jSONObject.optString(decode(137, 143, 9419));
        if (JSONObject.NULL.toString().equals(materialFeature.ruleId)) {
            materialFeature.ruleId = "";
        }
    }

    /**
     * A null argument gets a new object; otherwise keys are added to the caller's object, and any
     * key already there with the same name is replaced.
     */
    private static JSONObject toJson(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only exactly 0 is skipped, so negative numbers are still written. A field that is 0
        // reads back as 0 because its key is absent.
        if (materialFeature.featureType != 0) {
            JsonUtils.putValue(jSONObject, decode(143, 154, 994), materialFeature.featureType);
        }
        // Null and empty strings are both omitted. After a round trip both come back as an empty
        // string, not null.
        if (materialFeature.materialUrl != null && !materialFeature.materialUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(154, 165, 5351), materialFeature.materialUrl);
        }
        if (materialFeature.photoId != 0) {
            JsonUtils.putValue(jSONObject, decode(165, 172, 4724), materialFeature.photoId);
        }
        if (materialFeature.coverUrl != null && !materialFeature.coverUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(172, 180, 3750), materialFeature.coverUrl);
        }
        if (materialFeature.videoDuration != 0) {
            JsonUtils.putValue(jSONObject, decode(180, 193, 3229), materialFeature.videoDuration);
        }
        if (materialFeature.firstFrame != null && !materialFeature.firstFrame.equals("")) {
            JsonUtils.putValue(jSONObject, decode(193, 203, 5889), materialFeature.firstFrame);
        }
        if (materialFeature.blurBackgroundUrl != null && !materialFeature.blurBackgroundUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(203, 220, 9192), materialFeature.blurBackgroundUrl);
        }
        if (materialFeature.webpCoverUrl != null && !materialFeature.webpCoverUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(220, 232, 87), materialFeature.webpCoverUrl);
        }
        if (materialFeature.videoWidth != 0) {
            JsonUtils.putValue(jSONObject, decode(232, 242, 6746), materialFeature.videoWidth);
        }
        if (materialFeature.videoHeight != 0) {
            JsonUtils.putValue(jSONObject, decode(242, 253, 9518), materialFeature.videoHeight);
        }
        if (materialFeature.likeCount != 0) {
            JsonUtils.putValue(jSONObject, decode(253, 262, 1932), materialFeature.likeCount);
        }
        if (materialFeature.commentCount != 0) {
            JsonUtils.putValue(jSONObject, decode(262, 274, 2706), materialFeature.commentCount);
        }
        if (materialFeature.source != 0) {
            JsonUtils.putValue(jSONObject, decode(274, 280, 5852), materialFeature.source);
        }
        if (materialFeature.ruleId != null && !materialFeature.ruleId.equals("")) {
            JsonUtils.putValue(jSONObject, decode(280, 286, 8131), materialFeature.ruleId);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException when the model is of another type.
        fillFromJson((AdInfo.AdMaterialInfo.MaterialFeature) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdMaterialInfo.MaterialFeature) jsonModel, jSONObject);
    }

    /**
     * The write keys start at index 143, right where the read keys end, and the table ends at
     * index 286.
     */
    private static short[] ENCODED = {9233, 9234, 9238, 9219, 9218, 9221, 9234, 9251, 9230, 9223, 9234, 5853, 5841, 5828, 5845, 5826, 5849, 5841, 5852, 5861, 5826, 5852, 8740, 8764, 8763, 8736, 8763, 8733, 8752, 5021, 5009, 5000, 5019, 5004, 5035, 5004, 5010, 8121, 8102, 8107, 8106, 8096, 8075, 8122, 8125, 8110, 8123, 8102, 8096, 8097, 495, 480, 507, 506, 509, 463, 507, 488, 484, 492, 6752, 6766, 6775, 6768, 6720, 6755, 6753, 6761, 6757, 6768, 6765, 6775, 6764, 6758, 6743, 6768, 6766, 2491, 2473, 2478, 2492, 2447, 2467, 2490, 2473, 2494, 2457, 2494, 2464, 2533, 2554, 2551, 2550, 2556, 2500, 2554, 2551, 2535, 2555, 2319, 2320, 2333, 2332, 2326, 2353, 2332, 2320, 2334, 2321, 2317, 5784, 5789, 5791, 5777, 5815, 5787, 5761, 5786, 5760, 3301, 3305, 3307, 3307, 3299, 3304, 3314, 3269, 3305, 3315, 3304, 3314, 6456, 6436, 6462, 6457, 6440, 6446, 9401, 9406, 9383, 9390, 9346, 9391, 900, 903, 899, 918, 919, 912, 903, 950, 923, 914, 903, 5258, 5254, 5267, 5250, 5269, 5262, 5254, 5259, 5298, 5269, 5259, 4612, 4636, 4635, 4608, 4635, 4669, 4624, 3781, 3785, 3792, 3779, 3796, 3827, 3796, 3786, 3307, 3316, 3321, 3320, 3314, 3289, 3304, 3311, 3324, 3305, 3316, 3314, 3315, 5991, 5992, 6003, 6002, 6005, 5959, 6003, 5984, 5996, 5988, 9098, 9092, 9117, 9114, 9130, 9097, 9099, 9091, 9103, 9114, 9095, 9117, 9094, 9100, 9149, 9114, 9092, 32, 50, 53, 39, 20, 56, 33, 50, 37, 2, 37, 59, 6700, 6707, 6718, 6719, 6709, 6669, 6707, 6718, 6702, 6706, 9560, 9543, 9546, 9547, 9537, 9574, 9547, 9543, 9545, 9542, 9562, 2016, 2021, 2023, 2025, 1999, 2019, 2041, 2018, 2040, 2801, 2813, 2815, 2815, 2807, 2812, 2790, 2769, 2813, 2791, 2812, 2790, 5807, 5811, 5801, 5806, 5823, 5817, 8113, 8118, 8111, 8102, 8074, 8103};

    // XOR-decodes the slice [offset, size) of ENCODED with xorBase
    private static String decode(int offset, int size, int xorBase) {
        // For example, decode(50, 60, 393) returns a 10-character string, since the length is size
        // minus offset.
        char[] result = new char[size - offset];
        for (int i = 0; i < size - offset; i++) {
            result[i] = (char) (ENCODED[offset + i] ^ xorBase);
        }
        return new String(result);
    }
}
