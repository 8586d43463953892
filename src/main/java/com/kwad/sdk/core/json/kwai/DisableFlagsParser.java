/*
 * Maps the three boolean flags of an AdDisableFlags model to and from a JSONObject, as a
 * JsonConverter. parseJson and toJson only cast the model and hand off to parseFields and
 * writeFields. Each JSON key is rebuilt at call time by decode, from a slice of the shared static
 * table XORed with a key given at the call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.internal.api.AdDisableFlags;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DisableFlagsParser implements JsonConverter
{

    private static short[] encoded = {5597, 5584, 5578, 5592, 5595, 5589, 5596, 5610, 5585, 5592, 5586, 5596, 1335, 1338,
            1312, 1330, 1329, 1343, 1334, 1281, 1340, 1319, 1330, 1319, 1334, 4971, 4966, 4988, 4974, 4973, 4963, 4970,
            4956, 4963, 4966, 4971, 4970, 4874, 4871, 4893, 4879, 4876, 4866, 4875, 4925, 4870, 4879, 4869, 4875, 5664,
            5677, 5687, 5669, 5670, 5672, 5665, 5654, 5675, 5680, 5669, 5680, 5665, 8434, 8447, 8421, 8439, 8436, 8442,
            8435, 8389, 8442, 8447, 8434, 8435};

    // XORs the entries [start, end) of the table with the key
    private static String decode(final int start, final int end, final int key) {
        // The result has exactly end - start chars; start must not exceed end, and end must not
        // exceed the table length, or the allocation or the indexing throws.
        final char[] value = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            // Each entry is XORed with the key and narrowed to a char, so only the low 16 bits of
            // the result are kept.
            value[i] = (char)(DisableFlagsParser.encoded[start + i] ^ key);
        }
        return new String(value);
    }

    private static void parseFields(final AdDisableFlags adDisableFlags, final JSONObject jsonObject) {
        // A null object leaves every flag as it was rather than resetting it to false.
        if (jsonObject == null) {
            return;
        }
        // optBoolean yields false for a missing key or a value it cannot read as a boolean, so
        // absent flags come out false.
        adDisableFlags.disableShake = jsonObject.optBoolean(decode(0, 12, 5561));
        adDisableFlags.disableRotate = jsonObject.optBoolean(decode(12, 25, 1363));
        adDisableFlags.disableSlide = jsonObject.optBoolean(decode(25, 37, 4879));
    }

    private static JSONObject writeFields(final AdDisableFlags adDisableFlags, JSONObject instance) {
        // A caller may pass an object to add into; otherwise a fresh one is made and returned.
        if (instance == null) {
            instance = new JSONObject();
        }
        final boolean disableShake = adDisableFlags.disableShake;
        // Only true flags are written; a false flag leaves no key, and parseFields reads a missing
        // key as false anyway.
        if (disableShake) {
            JsonUtils.putValue(instance, decode(37, 49, 4974), disableShake);
        }
        final boolean disableRotate = adDisableFlags.disableRotate;
        if (disableRotate) {
            JsonUtils.putValue(instance, decode(49, 62, 5700), disableRotate);
        }
        final boolean disableSlide = adDisableFlags.disableSlide;
        if (disableSlide) {
            JsonUtils.putValue(instance, decode(62, 74, 8342), disableSlide);
        }
        return instance;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        // The cast throws ClassCastException if the model is not an AdDisableFlags.
        parseFields((AdDisableFlags)jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return writeFields((AdDisableFlags)jsonModel, jsonObject);
    }
}
