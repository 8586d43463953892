/*
 * Maps an AdMatrixInfo.SplashInfo to and from a JSONObject through its one nested interactionInfo
 * model. Parsing builds a new AdMatrixInfo.AdInteractionInfo and lets that model parse its own
 * sub-object. Writing hands the model to JsonUtils.putJsonModel under a key from decode.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashInteractionParser implements JsonConverter
{

    private static short[] encoded = {3691, 3692, 3702, 3687, 3696, 3683, 3681, 3702, 3691, 3693, 3692, 3659, 3692, 3684,
            3693, 5687, 5680, 5674, 5691, 5676, 5695, 5693, 5674, 5687, 5681, 5680, 5655, 5680, 5688, 5681};

    // XORs the entries [start, end) of the table with the key
    private static String decode(final int start, final int end, final int key) {
        // The key for reading comes from entries [0,15) and the key for writing from [15,30), each
        // with its own XOR key.
        final char[] value = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            value[i] = (char)(SplashInteractionParser.encoded[start + i] ^ key);
        }
        return new String(value);
    }

    private static void parseFields(final AdMatrixInfo.SplashInfo splashInfo, final JSONObject jsonObject) {
        // A null object keeps the existing interactionInfo. Otherwise the next step replaces it
        // with a new instance even when the key is absent, and in that case optJSONObject hands
        // null to the new model's parseJson.
        if (jsonObject == null) {
            return;
        }
        (splashInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo()).parseJson(jsonObject.optJSONObject(decode(0, 15, 3586)));
    }

    private static JSONObject writeFields(final AdMatrixInfo.SplashInfo splashInfo, JSONObject instance) {
        if (instance == null) {
            instance = new JSONObject();
        }
        // interactionInfo may still be null if parseFields never ran or got a null object; it is
        // passed to putJsonModel as it is.
        final AdMatrixInfo.AdInteractionInfo interactionInfo = splashInfo.interactionInfo;
        JsonUtils.putJsonModel(instance, decode(15, 30, 5726), interactionInfo);
        return instance;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        // Throws ClassCastException for any model that is not an AdMatrixInfo.SplashInfo.
        parseFields((AdMatrixInfo.SplashInfo)jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return writeFields((AdMatrixInfo.SplashInfo)jsonModel, jsonObject);
    }
}
