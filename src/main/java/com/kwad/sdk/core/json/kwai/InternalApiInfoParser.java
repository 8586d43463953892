/*
 * Converts an InternalApiInfo, two ints, five strings and a long, to and from a JSONObject.
 * readInfo reads each field with an opt getter and maps a JSON null string to an empty one.
 * writeInfo writes a field only when it differs from what readInfo gives for a missing key. A
 * model written by toJson and read back by parseJson therefore keeps its values, except that null
 * strings come back empty.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.internal.api.InternalApiInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InternalApiInfoParser implements com.kwad.sdk.core.JsonConverter {

    /**
     * Characters for the sixteen decoded key strings: eight used when reading, then eight used
     * when writing.
     */
    private static short[] STRING_TABLE = {
            202, 214, 215, 204, 218, 255, 217, 219, 2637, 2641, 2640, 2635, 2653, 2686, 2652, 2647, 2653, 2652, 2635, 2246, 2266, 2267, 2240, 2262, 2299, 2268, 2246, 2263, 2240, 2263, 2241, 2246, 1961, 1963, 1980, 1967, 1933, 1968, 1965, 1973, 1980, 1272, 1255, 1275, 1276, 1244, 1249, 1276, 1252, 1261, 2753, 2752, 2778, 2781, 2758, 2779, 2768, 2813, 2752, 2781, 2757, 2764, 2270, 2261, 2268, 2259, 2259, 2264, 2257, 9644, 9663, 9634, 9613, 9638, 9643, 9609, 9635, 9632, 9632, 9661, 8510, 8482, 8483, 8504, 8494, 8459, 8493, 8495, 3303, 3323, 3322, 3297, 3319, 3284, 3318, 3325, 3319, 3318, 3297, 3837, 3809, 3808, 3835, 3821, 3776, 3815, 3837, 3820, 3835, 3820, 3834, 3837, 8568, 8570, 8557, 8574, 8540, 8545, 8572, 8548, 8557, 6428, 6403, 6431, 6424, 6456, 6405, 6424, 6400, 6409, 1783, 1782, 1772, 1771, 1776, 1773, 1766, 1739, 1782, 1771, 1779, 1786, 943, 932, 941, 930, 930, 937, 928, 9063, 9076, 9065, 9030, 9069, 9056, 9026, 9064, 9067, 9067, 9078
    };

    // Decodes the slice [start, end) of STRING_TABLE by XOR with the given key.
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) ((int) STRING_TABLE[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readInfo(InternalApiInfo apiInfo, JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        // optInt yields 0 for a missing or non-numeric value, which is also the value writeInfo
        // skips.
        apiInfo.firstNumber = jsonObject.optInt(decrypt(0, 8, 190));
        apiInfo.secondNumber = jsonObject.optInt(decrypt(8, 19, 2617));
        apiInfo.firstText = jsonObject.optString(decrypt(19, 32, 2226));
        // optString renders JSON null as the text of JSONObject.NULL. This check and the matching
        // ones below store an empty string instead.
        if (JSONObject.NULL.toString().equals(apiInfo.firstText)) {
            apiInfo.firstText = "";
        }
        apiInfo.secondText = jsonObject.optString(decrypt(32, 41, 2009));
        if (JSONObject.NULL.toString().equals(apiInfo.secondText)) {
            apiInfo.secondText = "";
        }
        apiInfo.thirdText = jsonObject.optString(decrypt(41, 50, 1160));
        if (JSONObject.NULL.toString().equals(apiInfo.thirdText)) {
            apiInfo.thirdText = "";
        }
        apiInfo.fourthText = jsonObject.optString(decrypt(50, 62, 2729));
        if (JSONObject.NULL.toString().equals(apiInfo.fourthText)) {
            apiInfo.fourthText = "";
        }
        apiInfo.fifthText = jsonObject.optString(decrypt(62, 69, 2237));
        if (JSONObject.NULL.toString().equals(apiInfo.fifthText)) {
            apiInfo.fifthText = "";
        }
        // optLong yields 0L when the key is missing or not numeric.
        apiInfo.longNumber = jsonObject.optLong(decrypt(69, 80, 9679));
    }

    private static JSONObject writeInfo(InternalApiInfo apiInfo, JSONObject jsonObject) {
        // A null target is replaced by a new object. The returned object is the one that holds the
        // entries.
        JSONObject json = jsonObject;
        if (jsonObject == null) {
            json = new JSONObject();
        }
        // Zero numbers are skipped because reading restores them as 0.
        if (apiInfo.firstNumber != 0) {
            JsonUtils.putValue(json, decrypt(80, 88, 8522), apiInfo.firstNumber);
        }
        if (apiInfo.secondNumber != 0) {
            JsonUtils.putValue(json, decrypt(88, 99, 3219), apiInfo.secondNumber);
        }
        String firstText = apiInfo.firstText;
        // Null and empty strings are skipped. Reading a missing key gives an empty string, so null
        // fields do not survive a round trip.
        if (firstText != null && !firstText.equals("")) {
            JsonUtils.putValue(json, decrypt(99, 112, 3721), apiInfo.firstText);
        }
        String secondText = apiInfo.secondText;
        if (secondText != null && !secondText.equals("")) {
            JsonUtils.putValue(json, decrypt(112, 121, 8456), apiInfo.secondText);
        }
        String thirdText = apiInfo.thirdText;
        if (thirdText != null && !thirdText.equals("")) {
            JsonUtils.putValue(json, decrypt(121, 130, 6508), apiInfo.thirdText);
        }
        String fourthText = apiInfo.fourthText;
        if (fourthText != null && !fourthText.equals("")) {
            JsonUtils.putValue(json, decrypt(130, 142, 1695), apiInfo.fourthText);
        }
        String fifthText = apiInfo.fifthText;
        if (fifthText != null && !fifthText.equals("")) {
            JsonUtils.putValue(json, decrypt(142, 149, 972), apiInfo.fifthText);
        }
        // The long is compared with 0L, the value optLong returns for a missing key.
        if (apiInfo.longNumber != 0L) {
            JsonUtils.putValue(json, decrypt(149, 160, 8964), apiInfo.longNumber);
        }
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        // The cast throws ClassCastException for any model that is not an InternalApiInfo.
        readInfo((InternalApiInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        return writeInfo((InternalApiInfo) model, jsonObject);
    }
}
