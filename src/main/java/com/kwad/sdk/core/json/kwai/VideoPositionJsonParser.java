package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoPositionJsonParser implements JsonConverter {
    // Obfuscated string table; each string is stored XOR-ed with its own key.
    private static short[] ENCODED_CHARS = {3403, 3394, 3393, 3411, 3434, 3398, 3413, 3392, 3406, 3401, 3445, 3398, 3411, 3406,
            3400, 3401, 558, 565, 554, 535, 571, 552, 573, 563, 564, 520, 571, 558, 563, 565, 564, 5378, 5404, 5393,
            5377, 5405, 5415, 5396, 5377, 5404, 5402, 5403, 6809, 6804, 6808, 6806, 6809, 6789, 6822, 6808, 6805, 6789,
            6809, 6819, 6800, 6789, 6808, 6814, 6815, 1532, 1525, 1526, 1508, 1501, 1521, 1506, 1527, 1529, 1534, 1323,
            1328, 1327, 1298, 1342, 1325, 1336, 1334, 1329, 8730, 8708, 8713, 8729, 8709, 4693, 4696, 4692, 4698, 4693,
            4681, 4425, 4420, 4441, 4431, 4430, 4441, 4473, 4426, 4431, 4418, 4446, 4440, 3435, 3426, 3425, 3443, 3402,
            3430, 3445, 3424, 3438, 3433, 3413, 3430, 3443, 3438, 3432, 3433, 3001, 2978, 3005, 2944, 2988, 3007, 2986,
            2980, 2979, 2975, 2988, 3001, 2980, 2978, 2979, 9815, 9801, 9796, 9812, 9800, 9842, 9793, 9812, 9801, 9807,
            9806, 9378, 9391, 9379, 9389, 9378, 9406, 9373, 9379, 9390, 9406, 9378, 9368, 9387, 9406, 9379, 9381, 9380,
            3684, 3693, 3694, 3708, 3653, 3689, 3706, 3695, 3681, 3686, 6251, 6256, 6255, 6226, 6270, 6253, 6264, 6262,
            6257, 244, 234, 231, 247, 235, 3389, 3376, 3388, 3378, 3389, 3361, 5946, 5943, 5930, 5948, 5949, 5930, 5898,
            5945, 5948, 5937, 5933, 5931};

    /**
     * Builds a string of end - start chars by XOR-ing each table entry in [start, end) with key
     * and casting it to char. For example, s(0, 16, k) yields a 16-char string.
     */
    private static String s(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    private static void parseVideoPosition(final VideoPosition videoPosition, final JSONObject videoPositionJson) {
        // A null source returns at once, so the model keeps all its prior values.
        if (videoPositionJson == null) {
            return;
        }
        // optDouble gives NaN, not 0, when the key is missing or not numeric, so an absent ratio
        // reaches the model as NaN.
        videoPosition.leftMarginRation = videoPositionJson.optDouble(s(0, 16, 3367));
        videoPosition.topMarginRation = videoPositionJson.optDouble(s(16, 31, 602));
        videoPosition.widthRation = videoPositionJson.optDouble(s(31, 42, 5493));
        videoPosition.heightWidthRation = videoPositionJson.optDouble(s(42, 59, 6897));
        // optInt falls back to 0 for a missing or non-numeric key. A value such as 12.7 is
        // truncated to 12.
        videoPosition.leftMargin = videoPositionJson.optInt(s(59, 69, 1424));
        videoPosition.topMargin = videoPositionJson.optInt(s(69, 78, 1375));
        videoPosition.width = videoPositionJson.optInt(s(78, 83, 8813));
        videoPosition.height = videoPositionJson.optInt(s(83, 89, 4669));
        videoPosition.borderRadius = videoPositionJson.optInt(s(89, 101, 4395));
    }

    private static JSONObject buildVideoPositionJson(final VideoPosition videoPosition,
                                                     final JSONObject videoPositionJson) {
        // A non-null argument is written into and returned, so keys already there stay unless one
        // below overwrites them.
        JSONObject json = videoPositionJson;
        if (json == null) {
            json = new JSONObject();
        }
        // Only non-zero values are written. A ratio of 0.0 is skipped, and reading that JSON back
        // gives NaN. A NaN ratio does compare != 0.0 and so is passed to putValue.
        if (videoPosition.leftMarginRation != 0.0d) {
            JsonUtils.putValue(json, s(101, 117, 3335), videoPosition.leftMarginRation);
        }
        if (videoPosition.topMarginRation != 0.0d) {
            JsonUtils.putValue(json, s(117, 132, 3021), videoPosition.topMarginRation);
        }
        if (videoPosition.widthRation != 0.0d) {
            JsonUtils.putValue(json, s(132, 143, 9760), videoPosition.widthRation);
        }
        if (videoPosition.heightWidthRation != 0.0d) {
            JsonUtils.putValue(json, s(143, 160, 9418), videoPosition.heightWidthRation);
        }
        // An int of 0 is skipped and reads back as 0 from optInt, so the int fields survive a
        // round trip unchanged.
        if (videoPosition.leftMargin != 0) {
            JsonUtils.putValue(json, s(160, 170, 3592), videoPosition.leftMargin);
        }
        if (videoPosition.topMargin != 0) {
            JsonUtils.putValue(json, s(170, 179, 6175), videoPosition.topMargin);
        }
        if (videoPosition.width != 0) {
            JsonUtils.putValue(json, s(179, 184, 131), videoPosition.width);
        }
        if (videoPosition.height != 0) {
            JsonUtils.putValue(json, s(184, 190, 3413), videoPosition.height);
        }
        if (videoPosition.borderRadius != 0) {
            JsonUtils.putValue(json, s(190, 202, 5976), videoPosition.borderRadius);
        }
        return json;
    }

    @Override
    public void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        // Casts to VideoPosition; any other JsonModel type fails here with ClassCastException.
        parseVideoPosition((VideoPosition) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return buildVideoPositionJson((VideoPosition) jsonModel, jsonObject);
    }
}
