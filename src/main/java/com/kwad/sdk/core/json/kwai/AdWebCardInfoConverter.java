/*
 * Maps the fields of AdStyleInfo.PlayEndInfo.AdWebCardInfo to and from JSON: two long type values,
 * a card url and card data string, an int play count and two long time values. parseJson copies
 * each field from the object using org.json's opt defaults, so missing keys become 0 or an empty
 * string. toJson writes into the caller's object, or a new one when it is null, and omits any
 * field still at that default. Keys are produced at call time by decode, with one set of table
 * slices for reading and another for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class AdWebCardInfoConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * Entries before 82 serve parseWebCardInfo and entries from 82 serve buildWebCardJson, seven
     * slices each in field order, and the paired slices have equal lengths of 13, 12, 7, 8, 17, 12
     * and 13 characters.
     */
    private static short[] ENCODED_CHARS = {7747, 7758, 7751, 7762, 7803, 7766, 7769, 7763, 7748, 7764, 7766, 7751, 7762, 4391,
            4394, 4387, 4406, 4355, 4412, 4385, 4391, 4385, 4402, 4410, 4391, 4872, 4874, 4889, 4879, 4926, 4889, 4871,
            5727, 5725, 5710, 5720, 5752, 5725, 5704, 5725, 1821, 1823, 1804, 1818, 1837, 1814, 1809, 1801, 1838, 1810,
            1823, 1799, 1853, 1809, 1803, 1808, 1802, 3608, 3610, 3593, 3615, 3624, 3603, 3604, 3596, 3631, 3602, 3606,
            3614, 6665, 6667, 6680, 6670, 6702, 6671, 6662, 6667, 6675, 6718, 6659, 6663, 6671, 4339, 4350, 4343, 4322,
            4299, 4326, 4329, 4323, 4340, 4324, 4326, 4343, 4322, 3620, 3625, 3616, 3637, 3584, 3647, 3618, 3620, 3618,
            3633, 3641, 3620, 9963, 9961, 9978, 9964, 9949, 9978, 9956, 5587, 5585, 5570, 5588, 5620, 5585, 5572, 5585,
            7253, 7255, 7236, 7250, 7269, 7262, 7257, 7233, 7270, 7258, 7255, 7247, 7285, 7257, 7235, 7256, 7234, 2834,
            2832, 2819, 2837, 2850, 2841, 2846, 2822, 2853, 2840, 2844, 2836, 417, 419, 432, 422, 390, 423, 430, 419,
            443, 406, 427, 431, 423};

    // XORs the slice [start, end) of ENCODED_CHARS with key
    private static String decode(int start, int end, int key) {
        // A fresh char array and String are made on every call; nothing is cached, so each parse
        // walks the table seven times.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseWebCardInfo(AdStyleInfo.PlayEndInfo.AdWebCardInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        // optLong returns 0 for an absent key, so after parsing, an absent typeLandscape and an
        // explicit 0 look the same.
        info.typeLandscape = object.optLong(decode(0, 13, 7735));
        info.typePortrait = object.optLong(decode(13, 25, 4435));
        // optString returns "" when the key is absent, so a card without a url ends up with the
        // empty string here.
        if ((info.cardUrl = object.optString(decode(25, 32, 4971))) == JSONObject.NULL) {
            info.cardUrl = "";
        }
        if ((info.cardData = object.optString(decode(32, 40, 5692))) == JSONObject.NULL) {
            info.cardData = "";
        }
        // A missing count gives 0 from optInt, which toJson later treats as unset.
        info.cardShowPlayCount = object.optInt(decode(40, 57, 1918));
        info.cardShowTime = object.optLong(decode(57, 69, 3707));
        info.cardDelayTime = object.optLong(decode(69, 82, 6762));
    }

    private static JSONObject buildWebCardJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo info, JSONObject object) {
        // Passing an object lets the caller collect these fields into an existing JSON; the same
        // reference is returned.
        JSONObject json = object;
        if (object == null) {
            json = new JSONObject();
        }
        long typeLandscape = info.typeLandscape;
        if (typeLandscape != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(82, 95, 4231), typeLandscape);
        }
        long typePortrait = info.typePortrait;
        if (typePortrait != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(95, 107, 3664), typePortrait);
        }
        String cardUrl = info.cardUrl;
        // Both null and "" count as unset and are left out of the output.
        if (cardUrl != null && !cardUrl.equals("")) {
            String cardUrlCopy = info.cardUrl;
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(107, 114, 9864), cardUrlCopy);
        }
        String cardData = info.cardData;
        if (cardData != null && !cardData.equals("")) {
            String cardDataCopy = info.cardData;
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(114, 122, 5552), cardDataCopy);
        }
        int cardShowPlayCount = info.cardShowPlayCount;
        if (cardShowPlayCount != 0) {
            // For example, a count of 3 is written and read back as 3, while 0 is omitted and
            // restored as 0 by optInt's default.
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(122, 139, 7222), cardShowPlayCount);
        }
        long cardShowTime = info.cardShowTime;
        if (cardShowTime != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(139, 151, 2929), cardShowTime);
        }
        long cardDelayTime = info.cardDelayTime;
        if (cardDelayTime != 0L) {
            // Every field is thus optional in the output, and a model holding only defaults yields
            // an empty object.
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(151, 164, 450), cardDelayTime);
        }
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        // The cast raises ClassCastException if the model is not an AdWebCardInfo.
        parseWebCardInfo((AdStyleInfo.PlayEndInfo.AdWebCardInfo) model, object);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        return buildWebCardJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo) model, object);
    }
}
