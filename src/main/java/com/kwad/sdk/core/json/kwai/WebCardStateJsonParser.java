package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.model.PageState;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebCardStateJsonParser implements JsonConverter {
    // Obfuscated string table; each string is stored XOR-ed with its own key.
    private static short[] ENCODED_CHARS = {8141, 8155, 8156, 8156, 8139, 8128, 8154, 8186, 8135, 8131, 8139, 2971, 2972, 2964,
            2961, 2968, 2969, 164, 171, 172, 171, 177, 170, 167, 166, 1194, 1212, 1211, 1211, 1196, 1191, 1213, 1181,
            1184, 1188, 1196, 2913, 2918, 2926, 2923, 2914, 2915, 3847, 3848, 3855, 3848, 3858, 3849, 3844, 3845};

    /**
     * Decodes table entries start through end - 1, XOR-ing each with key. For example, s(0, 11, k)
     * yields an 11-char string.
     */
    private static String s(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    private static void parseCardState(final PageState cardState, final JSONObject cardStateJson) {
        if (cardStateJson == null) {
            return;
        }
        cardState.pageStatus = cardStateJson.optInt(s(0, 11, 8110));
        // optBoolean returns false for a missing key, which matches the value buildCardStateJson
        // omits, so false flags round-trip.
        cardState.isVisible = cardStateJson.optBoolean(s(11, 17, 3069));
        cardState.isFullScreen = cardStateJson.optBoolean(s(17, 25, 194));
    }

    private static JSONObject buildCardStateJson(final PageState cardState,
                                                 final JSONObject cardStateJson) {
        // A non-null argument is filled in place and returned rather than copied.
        JSONObject json = cardStateJson;
        if (json == null) {
            json = new JSONObject();
        }
        if (cardState.pageStatus != 0) {
            JsonUtils.putValue(json, s(25, 36, 1225), cardState.pageStatus);
        }
        // Only true is written. A false flag adds no key and leaves any existing entry in the
        // target object as it was.
        if (cardState.isVisible) {
            JsonUtils.putValue(json, s(36, 42, 2823), cardState.isVisible);
        }
        if (cardState.isFullScreen) {
            JsonUtils.putValue(json, s(42, 50, 3937), cardState.isFullScreen);
        }
        return json;
    }

    @Override
    public void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseCardState((PageState) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return buildCardStateJson((PageState) jsonModel, jsonObject);
    }
}
