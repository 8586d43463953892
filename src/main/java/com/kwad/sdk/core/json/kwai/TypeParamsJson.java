/*
 * Converts the two int fields of a JsTypeParams model to and from JSON. Keys for reading are
 * decoded from entries 0 to 15 of xorKeys and keys for writing from entries 16 to 31. Zero counts
 * as unset: it is never written, and a missing or non-numeric value reads back as 0.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.JsTypeHandler.JsTypeParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

public final class TypeParamsJson implements JsonConverter {
    private static short[] xorKeys = {9495, 9498, 9491, 9478, 3454, 3426, 3439,
                    3447, 3402, 3451, 3452, 3439, 3450, 3431, 3425, 3424, 2777, 2772, 2781,
                    2760, 9851, 9831, 9834, 9842, 9807, 9854, 9849, 9834, 9855, 9826, 9828,
                    9829
    };

    // XOR-decodes the entries of xorKeys between the two indices with the given key
    private static String decode(int length, int offset, int key) {
        // For example, decode(4, 16, 3342) builds a 12-character key from entries 4 through 15.
        char[] chars = new char[offset - length];
        for (int i = 0; i < offset - length; i++) {
            chars[i] = (char) (xorKeys[length + i] ^ key);
        }
        return new String(chars);
    }

    private static void parseTypeParams(JsTypeParams typeParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Both fields are overwritten on every call with a non-null object, so values absent from
        // the JSON are reset to 0 rather than kept.
        typeParams.type = jsonObject.optInt(decode(0, 4, 9571));
        typeParams.param = jsonObject.optInt(decode(4, 16, 3342));
    }

    /**
     * Returns the passed object, or a new one when it is null, after adding only the nonzero
     * fields.
     */
    private static JSONObject buildTypeParams(JsTypeParams typeParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (typeParams.type != 0) {
            JsonUtils.putValue(jsonObject, decode(16, 20, 2733), typeParams.type);
        }
        if (typeParams.param != 0) {
            JsonUtils.putValue(jsonObject, decode(20, 32, 9739), typeParams.param);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Casts to JsTypeParams, so any other model type throws ClassCastException.
        parseTypeParams((JsTypeParams) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildTypeParams((JsTypeParams) jsonModel, jsonObject);
    }
}
