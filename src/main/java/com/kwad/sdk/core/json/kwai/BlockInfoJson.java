/*
 * Converts a BlockInfo model to and from JSON, covering a stack string, an error message and two
 * boolean flags. Keys are rebuilt with decodeString on each access, and parseJson and toJson only
 * cast the model and call the static helpers.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.block.BlockInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BlockInfoJson implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {7194, 7192, 7171, 7172, 7198, 7183, 7192, 7204, 7179, 7175, 7183, 4944, 4935, 4935,
            4954, 4935, 4984, 4934, 4946, 3518, 3492, 3475, 3518, 3492, 3510, 3509, 3515, 3506, 147, 154, 136, 182, 154,
            143, 137, 146, 131, 5160, 5162, 5169, 5174, 5164, 5181, 5162, 5142, 5177, 5173, 5181, 6090, 6109, 6109,
            6080, 6109, 6114, 6108, 6088, 1553, 1547, 1596, 1553, 1547, 1561, 1562, 1556, 1565, 8429, 8420, 8438, 8392,
            8420, 8433, 8439, 8428, 8445};

    /**
     * Builds end - start chars, each encodedChars[start + i] XOR key; for example, (0, 11, k)
     * yields eleven chars.
     */
    private static String decodeString(int start, int end, int key) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(buffer);
    }

    private static void parseFields(BlockInfo instance, JSONObject json) {
        // Null input returns before any field is touched.
        if (json == null) {
            return;
        }

        if ((instance.stackInfo = json.optString(decodeString(0, 11, 7274))) == JSONObject.NULL) {
            instance.stackInfo = "";
        }

        if ((instance.errorMsg = json.optString(/* key */ decodeString(11, 19, 4917))) == JSONObject.NULL) {
            instance.errorMsg = "";
        }

        // optBoolean gives false for a missing key and accepts both booleans and the strings
        // "true" or "false".
        instance.isMainThread = json.optBoolean(decodeString(19, 28, 3543));
        instance.isAnr = json.optBoolean(decodeString(28, 37, 251));
    }

    private static JSONObject toJsonObject(BlockInfo instance, JSONObject json) {
        JSONObject jsonObject = json;
        // Output goes into the caller's object when given, otherwise into a new one.
        if (json == null) {
            jsonObject = new JSONObject();
        }
        String str = instance.stackInfo;
        // Null and empty strings are not written, so only fields with content appear.
        if (str != null &&
                !str.equals("")) {
            JsonUtils.putValue(jsonObject, decodeString(37, 48, 5208), instance.stackInfo);
        }
        String str2 = instance.errorMsg;
        if (str2 != null &&
                !str2.equals("")) {
            JsonUtils.putValue(jsonObject, decodeString(48, 56, 6063), instance.errorMsg);
        }
        boolean flag = instance.isMainThread;
        // Each flag is written only when true; a false flag adds no key at all.
        if (flag) {
            JsonUtils.putValue(jsonObject, decodeString(56, 65, 1656), flag);
        }
        boolean flag2 = instance.isAnr;
        if (flag2) {
            JsonUtils.putValue(jsonObject, decodeString(65, 74, 8325), flag2);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((BlockInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((BlockInfo) jsonModel, json);
    }
}
