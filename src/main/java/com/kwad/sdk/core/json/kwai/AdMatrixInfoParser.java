/*
 * Converts an AdMatrixInfo to and from a JSONObject. The converter methods cast and delegate to
 * readInfo and writeInfo. On reading, the two nested models each parse their own sub-object and
 * every array element becomes one MatrixTag. On writing, the same three entries are put back with
 * no filtering.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMatrixInfoParser implements com.kwad.sdk.core.JsonConverter {

    /**
     * Characters for the six decoded key strings used below, three for reading and three for
     * writing.
     */
    private static short[] STRING_TABLE = {
            8133, 8130, 8143, 8154, 8147, 8133, 3014, 3011, 3043, 3014, 3027, 3014, 3057, 2965, 2510, 2523, 2525, 4155, 4156, 4145, 4132, 4141, 4155, 2739, 2742, 2710, 2739, 2726, 2739, 2692, 2784, 7877, 7888, 7894
    };

    // Decodes the slice [start, end) of STRING_TABLE by XOR with the given key.
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) ((int) STRING_TABLE[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readInfo(AdMatrixInfo matrixInfo, JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        (matrixInfo.styles = new AdMatrixInfo.Styles()).parseJson(jsonObject.optJSONObject(decrypt(0, 6, 8118)));
        (matrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2()).parseJson(jsonObject.optJSONObject(decrypt(6, 14, 2983)));
        // A new tag list is created before the array lookup. A missing array gives an empty list
        // rather than keeping older tags.
        matrixInfo.tag = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray(decrypt(14, 17, 2490));
        if (array != null) {
            // Non-object elements reach MatrixTag.parseJson as null and are still added, so the
            // list matches the array length.
            for (int i = 0; i < array.length(); i++) {
                AdMatrixInfo.MatrixTag matrixTag = new AdMatrixInfo.MatrixTag();
                matrixTag.parseJson(array.optJSONObject(i));
                matrixInfo.tag.add(matrixTag);
            }
        }
    }

    private static JSONObject writeInfo(AdMatrixInfo matrixInfo, JSONObject jsonObject) {
        JSONObject json = jsonObject;
        if (jsonObject == null) {
            json = new JSONObject();
        }
        // Nested models and the tag list are written on every call. How a null value is handled is
        // up to JsonUtils.
        JsonUtils.putJsonModel(json, decrypt(17, 23, 4168), matrixInfo.styles);
        JsonUtils.putJsonModel(json, decrypt(23, 31, 2770), matrixInfo.adDataV2);
        JsonUtils.putValue(json, decrypt(31, 34, 7857), matrixInfo.tag);
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        // A model of any other type fails here with ClassCastException.
        readInfo((AdMatrixInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        return writeInfo((AdMatrixInfo) model, jsonObject);
    }
}
