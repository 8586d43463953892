/*
 * Converts an AdStyleInfo.PlayDetailInfo.PatchAdInfo model to and from a JSONObject, covering the
 * weak-style and strong-style fields: strings, long times, one int and two close flags. parseJson
 * and toJson cast the model and delegate to parseInfo and toJsonObject. Every key is rebuilt by
 * decode from an XOR-encoded table. Reading uses the opt* defaults, except for the two close
 * flags, which share a decoded fallback. Writing leaves out empty strings and zero numbers but
 * always emits both flags.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PatchAdInfoParser implements JsonConverter {
    /**
     * Entries 0 to 270 serve the reader and 271 onward serve the writer. Entries 86 to 89 are not
     * a key: they hold the text parsed as the default for both close flags. Changing any slice
     * length shifts every later offset.
     */
    private static short[] encodedChars = {7783, 7797, 7793, 7803, 7747, 7780, 7785, 7804, 7797, 7769, 7795, 7807, 7806, 5781, 5767, 5763, 5769, 5809, 5782, 5787, 5774, 5767, 5814, 5771, 5782, 5774, 5767, 5129, 5147, 5151, 5141, 5165, 5130, 5127, 5138, 5147, 5178, 5137, 5129, 5136, 5138, 5137, 5151, 5146, 5143, 5136, 5145, 5162, 5143, 5130, 5138, 5147, 3441, 3427, 3431, 3437, 3413, 3442, 3455, 3434, 3427, 3399, 3426, 3403, 3431, 3444, 3437, 4564, 4550, 4546, 4552, 4592, 4567, 4570, 4559, 4550, 4578, 4563, 4563, 4550, 4546, 4561, 4599, 4554, 4558, 4550, 3413, 3411, 3412, 3396, 2235, 2217, 2221, 2215, 2207, 2232, 2229, 2208, 2217, 2185, 2210, 2221, 2222, 2208, 2217, 2191, 2208, 2211, 2239, 2217, 6124, 6113, 6120, 6141, 6088, 6135, 6122, 6124, 6122, 6137, 6129, 6124, 4978, 4981, 4979, 4974, 4975, 4966, 4946, 4981, 4984, 4973, 4964, 4930, 4960, 4979, 4965, 4948, 4979, 4973, 718, 713, 719, 722, 723, 730, 750, 713, 708, 721, 728, 764, 717, 717, 728, 732, 719, 745, 724, 720, 728, 6097, 6102, 6096, 6093, 6092, 6085, 6129, 6102, 6107, 6094, 6087, 6134, 6091, 6102, 6094, 6087, 7931, 7932, 7930, 7911, 7910, 7919, 7899, 7932, 7921, 7908, 7917, 7899, 7933, 7914, 7900, 7905, 7932, 7908, 7917, 469, 466, 468, 457, 456, 449, 501, 466, 479, 458, 451, 487, 450, 491, 455, 468, 461, 7466, 7469, 7467, 7478, 7479, 7486, 7434, 7469, 7456, 7477, 7484, 7452, 7479, 7480, 7483, 7477, 7484, 7450, 7477, 7478, 7466, 7484, 3879, 3893, 3889, 3899, 3843, 3876, 3881, 3900, 3893, 3843, 3896, 3903, 3879, 3844, 3897, 3901, 3893, 964, 963, 965, 984, 985, 976, 996, 963, 974, 987, 978, 996, 991, 984, 960, 995, 990, 986, 978, 7773, 7759, 7755, 7745, 7801, 7774, 7763, 7750, 7759, 7779, 7753, 7749, 7748, 8485, 8503, 8499, 8505, 8449, 8486, 8491, 8510, 8503, 8454, 8507, 8486, 8510, 8503, 4464, 4450, 4454, 4460, 4436, 4467, 4478, 4459, 4450, 4419, 4456, 4464, 4457, 4459, 4456, 4454, 4451, 4462, 4457, 4448, 4435, 4462, 4467, 4459, 4450, 2016, 2034, 2038, 2044, 1988, 2019, 2030, 2043, 2034, 2006, 2035, 2010, 2038, 2021, 2044, 9225, 9243, 9247, 9237, 9261, 9226, 9223, 9234, 9243, 9279, 9230, 9230, 9243, 9247, 9228, 9258, 9239, 9235, 9243, 6750, 6732, 6728, 6722, 6778, 6749, 6736, 6725, 6732, 6764, 6727, 6728, 6731, 6725, 6732, 6762, 6725, 6726, 6746, 6732, 3088, 3101, 3092, 3073, 3124, 3083, 3094, 3088, 3094, 3077, 3085, 3088, 1444, 1443, 1445, 1464, 1465, 1456, 1412, 1443, 1454, 1467, 1458, 1428, 1462, 1445, 1459, 1410, 1445, 1467, 4563, 4564, 4562, 4559, 4558, 4551, 4595, 4564, 4569, 4556, 4549, 4577, 4560, 4560, 4549, 4545, 4562, 4596, 4553, 4557, 4549, 1605, 1602, 1604, 1625, 1624, 1617, 1637, 1602, 1615, 1626, 1619, 1634, 1631, 1602, 1626, 1619, 4637, 4634, 4636, 4609, 4608, 4617, 4669, 4634, 4631, 4610, 4619, 4669, 4635, 4620, 4666, 4615, 4634, 4610, 4619, 7181, 7178, 7180, 7185, 7184, 7193, 7213, 7178, 7175, 7186, 7195, 7231, 7194, 7219, 7199, 7180, 7189, 4950, 4945, 4951, 4938, 4939, 4930, 4982, 4945, 4956, 4937, 4928, 4960, 4939, 4932, 4935, 4937, 4928, 4966, 4937, 4938, 4950, 4928, 5001, 5019, 5023, 5013, 5037, 5002, 4999, 5010, 5019, 5037, 5014, 5009, 5001, 5034, 5015, 5011, 5019, 6036, 6035, 6037, 6024, 6025, 6016, 6068, 6035, 6046, 6027, 6018, 6068, 6031, 6024, 6032, 6067, 6030, 6026, 6018};

    /**
     * Produces end minus start chars by XORing each entry in [start, end) with key. For example,
     * decode(13, 27, 5858) gives 14 chars from entries 13 to 26. Offsets outside the table, or end
     * below start, make it throw.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Throws ClassCastException for any model that is not a PatchAdInfo, and toJson casts the
        // same way.
        parseInfo((AdStyleInfo.PlayDetailInfo.PatchAdInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((AdStyleInfo.PlayDetailInfo.PatchAdInfo) model, json);
    }

    /**
     * A null json changes nothing. Otherwise each field is reassigned, so a key missing from json
     * resets the field to its fallback instead of keeping the value it had before.
     */
    private static void parseInfo(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject json) {
        if (json != null) {
            patchAdInfo.weakStyleIcon = json.optString(decode(0, 13, 7696));
            if (patchAdInfo.weakStyleIcon == JSONObject.NULL) {
                patchAdInfo.weakStyleIcon = "";
            }
            patchAdInfo.weakStyleTitle = json.optString(decode(13, 27, 5858));
            if (patchAdInfo.weakStyleTitle == JSONObject.NULL) {
                patchAdInfo.weakStyleTitle = "";
            }
            patchAdInfo.weakStyleDownloadingTitle = json.optString(decode(27, 52, 5246));
            if (patchAdInfo.weakStyleDownloadingTitle == JSONObject.NULL) {
                patchAdInfo.weakStyleDownloadingTitle = "";
            }
            patchAdInfo.weakStyleAdMark = json.optString(decode(52, 67, 3334));
            if (patchAdInfo.weakStyleAdMark == JSONObject.NULL) {
                patchAdInfo.weakStyleAdMark = "";
            }
            // optLong gives 0 for a missing or non-numeric value, the same value that toJsonObject
            // treats as unset.
            patchAdInfo.weakStyleAppearTime = json.optLong(decode(67, 86, 4515));
            // The fallback comes from Boolean's String constructor, which is true only when the
            // text equals "true" ignoring case. A present value that is neither a boolean nor such
            // a string also takes this fallback.
            patchAdInfo.weakStyleEnableClose = json.optBoolean(decode(90, 110, 2252), new Boolean(decode(86, 90, 3361)).booleanValue());
            patchAdInfo.typePortrait = json.optInt(decode(110, 122, 6040));
            patchAdInfo.strongStyleCardUrl = json.optString(decode(122, 140, 4865));
            if (patchAdInfo.strongStyleCardUrl == JSONObject.NULL) {
                patchAdInfo.strongStyleCardUrl = "";
            }
            patchAdInfo.strongStyleAppearTime = json.optLong(decode(140, 161, 701));
            patchAdInfo.strongStyleTitle = json.optString(decode(161, 177, 6050));
            if (patchAdInfo.strongStyleTitle == JSONObject.NULL) {
                patchAdInfo.strongStyleTitle = "";
            }
            patchAdInfo.strongStyleSubTitle = json.optString(decode(177, 196, 7816));
            if (patchAdInfo.strongStyleSubTitle == JSONObject.NULL) {
                patchAdInfo.strongStyleSubTitle = "";
            }
            patchAdInfo.strongStyleAdMark = json.optString(decode(196, 213, 422));
            if (patchAdInfo.strongStyleAdMark == JSONObject.NULL) {
                patchAdInfo.strongStyleAdMark = "";
            }
            // This reuses the same fallback slice, 86 to 90, so both close flags default the same
            // way, and editing that slice changes both.
            patchAdInfo.strongStyleEnableClose = json.optBoolean(decode(213, 235, 7513), new Boolean(decode(86, 90, 3361)).booleanValue());
            patchAdInfo.weakStyleShowTime = json.optLong(decode(235, 252, 3920));
            patchAdInfo.strongStyleShowTime = json.optLong(decode(252, 271, 951));
        }
    }

    /**
     * Fills and returns the caller's json, or a fresh object when it is null. Because the caller's
     * object is written in place, reusing one object across calls keeps keys from earlier models.
     */
    private static JSONObject toJsonObject(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A string that is null or empty adds no key, so on output the two cases look the same.
        if (!(patchAdInfo.weakStyleIcon == null || patchAdInfo.weakStyleIcon.equals(""))) {
            String value = patchAdInfo.weakStyleIcon;
            JsonUtils.putValue(json, decode(271, 284, 7722), value);
        }
        if (!(patchAdInfo.weakStyleTitle == null || patchAdInfo.weakStyleTitle.equals(""))) {
            String value = patchAdInfo.weakStyleTitle;
            JsonUtils.putValue(json, decode(284, 298, 8530), value);
        }
        if (!(patchAdInfo.weakStyleDownloadingTitle == null || patchAdInfo.weakStyleDownloadingTitle.equals(""))) {
            String value = patchAdInfo.weakStyleDownloadingTitle;
            JsonUtils.putValue(json, decode(298, 323, 4359), value);
        }
        if (!(patchAdInfo.weakStyleAdMark == null || patchAdInfo.weakStyleAdMark.equals(""))) {
            String value = patchAdInfo.weakStyleAdMark;
            JsonUtils.putValue(json, decode(323, 338, 1943), value);
        }
        // Zero times and a zero typePortrait are left out.
        if (patchAdInfo.weakStyleAppearTime != 0) {
            JsonUtils.putValue(json, decode(338, 357, 9342), patchAdInfo.weakStyleAppearTime);
        }
        // Unlike the other fields, this flag is written even when false, so the output always
        // carries it. This matters when the reading side's fallback is true.
        JsonUtils.putValue(json, decode(357, 377, 6697), patchAdInfo.weakStyleEnableClose);
        if (patchAdInfo.typePortrait != 0) {
            JsonUtils.putValue(json, decode(377, 389, 3172), patchAdInfo.typePortrait);
        }
        if (!(patchAdInfo.strongStyleCardUrl == null || patchAdInfo.strongStyleCardUrl.equals(""))) {
            String value = patchAdInfo.strongStyleCardUrl;
            JsonUtils.putValue(json, decode(389, 407, 1495), value);
        }
        if (patchAdInfo.strongStyleAppearTime != 0) {
            JsonUtils.putValue(json, decode(407, 428, 4512), patchAdInfo.strongStyleAppearTime);
        }
        if (!(patchAdInfo.strongStyleTitle == null || patchAdInfo.strongStyleTitle.equals(""))) {
            String value = patchAdInfo.strongStyleTitle;
            JsonUtils.putValue(json, decode(428, 444, 1590), value);
        }
        if (!(patchAdInfo.strongStyleSubTitle == null || patchAdInfo.strongStyleSubTitle.equals(""))) {
            String value = patchAdInfo.strongStyleSubTitle;
            JsonUtils.putValue(json, decode(444, 463, 4718), value);
        }
        if (!(patchAdInfo.strongStyleAdMark == null || patchAdInfo.strongStyleAdMark.equals(""))) {
            String value = patchAdInfo.strongStyleAdMark;
            JsonUtils.putValue(json, decode(463, 480, 7294), value);
        }
        // The strong-style close flag is also written unconditionally, for the same reason as the
        // weak-style one.
        JsonUtils.putValue(json, decode(480, 502, 4901), patchAdInfo.strongStyleEnableClose);
        if (patchAdInfo.weakStyleShowTime != 0) {
            JsonUtils.putValue(json, decode(502, 519, 5118), patchAdInfo.weakStyleShowTime);
        }
        // The last field written. Any key added later needs its own slice after entry 537 and a
        // matching read slice.
        if (patchAdInfo.strongStyleShowTime != 0) {
            JsonUtils.putValue(json, decode(519, 538, 6119), patchAdInfo.strongStyleShowTime);
        }
        return json;
    }
}
