/*
 * Converts an HttpDnsInfo holding three lists of IpInfo entries to and from JSON. parseJson and
 * toJson cast the model and delegate to private helpers, and each JSON field name comes from
 * decodeString over its own slice of the encoded table. Reading and writing use separate slices
 * and keys. Parsing rebuilds each list from a JSON array and hands every element to
 * IpInfo.parseJson. Writing passes the three lists to JsonUtils.putValue without any emptiness
 * check.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpDnsInfoParser implements JsonConverter {

    private static short[] encoded = {6712, 6703, 6697, 6693, 6695, 6695, 6703, 6692, 6702, 6662, 6691, 6713, 6718,
            3475, 3472, 3474, 3482, 3492, 3457, 3517, 3480, 3458, 3461, 6177, 6202, 6182, 6187, 6204, 6146, 6183,
            6205, 6202, 4725, 4706, 4708, 4712, 4714, 4714, 4706, 4713, 4707, 4683, 4718, 4724, 4723, 6636, 6639,
            6637, 6629, 6619, 6654, 6594, 6631, 6653, 6650, 6669, 6678, 6666, 6663, 6672, 6702, 6667, 6673, 6678};

    // XOR-decodes the key stored in encoded[startIndex, endIndex)
    private static String decodeString(int startIndex, int endIndex, int key) {
        // Yields endIndex - startIndex characters; for example the slice (0, 13) gives a
        // 13-character name. Each entry is cut to 16 bits by the char cast.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            chars[i] = (char) (encoded[i + startIndex] ^ key);
        }
        return new String(chars);
    }

    private static void parseFields(HttpDnsInfo object, JSONObject jsonObject) {
        // With a null source the three lists keep whatever they held before.
        if (jsonObject == null) {
            return;
        }
        // Each list is replaced by a new empty one before reading, so an absent or non-array field
        // leaves an empty list rather than null. Entries from an earlier parse are dropped.
        object.recommendList = new ArrayList<>();
        JSONArray recommendListArray = jsonObject.optJSONArray(decodeString(0, 13, 6730));
        if (recommendListArray != null) {
            // One IpInfo is added per array slot, so a three-element array yields three entries.
            // optJSONObject returns null for a slot that is not an object, and that null goes
            // straight to IpInfo.parseJson.
            for (int i = 0; i < recommendListArray.length(); i++) {
                HttpDnsInfo.IpInfo item = new HttpDnsInfo.IpInfo();
                item.parseJson(recommendListArray.optJSONObject(i));
                object.recommendList.add(item);
            }
        }
        // Same pattern as the recommended list, with its own name slice (13 to 22) and XOR key.
        object.backUpList = new ArrayList<>();
        JSONArray backUpListArray = jsonObject.optJSONArray(decodeString(13, 23, 3569));
        if (backUpListArray != null) {
            for (int i = 0; i < backUpListArray.length(); i++) {
                HttpDnsInfo.IpInfo item = new HttpDnsInfo.IpInfo();
                item.parseJson(backUpListArray.optJSONObject(i));
                object.backUpList.add(item);
            }
        }
        object.otherList = new ArrayList<>();
        JSONArray otherListArray = jsonObject.optJSONArray(decodeString(23, 32, 6222));
        if (otherListArray != null) {
            for (int i = 0; i < otherListArray.length(); i++) {
                HttpDnsInfo.IpInfo item = new HttpDnsInfo.IpInfo();
                item.parseJson(otherListArray.optJSONObject(i));
                object.otherList.add(item);
            }
        }
    }

    private static JSONObject buildJson(HttpDnsInfo object, JSONObject jsonObject) {
        // A null target is replaced by a new JSONObject, which is then returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // All three lists go to putValue whether null, empty or filled; how each case is stored is
        // decided inside JsonUtils.putValue.
        List<HttpDnsInfo.IpInfo> recommendList = object.recommendList;
        JsonUtils.putValue(jsonObject, decodeString(32, 45, 4615), recommendList);
        List<HttpDnsInfo.IpInfo> backUpList = object.backUpList;
        JsonUtils.putValue(jsonObject, decodeString(45, 55, 6542), backUpList);
        List<HttpDnsInfo.IpInfo> otherList = object.otherList;
        JsonUtils.putValue(jsonObject, decodeString(55, 64, 6754), otherList);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject jsonObject) {
        // Any other JsonModel subtype fails this cast with ClassCastException.
        parseFields((HttpDnsInfo) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
        return buildJson((HttpDnsInfo) object, jsonObject);
    }
}
