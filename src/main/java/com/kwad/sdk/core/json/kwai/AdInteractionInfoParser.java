/*
 * Converts an AdMatrixInfo.AdInteractionInfo to and from a JSONObject through the JsonConverter
 * interface. parseJson and toJson cast the model and hand it to readInfo and writeInfo. Each JSON
 * key is built when it is used, by decoding a slice of STRING_TABLE. Reading fills one int and
 * four nested models, and each nested model parses its own sub-object. Writing puts the same five
 * entries back, but leaves out the style when it is zero.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdInteractionInfoParser implements com.kwad.sdk.core.JsonConverter {

    /**
     * Key characters packed end to end. Each caller decodes its own contiguous slice with its own
     * key, so every start and end index passed to decrypt must stay in step with the order and
     * length of this array.
     */
    private static short[] STRING_TABLE = {
            1886, 1881, 1859, 1874, 1861, 1878, 1876, 1859, 1886, 1857, 1874, 1892, 1859, 1870, 1883, 1874, 8637, 8614, 8623, 8613, 8619, 8583, 8608, 8616, 8609, 1268, 1257, 1266, 1255, 1266, 1251, 1231, 1256, 1248, 1257, 7748, 7771, 7774, 7763, 7762, 7806, 7769, 7761, 7768, 9462, 9460, 9443, 9470, 9464, 9465, 9429, 9462, 9445, 9438, 9465, 9457, 9464, 1699, 1700, 1726, 1711, 1720, 1707, 1705, 1726, 1699, 1724, 1711, 1689, 1726, 1715, 1702, 1711, 7671, 7660, 7653, 7663, 7649, 7629, 7658, 7650, 7659, 2752, 2781, 2758, 2771, 2758, 2775, 2811, 2780, 2772, 2781, 5805, 5810, 5815, 5818, 5819, 5783, 5808, 5816, 5809, 7521, 7523, 7540, 7529, 7535, 7534, 7490, 7521, 7538, 7497, 7534, 7526, 7535
    };

    // Decodes the slice [start, end) of STRING_TABLE by XOR with the given key.
    private static String decrypt(int start, int end, int key) {
        // The result length is end - start. For example, decrypt(0, 16, k) builds 16 chars, where
        // char i is STRING_TABLE[i] XOR k cut to 16 bits. The same slice always decodes to the
        // same string.
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) ((int) STRING_TABLE[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readInfo(AdMatrixInfo.AdInteractionInfo interactionInfo, JSONObject jsonObject) {

        // A null object returns at once and leaves every field as it was, nested models included,
        // so nothing is reset to a default.
        if (jsonObject == null) {
            return;
        }

        // optInt gives 0 when the key is missing or not numeric. Each nested model below is always
        // replaced by a fresh instance and fed optJSONObject's result, which is null when the key
        // is missing, so that class's parseJson decides how to handle an absent sub-object.
        interactionInfo.interactiveStyle = jsonObject.optInt(decrypt(0, 16, 1847));
        (interactionInfo.shakeInfo = new AdMatrixInfo.ShakeInfo()).parseJson(jsonObject.optJSONObject(decrypt(16, 25, 8654)));
        (interactionInfo.rotateInfo = new AdMatrixInfo.RotateInfo()).parseJson(jsonObject.optJSONObject(decrypt(25, 35, 1158)));
        (interactionInfo.slideInfo = new AdMatrixInfo.SplashSlideInfo()).parseJson(jsonObject.optJSONObject(decrypt(35, 44, 7735)));
        (interactionInfo.splashActionBarInfo = new AdMatrixInfo.SplashActionBarInfo())
                .parseJson(jsonObject.optJSONObject(decrypt(44, 57, 9367)));
    }

    private static JSONObject writeInfo(AdMatrixInfo.AdInteractionInfo interactionInfo, JSONObject jsonObject) {
        // When the caller passes no target, a new object is created, so callers must use the
        // return value rather than their own argument.
        JSONObject json = jsonObject;
        if (jsonObject == null) {
            json = new JSONObject();
        }
        // A zero style is skipped. On reading, optInt turns the missing key back into 0, so the
        // round trip still yields the same value.
        if (interactionInfo.interactiveStyle != 0) {
            JsonUtils.putValue(json, decrypt(57, 73, 1738), interactionInfo.interactiveStyle);
        }
        // Nested models are written with no check here; any handling of a null model is left to
        // JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(json, decrypt(73, 82, 7556), interactionInfo.shakeInfo);
        JsonUtils.putJsonModel(json, decrypt(82, 92, 2738), interactionInfo.rotateInfo);
        JsonUtils.putJsonModel(json, decrypt(92, 101, 5854), interactionInfo.slideInfo);
        JsonUtils.putJsonModel(json, decrypt(101, 114, 7424), interactionInfo.splashActionBarInfo);
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        // The cast throws ClassCastException if the converter is registered against any other
        // model type.
        readInfo((AdMatrixInfo.AdInteractionInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        return writeInfo((AdMatrixInfo.AdInteractionInfo) model, jsonObject);
    }
}
