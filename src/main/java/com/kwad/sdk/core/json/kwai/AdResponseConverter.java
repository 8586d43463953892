/*
 * Converts a CachedResource to and from a JSONObject for the JsonConverter interface. parseJson
 * and toJson cast the JsonModel and pass it to private static helpers that do the work. Reading
 * copies one int, three strings and a nested PageStatus. Writing emits the int and strings only
 * when they hold a non-default value. Each call rebuilds its key strings with decode from the
 * shared ENCODED table, and reading and writing use separate slices of it.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.cache.kwai.CachedResource;
import com.kwad.components.cache.kwai.PageStatus;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdResponseConverter implements JsonConverter {
    /**
     * A null object returns at once and leaves every field untouched. Otherwise each field is
     * overwritten, and optInt and optString supply 0 or an empty string for keys that are absent.
     */
    private static void fillFromJson(CachedResource cachedResource, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        cachedResource.status = jSONObject.optInt(decode(0, 6, 6667));
        cachedResource.contentEncoding =
                jSONObject.optString(decode(6, 22, 9568));
        if (cachedResource.contentEncoding == JSONObject.NULL) {
            cachedResource.contentEncoding = "";
        }
        cachedResource.pageUrl = jSONObject.optString(decode(22, 35, 7401));
        if (cachedResource.pageUrl == JSONObject.NULL) {
            cachedResource.pageUrl = "";
        }
        cachedResource.resourceUrl = jSONObject.optString(decode(35, 47, 2288));
        if (cachedResource.resourceUrl == JSONObject.NULL) {
            cachedResource.resourceUrl = "";
        }
        // headerConfig is replaced by a fresh instance on every fill, even when the key is absent,
        // so no earlier page status survives.
        cachedResource.headerConfig = new PageStatus();
        cachedResource.headerConfig.parseJson(jSONObject.optJSONObject(decode(47, 54, 1935)));
    }

    /**
     * The caller's object is reused when one is given, so keys already in it stay and matching
     * keys are overwritten; a null argument gets a new object. Zero and empty-string fields are
     * left out, and parsing the result back yields those same defaults for them.
     */
    private static JSONObject toJson(CachedResource cachedResource, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (cachedResource.status != 0) {
            JsonUtils.putValue(jSONObject, decode(54, 60, 1525), cachedResource.status);
        }
        if (cachedResource.contentEncoding != null && !cachedResource.contentEncoding.equals("")) {
            JsonUtils.putValue(jSONObject, decode(60, 76, 179), cachedResource.contentEncoding);
        }
        if (cachedResource.pageUrl != null && !cachedResource.pageUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(76, 89, 759), cachedResource.pageUrl);
        }
        if (cachedResource.resourceUrl != null && !cachedResource.resourceUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(89, 101, 7541), cachedResource.resourceUrl);
        }
        // Unlike the other fields, headerConfig is written without a check.
        JsonUtils.putModel(jSONObject, decode(101, 108, 4719), cachedResource.headerConfig);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException when the model is not a CachedResource.
        fillFromJson((CachedResource) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CachedResource) jsonModel, jSONObject);
    }

    /**
     * Holds the key characters for both directions, stored back to back. Each call site owns the
     * range between its two indices and uses its own XOR value.
     */
    private static short[] ENCODED = {6744, 6783, 6762, 6783, 6782, 6776, 9507, 9487, 9486, 9492, 9477, 9486, 9492, 9549, 9509, 9486, 9475, 9487, 9476, 9481, 9486, 9479, 7338, 7304, 7306, 7297, 7308, 7364, 7338, 7302, 7303, 7325, 7323, 7302, 7301, 2227, 2207, 2206, 2180, 2197, 2206, 2180, 2269, 2212, 2185, 2176, 2197, 2023, 2026, 2030, 2027, 2026, 2045, 2044, 1446, 1409, 1428, 1409, 1408, 1414, 240, 220, 221, 199, 214, 221, 199, 158, 246, 221, 208, 220, 215, 218, 221, 212, 692, 662, 660, 671, 658, 730, 692, 664, 665, 643, 645, 664, 667, 7478, 7450, 7451, 7425, 7440, 7451, 7425, 7512, 7457, 7436, 7429, 7440, 4615, 4618, 4622, 4619, 4618, 4637, 4636};

    // XOR-decodes the slice [offset, size) of ENCODED with xorBase
    private static String decode(int offset, int size, int xorBase) {
        // The second argument is an end index, not a length. For example, decode(6, 22, 9568)
        // builds a 16-character string from ENCODED[6] through ENCODED[21], each XORed with 9568.
        char[] result = new char[size - offset];
        for (int i = 0; i < size - offset; i++) {
            result[i] = (char) (ENCODED[offset + i] ^ xorBase);
        }
        return new String(result);
    }
}
