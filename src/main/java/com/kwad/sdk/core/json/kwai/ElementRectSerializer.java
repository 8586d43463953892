/*
 * Converts an element rectangle, two double coordinates and two int sizes, between the model and a
 * JSONObject. parseJson and toJson each have a private overload taking the concrete type, and the
 * public overrides cast the JsonModel and call it, with Java picking the overload by static
 * argument type. Key names are decoded on each call from encodedChars, and zero values are left
 * out when writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ElementRectSerializer implements JsonConverter {
    /**
     * Masked key characters for both directions; each slice is one key, and reading and writing
     * use different slices and XOR masks.
     */
    private static short[] encodedChars = new short[]{7669, 1466, 6275, 6301, 6288, 6272, 6300, 6674, 6687, 6675, 6685, 6674, 6670, 3252, 3737, 866, 892, 881, 865, 893, 6460, 6449, 6461, 6451, 6460, 6432};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            // Each output char is one table entry XOR the mask, cut to 16 bits.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void parseJson(com.kwad.sdk.core.webview.bridge.model.ElementRectInfo elementRectInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing x, y, width or height reads as 0; optInt
        // truncates a fraction, so 12.7 becomes 12.
        elementRectInfo.x = json.optDouble(decode(0, 1, 7565), 0.0D);
        // The 0.0 fallback of optDouble also applies when the value is present but not a number.
        elementRectInfo.y = json.optDouble(decode(1, 2, 1475), 0.0D);
        elementRectInfo.width = json.optInt(decode(2, 7, 6388));
        elementRectInfo.height = json.optInt(decode(7, 13, 6778));
    }

    private static JSONObject toJson(com.kwad.sdk.core.webview.bridge.model.ElementRectInfo elementRectInfo, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }

        // Exact comparison with 0.0 omits only a zero coordinate; -0.0 also compares equal to 0.0,
        // so it is dropped too.
        if (elementRectInfo.x != 0.0D) {
            JsonUtils.putValue(result, decode(13, 14, 3276), elementRectInfo.x);
        }

        if (elementRectInfo.y != 0.0D) {
            JsonUtils.putValue(result, decode(14, 15, 3808), elementRectInfo.y);
        }

        if (elementRectInfo.width != 0) {
            JsonUtils.putValue(result, decode(15, 20, 789), elementRectInfo.width);
        }

        if (elementRectInfo.height != 0) {
            JsonUtils.putValue(result, decode(20, 26, 6484), elementRectInfo.height);
        }

        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast selects the private overload; without it this call would resolve to this same
        // method and recurse.
        parseJson((com.kwad.sdk.core.webview.bridge.model.ElementRectInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.sdk.core.webview.bridge.model.ElementRectInfo) jsonModel, json);
    }
}
