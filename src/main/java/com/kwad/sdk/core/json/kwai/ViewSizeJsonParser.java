/*
 * Converts a ViewSizeModel's width, height and density, all ints, to and from JSON. parseJson and
 * toJson cast the model and hand off to readFromJson and writeToJson. Those build their keys with
 * decode from slices of encodedChars on every call, and writeToJson returns the caller's object,
 * or a new one when passed null.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.view.ViewSizeModel;

import org.json.JSONObject;

public final class ViewSizeJsonParser implements JsonConverter {
    private static short[] encodedChars = {5022, 5019, 5018, 5041, 5005, 4993, 5019, 4992, 5018, 8835, 8833, 8848, 8891, 8834, 8837, 8845, 8840, 8833, 8832, 8891, 8839, 8843, 8849, 8842, 8848, 3002, 3000, 2985, 2946, 2990, 2984, 3006, 3006, 3000, 2990, 2990, 2946, 3006, 2994, 2984, 2995, 2985, 5416, 5421, 5420, 5383, 5435, 5431, 5421, 5430, 5420, 2754, 2752, 2769, 2810, 2755, 2756, 2764, 2761, 2752, 2753, 2810, 2758, 2762, 2768, 2763, 2769, 3352, 3354, 3339, 3360, 3340, 3338, 3356, 3356, 3354, 3340, 3340, 3360, 3356, 3344, 3338, 3345, 3339};

    /**
     * XORs encodedChars[start + index] with key for each index below end - start; for example,
     * decode(67, 84, 3455) makes 17 chars and decode(42, 51, 5464) makes 9.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(ViewSizeModel viewSizeModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero sizes are skipped; on read, optInt returns 0 for the absent keys, so zero fields
        // round-trip as 0.
        if (viewSizeModel.width != 0) {
            JsonUtils.putValue(json, decode(42, 51, 5464), viewSizeModel.width);
        }
        if (viewSizeModel.height != 0) {
            JsonUtils.putValue(json, decode(51, 67, 2725), viewSizeModel.height);
        }
        if (viewSizeModel.density != 0) {
            JsonUtils.putValue(json, decode(67, 84, 3455), viewSizeModel.density);
        }
        return json;
    }

    private static void readFromJson(ViewSizeModel viewSizeModel, JSONObject json) {
        // A null object leaves width, height and density as they were; otherwise all three are
        // reassigned.
        if (json == null) {
            return;
        }
        viewSizeModel.width = json.optInt(decode(0, 9, 5102));
        viewSizeModel.height = json.optInt(decode(9, 25, 8932));
        viewSizeModel.density = json.optInt(decode(25, 42, 3037));
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((ViewSizeModel) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((ViewSizeModel) jsonModel, json);
    }
}
