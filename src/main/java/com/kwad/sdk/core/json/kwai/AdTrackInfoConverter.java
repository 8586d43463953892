/*
 * Converts an AdInfo.AdTrackInfo between its fields and a JSONObject for the JsonConverter
 * interface: parseJson fills the int type and the url string list from an object, and toJson
 * writes them back into a given or new object. Every JSON key is built at call time by decode,
 * which XORs a slice of the static table with a per-call key, and reading and writing use separate
 * slices. A null object makes parsing a no-op and leaves the model unchanged.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdTrackInfoConverter implements com.kwad.sdk.core.JsonConverter {
    private static short[] ENCODED_CHARS = {1045, 1048, 1041, 1028, 7892, 7891, 7885, 3374, 3363, 3370, 3391, 6933, 6930, 6924};

    // XORs the slice [start, end) of ENCODED_CHARS with key
    private static String decode(int start, int end, int key) {
        // The result has end - start characters, so decode(4, 7, 7841) reads table entries 4, 5
        // and 6 and returns three characters; an end beyond the table length would throw
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseTrackInfo(AdInfo.AdTrackInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric, the same value toJson leaves out.
        info.type = object.optInt(decode(0, 4, 1121));
        // The list is replaced before the array is read, so each parse drops earlier urls and
        // leaves an empty list when the array is missing.
        info.urls = new ArrayList<>();
        JSONArray array = object.optJSONArray(decode(4, 7, 7841));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is cast to String, so a non-string element such as a number raises
                // ClassCastException.
                info.urls.add((String) array.opt(i));
            }
        }
    }

    private static JSONObject buildTrackJson(AdInfo.AdTrackInfo info, JSONObject object) {
        JSONObject json = object;
        if (object == null) {
            json = new JSONObject();
        }
        int type = info.type;
        // Zero is skipped; since a missing key parses back to 0, a round trip keeps the value.
        if (type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(7, 11, 3418), type);
        }
        List<String> urls = info.urls;
        // Unlike type, the url list is passed to putValue with no check, even when it is empty.
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(11, 14, 7008), urls);
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        // The cast means any other JsonModel subtype raises ClassCastException.
        parseTrackInfo((AdInfo.AdTrackInfo) model, object);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        return buildTrackJson((AdInfo.AdTrackInfo) model, object);
    }
}
