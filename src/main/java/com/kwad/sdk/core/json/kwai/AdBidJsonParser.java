/*
 * Converts AdBid objects to and from org.json JSONObject through the JsonConverter interface.
 * parseJson and toJson cast the generic model to AdBid and pass it to readFromJson and
 * writeToJson. Each JSON key is rebuilt on every call by decodeString from a fixed slice of
 * encodedChars, and reading and writing use their own slices and XOR keys. Reading copies five
 * fields in order, while writing skips any field that is zero, null or empty.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdBidJsonParser implements com.kwad.sdk.core.JsonConverter {
    /**
     * Every key comes from a fixed index range in this table, so inserting or removing entries
     * shifts the ranges of every later decodeString call.
     */
    private static short[] encodedChars = {8778, 8795, 8780, 8776, 8797, 8768, 8799, 8780, 8800, 8781, 7162, 7164, 7151, 7154, 999, 1004, 993, 960, 998, 1013, 1000, 4142, 4144, 4151, 4119, 4150, 4141, 4144, 4154, 4156, 4108, 4139, 4149, 2073, 2069, 2048, 2065, 2054, 2077, 2069, 2072, 2109, 2064, 7303, 7318, 7297, 7301, 7312, 7309, 7314, 7297, 7341, 7296, 6097, 6103, 6084, 6105, 6555, 6544, 6557, 6588, 6554, 6537, 6548, 1494, 1480, 1487, 1519, 1486, 1493, 1480, 1474, 1476, 1524, 1491, 1485, 9416, 9412, 9425, 9408, 9431, 9420, 9412, 9417, 9452, 9409};

    /**
     * A null object returns early and leaves every field of adBid as it was.
     */
    private static void readFromJson(AdBid adBid, JSONObject json) {
        JSONObject source = json;
        if (source == null) {
            return;
        }
        // optLong and optInt return 0 for a missing or non-numeric key, and optString returns an
        // empty string, so an absent key overwrites any earlier value with that default.
        adBid.creativeId = source.optLong(decodeString(0, 10, 8745));
        adBid.ecpm = source.optLong(decodeString(10, 14, 7071));
        adBid.bidEcpm = source.optInt(decodeString(14, 21, 901));
        adBid.winNoticeUrl = source.optString(decodeString(21, 33, 4185));
        if (adBid.winNoticeUrl == JSONObject.NULL) {
            adBid.winNoticeUrl = "";
        }
        adBid.materialId = source.optString(decodeString(33, 43, 2164));
        if (adBid.materialId == JSONObject.NULL) {
            adBid.materialId = "";
        }
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one, and returns
     * that object so an existing payload can be extended.
     */
    private static JSONObject writeToJson(AdBid adBid, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        long creativeId = adBid.creativeId;
        // Zero counts as unset, so a creativeId of 0 produces no key at all rather than a 0 value.
        if (creativeId != 0) {
            JsonUtils.putValue(result, decodeString(43, 53, 7396), creativeId);
        }
        long ecpm = adBid.ecpm;
        if (ecpm != 0) {
            JsonUtils.putValue(result, decodeString(53, 57, 6068), ecpm);
        }
        int bidEcpm = adBid.bidEcpm;
        if (bidEcpm != 0) {
            JsonUtils.putValue(result, decodeString(57, 64, 6649), bidEcpm);
        }
        String winNoticeUrl = adBid.winNoticeUrl;
        // Null and empty strings are both treated as unset and produce no key.
        if (winNoticeUrl != null && !winNoticeUrl.equals("")) {
            JsonUtils.putValue(result, decodeString(64, 76, 1441), adBid.winNoticeUrl);
        }
        String materialId = adBid.materialId;
        if (materialId != null && !materialId.equals("")) {
            JsonUtils.putValue(result, decodeString(76, 86, 9381), adBid.materialId);
        }
        return result;
    }

    // Decodes a key by XOR-ing a slice of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // The string length is end - start with end exclusive, so (0, 10, ...) yields 10 chars;
        // the cast keeps the low 16 bits of each XOR result.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Both overrides cast without a type check, so passing a model of another type throws
     * ClassCastException.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        readFromJson((AdBid) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdBid) jsonModel, json);
    }
}
