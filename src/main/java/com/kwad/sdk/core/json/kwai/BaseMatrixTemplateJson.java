/*
 * Converts an AdMatrixInfo.BaseMatrixTemplate to and from org.json objects through the
 * JsonConverter interface, reading and writing a string template id and an int render type.
 * parseJson and toJson only cast the model and delegate to the private static helpers, which build
 * every JSON key at call time with decodeString.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BaseMatrixTemplateJson implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {9830, 9847, 9855, 9826, 9854, 9843, 9830, 9847, 9819, 9846, 8464, 8455, 8460, 8454,
            8455, 8464, 8502, 8475, 8466, 8455, 9585, 9568, 9576, 9589, 9577, 9572, 9585, 9568, 9548, 9569, 7868, 7851,
            7840, 7850, 7851, 7868, 7834, 7863, 7870, 7851};

    /**
     * Returns a string of end - start chars, each being encodedChars[start + i] XOR key narrowed
     * to char; for example, (0, 10, k) reads indices 0 through 9 and yields ten chars.
     */
    private static String decodeString(int start, int end, int key) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(buffer);
    }

    private static void parseFields(AdMatrixInfo.BaseMatrixTemplate instance, JSONObject json) {
        // A null object leaves the model's existing values unchanged.
        if (json == null) {
            return;
        }

        if ((instance.templateId = json.optString(decodeString(0, 10, 9746))) == JSONObject.NULL) {
            instance.templateId = "";
        }
        // optInt gives 0 when the key is absent or its value is not numeric.
        instance.renderType = json.optInt(decodeString(10, 20, 8546));
    }

    private static JSONObject toJsonObject(AdMatrixInfo.BaseMatrixTemplate instance, JSONObject json) {
        JSONObject jsonObject = json;
        // When the caller supplies an object, keys are added to it and that same instance is
        // returned.
        if (json == null) {
            jsonObject = new JSONObject();
        }
        // A null or empty id and a zero render type are left out of the output rather than
        // written.
        if (instance.templateId != null &&
                !instance.templateId.equals("")) {
            JsonUtils.putValue(jsonObject, decodeString(20, 30, 9477), instance.templateId);
        }
        if (instance.renderType != 0) {
            JsonUtils.putValue(jsonObject, decodeString(30, 40, 7886), instance.renderType);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((AdMatrixInfo.BaseMatrixTemplate) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((AdMatrixInfo.BaseMatrixTemplate) jsonModel, json);
    }
}
