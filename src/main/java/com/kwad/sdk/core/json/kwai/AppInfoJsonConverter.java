/*
 * Maps an AppInfo model to and from a JSONObject. No JSON key is stored as a literal: each is
 * rebuilt on every call by decode from the shared encodedStrings table. parseJson and toJson are
 * the JsonConverter entry points, and each casts the model and hands off to a private static
 * worker. fillFromJson overwrites every listed field, while toJson writes only fields holding a
 * non-default value. A field left at 0, false, null or empty is therefore absent from the output
 * and reads back as its default.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AppInfoJsonConverter implements JsonConverter {
    // XOR-decodes encodedStrings[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // The slice length end - start sets the output size. start must not exceed end, since a
        // negative size throws NegativeArraySizeException, and end must not exceed
        // encodedStrings.length. For example, decode(4, 11, k) yields a 7-character string built
        // from entries 4 through 10.
        char[] chars = new char[end - start];
        int index = 0;
        while (true) {
            int length = end - start;
            if (index < length) {
                // XOR with the key followed by narrowing to char keeps the low 16 bits. Every
                // position in a slice uses the same key, so the key passed must be the one that
                // slice was built with.
                chars[index] = (char) (encodedStrings[start + index] ^ key);
                index++;
            } else {
                return new String(chars);
            }
        }
    }

    /**
     * A null object leaves the model untouched. Otherwise every field is overwritten, so values
     * already in appInfo are replaced even when the JSON lacks their keys.
     */
    private static void fillFromJson(AppInfo appInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 when the key is missing or not numeric, which is also the value toJson
        // omits, so an omitted type round-trips to 0.
        appInfo.type = json.optInt(decode(0, 4, 622));
        // optString returns an empty string for a missing key, so absent string fields come back
        // as "" rather than null.
        appInfo.appName = json.optString(decode(4, 11, 427));
        if (appInfo.appName == JSONObject.NULL) {
            appInfo.appName = "";
        }
        appInfo.appDescription = json.optString(decode(11, 18, 9196));
        if (appInfo.appDescription == JSONObject.NULL) {
            appInfo.appDescription = "";
        }
        appInfo.version = json.optString(decode(18, 25, 6656));
        if (appInfo.version == JSONObject.NULL) {
            appInfo.version = "";
        }
        appInfo.versionCode = json.optInt(decode(25, 36, 7192));
        appInfo.fileSize = json.optInt(decode(36, 43, 6829));
        appInfo.packageName = json.optString(decode(43, 46, 9945));
        if (appInfo.packageName == JSONObject.NULL) {
            appInfo.packageName = "";
        }
        appInfo.url = json.optString(decode(46, 49, 2437));
        if (appInfo.url == JSONObject.NULL) {
            appInfo.url = "";
        }
        appInfo.landingUrl = json.optString(decode(49, 56, 693));
        if (appInfo.landingUrl == JSONObject.NULL) {
            appInfo.landingUrl = "";
        }
        appInfo.icon = json.optString(decode(56, 60, 3259));
        if (appInfo.icon == JSONObject.NULL) {
            appInfo.icon = "";
        }
        appInfo.privacyUrl = json.optString(decode(60, 64, 4189));
        if (appInfo.privacyUrl == JSONObject.NULL) {
            appInfo.privacyUrl = "";
        }
        appInfo.appId = json.optString(decode(64, 69, 8101));
        if (appInfo.appId == JSONObject.NULL) {
            appInfo.appId = "";
        }
        appInfo.developer = json.optString(decode(69, 78, 4790));
        if (appInfo.developer == JSONObject.NULL) {
            appInfo.developer = "";
        }
        // optBoolean yields false for a missing key, the same value toJson skips writing.
        appInfo.installed = json.optBoolean(decode(78, 104, 5796));
        appInfo.downloadable = json.optBoolean(decode(104, 124, 3365));
        appInfo.hidden = json.optBoolean(decode(124, 134, 8730));
    }

    /**
     * Adds entries to the caller's object and returns that same instance; a new JSONObject is made
     * only when json is null.
     */
    private static JSONObject toJson(AppInfo appInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (appInfo.type != 0) {
            // The write side draws its keys from slices 134 onward, with different XOR keys from
            // the read side. A change to one side's slice does not reach the other.
            JsonUtils.putValue(json, decode(134, 138, 8076), appInfo.type);
        }
        // Strings are written only when non-null and non-empty. For example, an appName of "" is
        // skipped, and fillFromJson then reads it back as "".
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            JsonUtils.putValue(json, decode(138, 145, 8779), appInfo.appName);
        }
        if (appInfo.appDescription != null && !appInfo.appDescription.equals("")) {
            JsonUtils.putValue(json, decode(145, 152, 8873), appInfo.appDescription);
        }
        if (appInfo.version != null && !appInfo.version.equals("")) {
            JsonUtils.putValue(json, decode(152, 159, 9264), appInfo.version);
        }
        if (appInfo.versionCode != 0) {
            JsonUtils.putValue(json, decode(159, 170, 360), appInfo.versionCode);
        }
        if (appInfo.fileSize != 0) {
            JsonUtils.putValue(json, decode(170, 177, 52), appInfo.fileSize);
        }
        if (appInfo.packageName != null && !appInfo.packageName.equals("")) {
            JsonUtils.putValue(json, decode(177, 180, 291), appInfo.packageName);
        }
        if (appInfo.url != null && !appInfo.url.equals("")) {
            JsonUtils.putValue(json, decode(180, 183, 9003), appInfo.url);
        }
        if (appInfo.landingUrl != null && !appInfo.landingUrl.equals("")) {
            JsonUtils.putValue(json, decode(183, 190, 3050), appInfo.landingUrl);
        }
        if (appInfo.icon != null && !appInfo.icon.equals("")) {
            JsonUtils.putValue(json, decode(190, 194, 5432), appInfo.icon);
        }
        if (appInfo.privacyUrl != null && !appInfo.privacyUrl.equals("")) {
            JsonUtils.putValue(json, decode(194, 198, 3434), appInfo.privacyUrl);
        }
        if (appInfo.appId != null && !appInfo.appId.equals("")) {
            JsonUtils.putValue(json, decode(198, 203, 909), appInfo.appId);
        }
        if (appInfo.developer != null && !appInfo.developer.equals("")) {
            JsonUtils.putValue(json, decode(203, 212, 9085), appInfo.developer);
        }
        // Booleans are written only when true, so a false flag never appears in the output.
        if (appInfo.installed) {
            JsonUtils.putValue(json, decode(212, 238, 9630), appInfo.installed);
        }
        if (appInfo.downloadable) {
            JsonUtils.putValue(json, decode(238, 258, 1586), appInfo.downloadable);
        }
        if (appInfo.hidden) {
            JsonUtils.putValue(json, decode(258, 268, 7610), appInfo.hidden);
        }
        return json;
    }

    /**
     * Each key used by this class occupies a contiguous slice of this table, selected by the
     * start/end bounds passed to decode. Inserting or removing entries shifts every later slice,
     * so all later bounds would need adjusting.
     */
    private static short[] encodedStrings = {538, 535, 542, 523, 458, 475, 475, 485, 458, 454, 462, 9116, 9095, 9099, 9122, 9101, 9089, 9097, 6774, 6757, 6770, 6771, 6761, 6767, 6766, 7278, 7293, 7274, 7275, 7281, 7287, 7286, 7259, 7287, 7292, 7293, 6860, 6877, 6877, 6910, 6852, 6871, 6856, 9908, 9917, 9964, 2544, 2551, 2537, 724, 709, 709, 761, 732, 731, 734, 3282, 3288, 3284, 3285, 4153, 4152, 4142, 4158, 8132, 8149, 8149, 8172, 8129, 4827, 4823, 4804, 4829, 4819, 4802, 4835, 4804, 4831, 5824, 5837, 5847, 5829, 5830, 5832, 5825, 5864, 5829, 5834, 5824, 5837, 5834, 5827, 5876, 5829, 5827, 5825, 5856, 5825, 5825, 5844, 5864, 5837, 5834, 5839, 3404, 3414, 3433, 3396, 3403, 3393, 3414, 3398, 3396, 3413, 3392, 3446, 3408, 3413, 3413, 3402, 3415, 3409, 3392, 3393, 8819, 8809, 8796, 8808, 8821, 8823, 8790, 8819, 8812, 8831, 8184, 8181, 8188, 8169, 8746, 8763, 8763, 8709, 8746, 8742, 8750, 8921, 8898, 8910, 8935, 8904, 8900, 8908, 9286, 9301, 9282, 9283, 9305, 9311, 9310, 286, 269, 282, 283, 257, 263, 262, 299, 263, 268, 269, 85, 68, 68, 103, 93, 78, 81, 334, 327, 278, 9054, 9049, 9031, 2955, 2970, 2970, 2982, 2947, 2948, 2945, 5457, 5467, 5463, 5462, 3342, 3343, 3353, 3337, 1004, 1021, 1021, 964, 1001, 8976, 8988, 8975, 8982, 8984, 8969, 9000, 8975, 8980, 9722, 9719, 9709, 9727, 9724, 9714, 9723, 9682, 9727, 9712, 9722, 9719, 9712, 9721, 9678, 9727, 9721, 9723, 9690, 9723, 9723, 9710, 9682, 9719, 9712, 9717, 1627, 1601, 1662, 1619, 1628, 1622, 1601, 1617, 1619, 1602, 1623, 1633, 1607, 1602, 1602, 1629, 1600, 1606, 1623, 1622, 7635, 7625, 7676, 7624, 7637, 7639, 7670, 7635, 7628, 7647};

    /**
     * The cast throws ClassCastException if a model other than AppInfo is passed.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((AppInfo) jsonModel, json);
    }

    /**
     * Uses the same cast as parseJson and returns whatever the private toJson filled.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AppInfo) jsonModel, json);
    }
}
