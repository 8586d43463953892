package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebCloseStatusJsonParser implements JsonConverter {
    // Obfuscated string table; each string is stored XOR-ed with its own key.
    private static short[] ENCODED_CHARS = {9424, 9431, 9421, 9436, 9419, 9432, 9434, 9421, 9450, 9420, 9434, 9434, 9436, 9418,
            9418, 3409, 3422, 3421, 3393, 3415, 3430, 3403, 3394, 3415, 4685, 4682, 4688, 4673, 4694, 4677, 4679, 4688,
            4727, 4689, 4679, 4679, 4673, 4695, 4695, 8618, 8613, 8614, 8634, 8620, 8605, 8624, 8633, 8620};

    /**
     * Each call returns a new string of end - start chars taken from the table slice and XOR-ed
     * with key.
     */
    private static String s(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    private static void parseCloseStatus(final WebCloseStatus closeData, final JSONObject closeDataJson) {
        if (closeDataJson == null) {
            return;
        }
        // Missing keys give false and 0, the same defaults the writer skips, so those values
        // round-trip.
        closeData.interactSuccess = closeDataJson.optBoolean(s(0, 15, 9401));
        closeData.closeType = closeDataJson.optInt(s(15, 24, 3378));
    }

    private static JSONObject buildCloseStatusJson(final WebCloseStatus closeData,
                                                   final JSONObject closeDataJson) {
        // When closeDataJson is non-null it is modified and returned rather than copied, and keys
        // not written below keep their current values.
        JSONObject json = closeDataJson;
        if (json == null) {
            json = new JSONObject();
        }
        if (closeData.interactSuccess) {
            JsonUtils.putValue(json, s(24, 39, 4644), closeData.interactSuccess);
        }
        if (closeData.closeType != 0) {
            JsonUtils.putValue(json, s(39, 48, 8649), closeData.closeType);
        }
        return json;
    }

    @Override
    public void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        // Throws ClassCastException if the model is not a WebCloseStatus.
        parseCloseStatus((WebCloseStatus) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return buildCloseStatusJson((WebCloseStatus) jsonModel, jsonObject);
    }
}
