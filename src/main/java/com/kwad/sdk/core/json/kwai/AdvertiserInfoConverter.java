/*
 * Reads and writes AdInfo.AdvertiserInfo as JSON: a long user id, seven string fields (two names,
 * gender, portrait url, author text, icon guide and brief), a followed flag and an int fan count.
 * parseAdvertiserInfo assigns every field from the object with org.json's opt defaults of 0, false
 * or an empty string. buildAdvertiserJson adds to the caller's object, or to a fresh one when
 * null, only the fields that differ from those defaults. Each key is built by decode from its own
 * table slice at the moment it is needed, with reads and writes using different slices.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

public final class AdvertiserInfoConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * Slices below 95 feed the ten reads and slices from 95 feed the ten writes, in field order,
     * and the paired slices match in length; userName, for example, reads [6, 14) and writes [101,
     * 109), eight characters each.
     */
    private static short[] ENCODED_CHARS = {4479, 4473, 4463, 4472, 4419, 4462, 5714, 5716, 5698, 5717, 5737, 5702, 5706, 5698,
            8649, 8666, 8652, 8686, 8648, 8670, 8649, 8693, 8666, 8662, 8670, 4265, 4271, 4281, 4270, 4251, 4281, 4274,
            4280, 4281, 4270, 9269, 9258, 9271, 9265, 9271, 9252, 9260, 9265, 9232, 9271, 9257, 8365, 8360, 8333, 8377,
            8376, 8356, 8355, 8382, 8344, 8361, 8372, 8376, 9051, 9039, 9038, 9042, 9045, 9032, 9075, 9049, 9045, 9044,
            9085, 9039, 9043, 9054, 9055, 3033, 3024, 3027, 3027, 3024, 3016, 3034, 3035, 9426, 9429, 9434, 9415, 9463,
            9435, 9409, 9434, 9408, 7612, 7596, 7607, 7611, 7608, 4790, 4784, 4774, 4785, 4746, 4775, 8002, 8004, 8018,
            8005, 8057, 8022, 8026, 8018, 5167, 5180, 5162, 5128, 5166, 5176, 5167, 5139, 5180, 5168, 5176, 5139, 5141,
            5123, 5140, 5153, 5123, 5128, 5122, 5123, 5140, 4583, 4600, 4581, 4579, 4581, 4598, 4606, 4579, 4546, 4581,
            4603, 3623, 3618, 3591, 3635, 3634, 3630, 3625, 3636, 3602, 3619, 3646, 3634, 6111, 6091, 6090, 6102, 6097,
            6092, 6135, 6109, 6097, 6096, 6137, 6091, 6103, 6106, 6107, 4059, 4050, 4049, 4049, 4050, 4042, 4056, 4057,
            8675, 8676, 8683, 8694, 8646, 8682, 8688, 8683, 8689, 1205, 1189, 1214, 1202, 1201};

    // XORs the slice [start, end) of ENCODED_CHARS with key
    private static String decode(int start, int end, int key) {
        // The array length comes straight from end - start, so a slice such as [185, 190) gives a
        // five-character string.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseAdvertiserInfo(AdInfo.AdvertiserInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        // optLong yields 0 for a missing or non-numeric id, which toJson then omits.
        info.userId = object.optLong(decode(0, 6, 4362));
        // A missing key gives "" from optString; the same holds for the other six string fields
        // below.
        if ((info.userName = object.optString(decode(6, 14, 5671))) == JSONObject.NULL) {
            info.userName = "";
        }
        if ((info.rawUserName = object.optString(decode(14, 25, 8635))) == JSONObject.NULL) {
            info.rawUserName = "";
        }
        if ((info.userGender = object.optString(decode(25, 35, 4316))) == JSONObject.NULL) {
            info.userGender = "";
        }
        if ((info.portraitUrl = object.optString(decode(35, 46, 9285))) == JSONObject.NULL) {
            info.portraitUrl = "";
        }
        if ((info.adAuthorText = object.optString(decode(46, 58, 8396))) == JSONObject.NULL) {
            info.adAuthorText = "";
        }
        if ((info.authorIconGuide = object.optString(decode(58, 73, 9018))) == JSONObject.NULL) {
            info.authorIconGuide = "";
        }
        // optBoolean yields false when the key is absent, the same value toJson leaves unwritten.
        info.followed = object.optBoolean(decode(73, 81, 3007));
        // A missing count becomes 0 through optInt.
        info.fansCount = object.optInt(decode(81, 90, 9396));
        if ((info.brief = object.optString(decode(90, 95, 7646))) == JSONObject.NULL) {
            info.brief = "";
        }
    }

    private static JSONObject buildAdvertiserJson(AdInfo.AdvertiserInfo info, JSONObject object) {
        // When the caller passes an object, fields are added to it and that same object is
        // returned.
        JSONObject json = object;
        if (object == null) {
            json = new JSONObject();
        }
        long userId = info.userId;
        if (userId != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(95, 101, 4803), userId);
        }
        String userName = info.userName;
        // Null and "" are both skipped, so a userName of "" becomes a missing key and parses back
        // to "".
        if (userName != null && !userName.equals("")) {
            String userNameCopy = info.userName;
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(101, 109, 7991), userNameCopy);
        }
        String rawUserName = info.rawUserName;
        if (rawUserName != null && !rawUserName.equals("")) {
            String rawUserNameCopy = info.rawUserName;
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(109, 120, 5213), rawUserNameCopy);
        }
        String userGender = info.userGender;
        if (userGender != null && !userGender.equals("")) {
            String userGenderCopy = info.userGender;
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(120, 130, 5222), userGenderCopy);
        }
        String portraitUrl = info.portraitUrl;
        if (portraitUrl != null && !portraitUrl.equals("")) {
            String portraitUrlCopy = info.portraitUrl;
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(130, 141, 4503), portraitUrlCopy);
        }
        String adAuthorText = info.adAuthorText;
        if (adAuthorText != null && !adAuthorText.equals("")) {
            String adAuthorTextCopy = info.adAuthorText;
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(141, 153, 3654), adAuthorTextCopy);
        }
        String authorIconGuide = info.authorIconGuide;
        if (authorIconGuide != null && !authorIconGuide.equals("")) {
            String authorIconGuideCopy = info.authorIconGuide;
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(153, 168, 6078), authorIconGuideCopy);
        }
        boolean followed = info.followed;
        // Only true is written; false is shown by absence, and optBoolean restores it on parse.
        if (followed) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(168, 176, 4029), followed);
        }
        int fansCount = info.fansCount;
        if (fansCount != 0) {
            // A fan count of 0 is dropped, while a value such as 120 is written and read back
            // unchanged by optInt.
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(176, 185, 8581), fansCount);
        }
        String brief = info.brief;
        if (brief != null && !brief.equals("")) {
            String briefCopy = info.brief;
            // Fields are written in the same order they are read, one slice pair per field.
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(185, 190, 1239), briefCopy);
        }
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        // The cast raises ClassCastException if the model is not an AdvertiserInfo.
        parseAdvertiserInfo((AdInfo.AdvertiserInfo) model, object);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        return buildAdvertiserJson((AdInfo.AdvertiserInfo) model, object);
    }
}
