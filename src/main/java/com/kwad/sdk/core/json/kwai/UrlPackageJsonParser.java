/*
 * Maps URLPackage to and from JSON through the JsonConverter interface, with parseJson and toJson
 * casting the model to URLPackage. The key strings come from decodeString over encodedChars.
 * Reading sets the page and identity fields, and writing skips a zero page and a null or empty
 * identity.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class UrlPackageJsonParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {3197, 3180, 3178, 3176, 259, 270, 271, 260, 286, 259, 286, 275, 1315, 1330, 1332, 1334, 1709, 1696, 1697, 1706, 1712, 1709, 1712, 1725};

    private static void readFromJson(URLPackage urlPackage, JSONObject json) {
        JSONObject source = json;
        // A null object leaves urlPackage unchanged.
        if (source == null) {
            return;
        }
        // A missing page becomes 0 through optInt.
        urlPackage.page = source.optInt(decodeString(0, 4, 3085));
        // optString gives an empty string when the key is absent.
        urlPackage.identity = source.optString(decodeString(4, 12, 362));
        if (urlPackage.identity == JSONObject.NULL) {
            urlPackage.identity = "";
        }
    }

    private static JSONObject writeToJson(URLPackage urlPackage, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        int page = urlPackage.page;
        // A page of 0 is not written, so the output has no key for it.
        if (page != 0) {
            JsonUtils.putValue(result, decodeString(12, 16, 1363), page);
        }
        String identity = urlPackage.identity;
        // Null and empty identities are both skipped.
        if (identity != null && !identity.equals("")) {
            JsonUtils.putValue(result, decodeString(16, 24, 1732), urlPackage.identity);
        }
        return result;
    }

    // Decodes a key by XOR-ing a slice of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // The decoded string has end - start chars; for example, (4, 12, ...) gives 8.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * The casts are unchecked, so a non-URLPackage model throws ClassCastException.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        readFromJson((URLPackage) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return writeToJson((URLPackage) jsonModel, json);
    }
}
