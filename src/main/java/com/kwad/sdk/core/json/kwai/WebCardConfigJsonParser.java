/*
 * Reads and writes the single integer field of WebCardConfig as JSON through the JsonConverter
 * interface. The overrides cast the model and delegate to readFromJson and writeToJson, which
 * build the key through decodeString from encodedChars. A missing key reads as 0, and 0 is not
 * written.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

public final class WebCardConfigJsonParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {1692, 1675, 1689, 1679, 1692, 1674, 1722, 1679, 1693, 1669, 1725, 1690, 1679, 1690, 1675, 1, 22, 4, 18, 1, 23, 39, 18, 0, 24, 32, 7, 18, 7, 22};

    private static void readFromJson(com.kwad.components.core.webview.handler.model.WebCardConfig webCardConfig, JSONObject json) {
        JSONObject source = json;
        // A null object returns early and keeps the current configValue.
        if (source == null) {
            return;
        }
        // optInt returns 0 for an absent or non-numeric value.
        webCardConfig.configValue = source.optInt(decodeString(0, 15, 1774));
    }

    private static JSONObject writeToJson(com.kwad.components.core.webview.handler.model.WebCardConfig webCardConfig, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        int configValue = webCardConfig.configValue;
        // Zero counts as unset, so a configValue of 0 yields an empty object unless the caller
        // passed one in.
        if (configValue != 0) {
            JsonUtils.putValue(result, decodeString(15, 30, 115), configValue);
        }
        return result;
    }

    // Decodes a key by XOR-ing a slice of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // The length is end - start; for example, (0, 15, ...) gives 15 chars, each cut to 16 bits
        // by the cast.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Passing a model that is not a WebCardConfig fails the cast with ClassCastException.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        readFromJson((com.kwad.components.core.webview.handler.model.WebCardConfig) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return writeToJson((com.kwad.components.core.webview.handler.model.WebCardConfig) jsonModel, json);
    }
}
