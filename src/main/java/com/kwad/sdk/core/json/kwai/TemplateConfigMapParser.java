/*
 * Converts SdkConfigData.TemplateConfigMap, which holds three TemplateConfig entries, to and from
 * JSON. fillInfo creates a new TemplateConfig for each slot, attaches it to the map and lets it
 * parse its own nested object. buildJson writes the three models back through JsonUtils.putModel.
 * Key strings are rebuilt by decode from the encoded table using six slices: three for reading and
 * three for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateConfigMapParser implements JsonConverter {
    private static void fillInfo(SdkConfigData.TemplateConfigMap templateConfigMap, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Each config is assigned before its parseJson runs, so all three fields are set after
        // parsing a non-null object, even when a nested key is missing. In that case optJSONObject
        // hands null to TemplateConfig.parseJson.
        TemplateConfig templateConfig = new TemplateConfig();
        templateConfigMap.couponOpenConfig = templateConfig;
        templateConfig.parseJson(jSONObject.optJSONObject(decode(0, 16, 2485)));
        TemplateConfig templateConfig2 = new TemplateConfig();
        templateConfigMap.couponInfoConfig = templateConfig2;
        templateConfig2.parseJson(jSONObject.optJSONObject(decode(16, 32, 7943)));
        TemplateConfig templateConfig3 = new TemplateConfig();
        templateConfigMap.rewardReflowConfig = templateConfig3;
        templateConfig3.parseJson(jSONObject.optJSONObject(decode(32, 50, 1351)));
    }

    private static JSONObject buildJson(SdkConfigData.TemplateConfigMap templateConfigMap, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The three models go to putModel without a null check here, so how a null field is
        // written is left to JsonUtils.
        JsonUtils.putModel(jSONObject, decode(50, 66, 2294), templateConfigMap.couponOpenConfig);
        JsonUtils.putModel(jSONObject, decode(66, 82, 4699), templateConfigMap.couponInfoConfig);
        JsonUtils.putModel(jSONObject, decode(82, 100, 5268), templateConfigMap.rewardReflowConfig);
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillInfo((SdkConfigData.TemplateConfigMap) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((SdkConfigData.TemplateConfigMap) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // The slices differ in length: decode(0, 16, 2485) and decode(16, 32, 7943) read sixteen
        // entries each, while decode(32, 50, 1351) reads eighteen.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {2518, 2522, 2496, 2501, 2522, 2523, 2554, 2501, 2512, 2523, 2550, 2522, 2523, 2515, 2524, 2514, 8036, 8040, 8050, 8055, 8040, 8041, 8014, 8041, 8033, 8040, 8004, 8040, 8041, 8033, 8046, 8032, 1333, 1314, 1328, 1318, 1333, 1315, 1301, 1314, 1313, 1323, 1320, 1328, 1284, 1320, 1321, 1313, 1326, 1312, 2197, 2201, 2179, 2182, 2201, 2200, 2233, 2182, 2195, 2200, 2229, 2201, 2200, 2192, 2207, 2193, 4664, 4660, 4654, 4651, 4660, 4661, 4626, 4661, 4669, 4660, 4632, 4660, 4661, 4669, 4658, 4668, 5350, 5361, 5347, 5365, 5350, 5360, 5318, 5361, 5362, 5368, 5371, 5347, 5335, 5371, 5370, 5362, 5373, 5363};
}
