/*
 * Converts an AdMatrixInfo.RotateDegreeInfo, made of two ints, to and from a JSONObject. parseJson
 * and toJson cast the model and hand it to readFields and writeFields, which get each key by
 * decoding a slice of encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RotateDegreeInfoConverter implements JsonConverter {
    private static short[] encodedChars = new short[]{4256, 4285, 4262, 4275, 4262, 4279, 4246, 4279, 4277, 4256, 4279, 4279, 3491, 3502, 3509, 3490, 3492, 3507, 3502, 3496, 3497, 3815, 3834, 3809, 3828, 3809, 3824, 3793, 3824, 3826, 3815, 3824, 3824, 8762, 8759, 8748, 8763, 8765, 8746, 8759, 8753, 8752};

    // XORs the entries from start (inclusive) to end (exclusive) with key
    private static String decode(int start, int end, int key) {
        // Length is end − start, so decode(0, 12, 4306) returns twelve characters.
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            out[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(out);
    }

    private static void readFields(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jsonObject) {
        // A null input keeps the existing rotateDegree and direction values.
        if (jsonObject == null) {
            return;
        }
        // Both reads use optInt, which yields 0 for a missing or non-numeric value.
        rotateDegreeInfo.rotateDegree = jsonObject.optInt(decode(0, 12, 4306));
        rotateDegreeInfo.direction = jsonObject.optInt(decode(12, 21, 3527));
    }

    private static JSONObject writeFields(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jsonObject) {
        JSONObject result = jsonObject;
        // Without a target object a fresh one is built; otherwise fields are added to the caller's
        // object, which is then returned.
        if (jsonObject == null) {
            result = new JSONObject();
        }
        // Zero values are left out of the output. This matches the 0 that optInt produces for an
        // absent key, so a value of 0 is carried by omission.
        if (rotateDegreeInfo.rotateDegree != 0) {
            JsonUtils.putValue(result, decode(21, 33, 3733), rotateDegreeInfo.rotateDegree);
        }
        if (rotateDegreeInfo.direction != 0) {
            JsonUtils.putValue(result, decode(33, 42, 8798), rotateDegreeInfo.direction);
        }
        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Any model other than a RotateDegreeInfo fails this cast with ClassCastException.
        RotateDegreeInfoConverter.readFields((AdMatrixInfo.RotateDegreeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return RotateDegreeInfoConverter.writeFields((AdMatrixInfo.RotateDegreeInfo) jsonModel, jsonObject);
    }
}
