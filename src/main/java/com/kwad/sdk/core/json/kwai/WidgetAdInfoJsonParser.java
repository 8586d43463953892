package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.WidgetAdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WidgetAdInfoJsonParser implements JsonConverter {
    // Obfuscated string table; each string is stored XOR-ed with its own key.
    private static short[] ENCODED_CHARS = {1067, 1077, 1080, 1083, 1081, 1064, 1053, 1080, 1045, 1087, 1075, 1074, 18400, 16683,
            22251, -26723, 1962, 1953, 1977, 1952, 1954, 1953, 1967, 1962, 1949, 1978, 1967, 1980, 1978, 1922, 1967,
            1964, 1963, 1954, 20574, -28376, 20600, 59, 48, 40, 49, 51, 48, 62, 59, 16, 49, 56, 48, 54, 49, 56, 19, 62,
            61, 58, 51, 28336, 22495, 16601, -32337, 9259, 9248, 9272, 9249, 9251, 9248, 9262, 9259, 9245, 9258, 9276,
            9274, 9250, 9258, 9219, 9262, 9261, 9258, 9251, 19683, 18984, 18538, -25818, 3438, 3433, 3444, 3443, 3430,
            3435, 3435, 3398, 3447, 3447, 3403, 3430, 3429, 3426, 3435, 25618, 19682, 31882, 16857, 6256, 6255, 6266,
            6257, 6238, 6255, 6255, 6227, 6270, 6269, 6266, 6259, 695, 698, 691, 678, 1150, 1120, 1133, 1134, 1132,
            1149, 1096, 1133, 1088, 1130, 1126, 1127, 5055, 5044, 5036, 5045, 5047, 5044, 5050, 5055, 5000, 5039, 5050,
            5033, 5039, 5015, 5050, 5049, 5054, 5047, 4960, 4971, 4979, 4970, 4968, 4971, 4965, 4960, 4939, 4970, 4963,
            4971, 4973, 4970, 4963, 4936, 4965, 4966, 4961, 4968, 6895, 6884, 6908, 6885, 6887, 6884, 6890, 6895, 6873,
            6894, 6904, 6910, 6886, 6894, 6855, 6890, 6889, 6894, 6887, 1923, 1924, 1945, 1950, 1931, 1926, 1926, 1963,
            1946, 1946, 1958, 1931, 1928, 1935, 1926, 4785, 4782, 4795, 4784, 4767, 4782, 4782, 4754, 4799, 4796, 4795,
            4786, 7925, 7928, 7921, 7908};

    /**
     * Some entries here are negative shorts. XOR with the int key sign-extends them, and the char
     * cast keeps the low 16 bits, so each one still maps to one UTF-16 unit.
     */
    private static String s(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    private static void parseWidgetAdInfo(final WidgetAdInfo widgetAdInfo,
                                          final JSONObject widgetAdInfoJson) {
        if (widgetAdInfoJson == null) {
            return;
        }
        // optString gives an empty string when the icon key is missing.
        widgetAdInfo.widgetAdIcon = widgetAdInfoJson.optString(s(0, 12, 1116));
        if (widgetAdInfo.widgetAdIcon == JSONObject.NULL) {
            widgetAdInfo.widgetAdIcon = "";
        }
        // The second argument, decoded from slice 12 to 16, is the value used when the key is
        // absent. new String makes a separate copy of it.
        widgetAdInfo.downloadStartLabel = widgetAdInfoJson.optString(s(16, 34, 1998),
                new String(s(12, 16, 6368)));
        // Each label takes its key and its fallback from two separate slices; here the key is
        // slice 37 to 57 and the fallback is slice 34 to 37.
        widgetAdInfo.downloadOngoingLabel = widgetAdInfoJson.optString(s(37, 57, 95),
                new String(s(34, 37, 7765)));
        widgetAdInfo.downloadResumeLabel = widgetAdInfoJson.optString(s(61, 80, 9295),
                new String(s(57, 61, 3794)));
        widgetAdInfo.installAppLabel = widgetAdInfoJson.optString(s(84, 99, 3335),
                new String(s(80, 84, 5091)));
        widgetAdInfo.openAppLabel = widgetAdInfoJson.optString(s(103, 115, 6175),
                new String(s(99, 103, 7897)));
        // optInt falls back to 0, which is the type value the writer omits.
        widgetAdInfo.type = widgetAdInfoJson.optInt(s(115, 119, 707));
    }

    private static JSONObject buildWidgetAdInfoJson(final WidgetAdInfo widgetAdInfo,
                                                    final JSONObject widgetAdInfoJson) {
        // A supplied object is updated in place and returned.
        JSONObject json = widgetAdInfoJson;
        if (json == null) {
            json = new JSONObject();
        }
        if (widgetAdInfo.widgetAdIcon != null && !widgetAdInfo.widgetAdIcon.equals("")) {
            JsonUtils.putValue(json, s(119, 131, 1033), widgetAdInfo.widgetAdIcon);
        }
        // Labels are written with no null or empty check, so fallbacks filled in by parsing are
        // written back out as label values.
        JsonUtils.putValue(json, s(131, 149, 5083), widgetAdInfo.downloadStartLabel);
        JsonUtils.putValue(json, s(149, 169, 4868), widgetAdInfo.downloadOngoingLabel);
        JsonUtils.putValue(json, s(169, 188, 6795), widgetAdInfo.downloadResumeLabel);
        JsonUtils.putValue(json, s(188, 203, 2026), widgetAdInfo.installAppLabel);
        JsonUtils.putValue(json, s(203, 215, 4830), widgetAdInfo.openAppLabel);
        // A type of 0 adds no key and reads back as 0.
        if (widgetAdInfo.type != 0) {
            JsonUtils.putValue(json, s(215, 219, 7809), widgetAdInfo.type);
        }
        return json;
    }

    @Override
    public void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        // Throws ClassCastException for any model that is not a WidgetAdInfo.
        parseWidgetAdInfo((WidgetAdInfo) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return buildWidgetAdInfoJson((WidgetAdInfo) jsonModel, jsonObject);
    }
}
