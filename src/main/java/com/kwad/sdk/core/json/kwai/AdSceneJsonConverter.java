/*
 * Converts an AdSceneData model to and from a JSONObject holding a scene id string and an array of
 * ApkInfo entries. parseJson and toJson cast the generic model and hand it to the private helpers.
 * Each time the helpers run, they rebuild every JSON key name by calling decodeString on a slice
 * of the static table.
 */
package com.kwad.sdk.core.json.kwai;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdSceneJsonConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * Each key name is a contiguous run of entries. Reading and writing take their names from
     * separate runs, each with its own XOR key.
     */
    private static short[] stringTable = {4740, 4756, 4754, 4761, 4754, 4798, 4755, 1958, 1975, 1973, 1981, 1975, 1969, 1971, 1957, 127, 111, 105, 98, 105, 69, 104, 9717, 9700, 9702, 9710, 9700, 9698, 9696, 9718};

    // Decodes stringTable[i, i2) by XOR-ing each entry with the key i3.
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * A null object returns at once and changes nothing, so the model keeps whatever values it
     * already had.
     */
    private static void fillFromJson(com.kwad.sdk.model.kwai.AdSceneData adSceneData, JSONObject jSONObject) {
        if (jSONObject != null) {
            adSceneData.sceneId = jSONObject.optString(decodeString(0, 7, 4855));
            if (adSceneData.sceneId == JSONObject.NULL) {
                adSceneData.sceneId = "";
            }
            // Any non-null object resets apkInfos to a new list and drops the old entries. A missing
            // or non-array value leaves it empty rather than null.
            adSceneData.apkInfos = new ArrayList<>();
            JSONArray optJSONArray = jSONObject.optJSONArray(decodeString(7, 15, 2006));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    com.kwad.sdk.model.kwai.ApkInfo apkInfo = new com.kwad.sdk.model.kwai.ApkInfo();
                    // optJSONObject gives null for an element that is not an object, but an
                    // ApkInfo is still created and appended. The list therefore always has one
                    // entry per array element, in array order.
                    apkInfo.parseJson(optJSONArray.optJSONObject(i));
                    adSceneData.apkInfos.add(apkInfo);
                }
            }
        }
    }

    /**
     * Fills the caller's object when one is passed, so keys already in it stay unless overwritten.
     * With null, a new object is filled and returned.
     */
    private static JSONObject toJson(com.kwad.sdk.model.kwai.AdSceneData adSceneData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null or empty sceneId writes no key. Parsing that output gives "" back, because
        // optString returns "" for a missing key.
        if (!(adSceneData.sceneId == null || adSceneData.sceneId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(15, 22, 12), adSceneData.sceneId);
        }
        // Unlike sceneId, apkInfos is written even when empty.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(22, 30, 9605), adSceneData.apkInfos);
        return jSONObject;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // Any model that is not an AdSceneData makes the cast throw ClassCastException.
        fillFromJson((com.kwad.sdk.model.kwai.AdSceneData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.sdk.model.kwai.AdSceneData) jsonModel, jSONObject);
    }
}
