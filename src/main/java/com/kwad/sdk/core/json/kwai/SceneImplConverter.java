/*
 * Converts a SceneImpl to and from a JSONObject: a nested URLPackage, two longs, six values read
 * with optInt, a boolean and three strings. parseJson and toJson cast the model and call
 * readFields or writeFields, which decode each key from a slice of encodedChars, with separate
 * slices for reading and writing. Reading creates a new URLPackage and fills the scalars with the
 * org.json opt getters. Writing adds the nested package unconditionally and adds every other field
 * only when it differs from its default.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SceneImplConverter implements JsonConverter {
    private static short[] encodedChars = new short[]{5419, 5420, 5426, 5390, 5439, 5437, 5429, 5439, 5433, 5435, 7736, 7719, 7739, 7681, 7724, 3390, 3381, 3375, 3369, 3362, 3336, 3384, 3390, 3381, 3390, 1400, 1405, 1367, 1388, 1396, 8814, 8812, 8827, 8806, 8800, 8801, 2455, 2441, 2436, 2452, 2440, 662, 667, 663, 665, 662, 650, 4417, 4420, 4467, 4436, 4441, 4428, 4421, 2244, 2260, 2245, 2258, 2258, 2265, 2296, 2245, 2270, 2258, 2265, 2243, 2262, 2243, 2270, 2264, 2265, 5638, 5645, 5645, 5644, 5691, 5632, 5639, 5663, 5669, 5633, 5638, 5633, 5695, 5633, 5638, 5644, 5639, 5663, 6879, 6876, 6878, 6870, 6888, 6863, 6865, 7115, 7104, 7117, 7163, 7116, 7130, 7129, 7110, 7111, 7130, 7116, 4026, 4017, 4028, 3978, 4029, 4011, 4008, 4023, 4022, 4011, 4029, 3982, 4074, 1326, 1321, 1335, 1291, 1338, 1336, 1328, 1338, 1340, 1342, 4704, 4735, 4707, 4697, 4724, 4050, 4057, 4035, 4037, 4046, 4068, 4052, 4050, 4057, 4050, 7968, 7973, 7951, 7988, 7980, 3546, 3544, 3535, 3538, 3540, 3541, 4908, 4914, 4927, 4911, 4915, 5879, 5882, 5878, 5880, 5879, 5867, 3434, 3439, 3416, 3455, 3442, 3431, 3438, 8370, 8354, 8371, 8356, 8356, 8367, 8334, 8371, 8360, 8356, 8367, 8373, 8352, 8373, 8360, 8366, 8367, 3931, 3920, 3920, 3921, 3942, 3933, 3930, 3906, 3960, 3932, 3931, 3932, 3938, 3932, 3931, 3921, 3930, 3906, 6325, 6326, 6324, 6332, 6274, 6309, 6331, 9545, 9538, 9551, 9593, 9550, 9560, 9563, 9540, 9541, 9560, 9550, 7514, 7505, 7516, 7530, 7517, 7499, 7496, 7511, 7510, 7499, 7517, 7534, 7434};

    // XORs the entries from index (inclusive) to offset (exclusive) with key
    private static String decode(int index, int offset, int key) {
        // Output length is offset − index, so decode(0, 10, 5470) gives ten characters.
        char[] out = new char[offset - index];
        for (int i = 0; i < offset - index; ++i) {
            out[i] = (char) (encodedChars[index + i] ^ key);
        }
        return new String(out);
    }

    private static void readFields(SceneImpl sceneImpl, JSONObject jsonObject) {
        // A null input returns before the URLPackage is replaced, so the model keeps all its
        // current values.
        if (jsonObject == null) {
            return;
        }
        // A fresh URLPackage is created on every read. If its key is missing, optJSONObject
        // returns null and that null is handed to its parseJson.
        sceneImpl.urlPackage = new URLPackage();
        sceneImpl.urlPackage.parseJson(jsonObject.optJSONObject(decode(0, 10, 5470)));
        // optLong and optInt return 0 for a missing or non-numeric key, the value writeFields
        // treats as unset and omits.
        sceneImpl.posId = jsonObject.optLong(decode(10, 15, 7752));
        sceneImpl.entryScene = jsonObject.optLong(decode(15, 25, 3419));
        sceneImpl.adNum = jsonObject.optInt(decode(25, 30, 1305));
        sceneImpl.action = jsonObject.optInt(decode(30, 36, 8719));
        sceneImpl.width = jsonObject.optInt(decode(36, 41, 2528));
        sceneImpl.height = jsonObject.optInt(decode(41, 47, 766));
        sceneImpl.adStyle = jsonObject.optInt(decode(47, 54, 4384));
        sceneImpl.screenOrientation = jsonObject.optInt(decode(54, 71, 2231));
        // optBoolean gives false when the key is absent, which matches the write side: only true
        // is ever emitted.
        sceneImpl.needShowMiniWindow = jsonObject.optBoolean(decode(71, 89, 5736));
        sceneImpl.backUrl = jsonObject.optString(decode(89, 96, 6845));
        if (sceneImpl.backUrl == JSONObject.NULL) {
            sceneImpl.backUrl = "";
        }
        sceneImpl.bidResponse = jsonObject.optString(decode(96, 107, 7081));
        if (sceneImpl.bidResponse == JSONObject.NULL) {
            sceneImpl.bidResponse = "";
        }
        sceneImpl.bidResponseV2 = jsonObject.optString(decode(107, 120, 4056));
        if (sceneImpl.bidResponseV2 == JSONObject.NULL) {
            sceneImpl.bidResponseV2 = "";
        }
    }

    private static JSONObject writeFields(SceneImpl sceneImpl, JSONObject jsonObject) {
        // Reassigning the parameter means the caller's object, if given, is filled and returned;
        // otherwise a new one is.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The nested package is passed with no null check; how a null urlPackage is treated rests
        // with JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(jsonObject, decode(120, 130, 1371), sceneImpl.urlPackage);
        // Each numeric field from here on is written only when non-zero, so a zero value is
        // carried by the key's absence.
        if (sceneImpl.posId != 0L) {
            JsonUtils.putValue(jsonObject, decode(130, 135, 4624), sceneImpl.posId);
        }
        if (sceneImpl.entryScene != 0L) {
            JsonUtils.putValue(jsonObject, decode(135, 145, 4023), sceneImpl.entryScene);
        }
        if (sceneImpl.adNum != 0) {
            JsonUtils.putValue(jsonObject, decode(145, 150, 8001), sceneImpl.adNum);
        }
        if (sceneImpl.action != 0) {
            JsonUtils.putValue(jsonObject, decode(150, 156, 3515), sceneImpl.action);
        }
        if (sceneImpl.width != 0) {
            JsonUtils.putValue(jsonObject, decode(156, 161, 4955), sceneImpl.width);
        }
        if (sceneImpl.height != 0) {
            JsonUtils.putValue(jsonObject, decode(161, 167, 5791), sceneImpl.height);
        }
        if (sceneImpl.adStyle != 0) {
            JsonUtils.putValue(jsonObject, decode(167, 174, 3339), sceneImpl.adStyle);
        }
        if (sceneImpl.screenOrientation != 0) {
            JsonUtils.putValue(jsonObject, decode(174, 191, 8385), sceneImpl.screenOrientation);
        }
        // Only true is written; false is represented by leaving the key out.
        if (sceneImpl.needShowMiniWindow) {
            JsonUtils.putValue(jsonObject, decode(191, 209, 3893), sceneImpl.needShowMiniWindow);
        }
        // The three strings are written only when they are neither null nor empty.
        if (sceneImpl.backUrl != null && !sceneImpl.backUrl.equals("")) {
            JsonUtils.putValue(jsonObject, decode(209, 216, 6359), sceneImpl.backUrl);
        }
        if (sceneImpl.bidResponse != null && !sceneImpl.bidResponse.equals("")) {
            JsonUtils.putValue(jsonObject, decode(216, 227, 9515), sceneImpl.bidResponse);
        }
        if (sceneImpl.bidResponseV2 != null && !sceneImpl.bidResponseV2.equals("")) {
            JsonUtils.putValue(jsonObject, decode(227, 240, 7480), sceneImpl.bidResponseV2);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of any other type fails the cast with ClassCastException.
        readFields((SceneImpl) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((SceneImpl) jsonModel, jsonObject);
    }
}
