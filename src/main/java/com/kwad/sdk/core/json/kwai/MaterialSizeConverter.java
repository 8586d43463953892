/*
 * Converts an AdInfo.MaterialSize with two int fields to and from a JSONObject. The JsonConverter
 * methods cast the model and delegate to private helpers. Keys are built by decode from ENCODED:
 * reads use indices 0 to 11 and writes use 11 to 22.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MaterialSizeConverter implements JsonConverter {
    /**
     * A null object leaves both fields as they were. A missing key sets its field to 0.
     */
    private static void fillFromJson(AdInfo.MaterialSize materialSize, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        materialSize.width = jSONObject.optInt(decode(0, 5, 4020));
        materialSize.height = jSONObject.optInt(decode(5, 11, 2258));
    }

    /**
     * Zero dimensions are omitted. A 0 by 0 size therefore adds nothing, and a caller-supplied
     * object comes back with no keys added.
     */
    private static JSONObject toJson(AdInfo.MaterialSize materialSize, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (materialSize.width != 0) {
            JsonUtils.putValue(jSONObject, decode(11, 16, 4838), materialSize.width);
        }
        if (materialSize.height != 0) {
            JsonUtils.putValue(jSONObject, decode(16, 22, 6024), materialSize.height);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((AdInfo.MaterialSize) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.MaterialSize) jsonModel, jSONObject);
    }

    private static short[] ENCODED = {4035, 4061, 4048, 4032, 4060, 2234, 2231, 2235, 2229, 2234, 2214, 4753, 4751, 4738, 4754, 4750, 6112, 6125, 6113, 6127, 6112, 6140};

    // XOR-decodes the slice [offset, size) of ENCODED with xorBase
    private static String decode(int offset, int size, int xorBase) {
        // For example, decode(5, 11, 2258) yields 6 characters, each being ENCODED[5 + i] XOR
        // 2258.
        char[] result = new char[size - offset];
        for (int i = 0; i < size - offset; i++) {
            result[i] = (char) (ENCODED[offset + i] ^ xorBase);
        }
        return new String(result);
    }
}
