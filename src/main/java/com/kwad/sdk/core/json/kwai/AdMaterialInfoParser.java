/*
 * Converts an AdInfo.AdMaterialInfo to and from a JSONObject. The converter methods cast the model
 * and delegate to readInfo and writeInfo, which decode their key strings from STRING_TABLE at call
 * time. Reading fills a type, a voice flag and a list of MaterialFeature models, each built from
 * one array element.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;

import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMaterialInfoParser implements com.kwad.sdk.core.JsonConverter {

    /**
     * Key and default-value characters stored back to back. The reads and writes decode separate
     * slices, so indices and XOR keys are paired per call.
     */
    private static short[] STRING_TABLE = {
            1764, 2277, 2281, 2300, 2285, 2298, 2273, 2281, 2276, 2268, 2289, 2296, 2285, 2895, 2888, 2885, 2906, 2892, 1319, 1336, 1333, 1332, 1342, 1287, 1342, 1336, 1330, 1332, 268, 256, 277, 260, 275, 264, 256, 269, 295, 260, 256, 277, 276, 275, 260, 1804, 1792, 1813, 1796, 1811, 1800, 1792, 1805, 1845, 1816, 1809, 1796, 1956, 1979, 1974, 1975, 1981, 1924, 1981, 1979, 1969, 1975, 3855, 3843, 3862, 3847, 3856, 3851, 3843, 3854, 3876, 3847, 3843, 3862, 3863, 3856, 3847
    };

    // Decodes the slice [start, end) of STRING_TABLE by XOR with the given key.
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) ((int) STRING_TABLE[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readInfo(AdInfo.AdMaterialInfo materialInfo, JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        // The type is read through JsonFieldReader.readInt, with a one-character decoded string as
        // the fallback argument and the decoded field key.
        materialInfo.materialType = JsonFieldReader.readInt(decrypt(0, 1, 1750), jsonObject, decrypt(1, 13, 2184));
        // new Boolean(String) is true only for a string equal to "true", ignoring case. The
        // decoded five-character slice sets the fallback used when the voice key is missing.
        boolean defaultVideoVoice = new Boolean(decrypt(13, 18, 2857));
        materialInfo.videoVoice = jsonObject.optBoolean(decrypt(18, 28, 1361), defaultVideoVoice);
        // The list is replaced before the array is read. A missing or non-array entry therefore
        // leaves an empty list, not null.
        materialInfo.materialFeatureList = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray(decrypt(28, 43, 353));
        if (array != null) {
            // optJSONObject(i) returns null for a non-object element, yet a MaterialFeature is
            // still created and added. The list length therefore always equals the array length.
            for (int i = 0; i < array.length(); i++) {
                AdInfo.AdMaterialInfo.MaterialFeature feature = new AdInfo.AdMaterialInfo.MaterialFeature();
                feature.parseJson(array.optJSONObject(i));
                materialInfo.materialFeatureList.add(feature);
            }
        }
    }

    private static JSONObject writeInfo(AdInfo.AdMaterialInfo materialInfo, JSONObject jsonObject) {
        JSONObject json = jsonObject;
        if (jsonObject == null) {
            json = new JSONObject();
        }
        // All three fields are written on every call, with no check for default values.
        JsonUtils.putValue(json, decrypt(43, 55, 1889), materialInfo.materialType);
        JsonUtils.putValue(json, decrypt(55, 65, 2002), materialInfo.videoVoice);
        JsonUtils.putValue(json, decrypt(65, 80, 3938), materialInfo.materialFeatureList);
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        readInfo((AdInfo.AdMaterialInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        return writeInfo((AdInfo.AdMaterialInfo) model, jsonObject);
    }
}
