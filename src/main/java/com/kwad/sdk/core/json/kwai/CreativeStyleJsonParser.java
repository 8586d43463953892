/*
 * Converts the webview handler's CreativeStyleParams to and from org.json objects, with keys
 * decoded from encodedStrings by decodeString. Reading falls back to a default built from the
 * first two table entries, and writing always emits both fields.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

public final class CreativeStyleJsonParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedStrings = {7609, 7589, 5489, 5472, 5495, 5491, 5478, 5499, 5476, 5495, 5467, 5494, 9225, 9228, 9275, 9244, 9233, 9220, 9229, 1908, 1893, 1906, 1910, 1891, 1918, 1889, 1906, 1886, 1907, 5752, 5757, 5706, 5741, 5728, 5749, 5756};

    /**
     * XORs entries start through end - 1 with xorKey; the range 0 to 2 is used as a default value
     * text rather than as a key.
     */
    private static String decodeString(int start, int end, int xorKey) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    private static void parseFields(com.kwad.components.core.webview.jshandler.CreativeStyleHandler.CreativeStyleParams creativeStyleParams, JSONObject creativeStyleParamsJson) {
        if (creativeStyleParamsJson == null) {
            return;
        }
        // When the key is missing or not numeric, optLong returns the fallback, a Long parsed from
        // decoded entries 0 and 1; new Long(String) throws NumberFormatException if that text is
        // not a valid long.
        creativeStyleParams.creativeId = creativeStyleParamsJson.optLong(decodeString(2, 12, 5394), new Long(decodeString(0, 2, 7572)));
        // JsonFieldReader.readInt receives the same decoded default text first, the JSON object
        // second and the key third.
        creativeStyleParams.adStyle = JsonFieldReader.readInt(decodeString(0, 2, 7572), creativeStyleParamsJson, decodeString(12, 19, 9320));
    }

    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.CreativeStyleHandler.CreativeStyleParams creativeStyleParams, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }

        // Unlike the other converters, both fields are written even when they are zero.
        long creativeId = creativeStyleParams.creativeId;
        com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(19, 29, 1815), creativeId);
        int adStyle = creativeStyleParams.adStyle;
        com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(29, 36, 5657), adStyle);
        return result;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject json) {
        parseFields((com.kwad.components.core.webview.jshandler.CreativeStyleHandler.CreativeStyleParams) model, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject json) {
        // The cast selects the private static overload; without it this call would resolve to
        // itself and recurse.
        return toJson((com.kwad.components.core.webview.jshandler.CreativeStyleHandler.CreativeStyleParams) model, json);
    }
}
