/*
 * Maps an app-info model to and from a JSON object. The public parseJson and toJson take the
 * generic model, cast it, and hand it to private static overloads that read or write nine fields.
 * Every key is rebuilt at call time by decodeString from the shared encodedChars table, and
 * reading and writing use separate slices and XOR keys. Reading copies values with opt* lookups,
 * so absent keys leave defaults; writing skips empty strings and zero numbers.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

/**
 * Holds no instance state; the encoded table and its decoder are static and are only read.
 */
public final class AppInfoJsonParser implements com.kwad.sdk.core.JsonConverter {
    // JSON keys are stored XOR-encoded; decodeString recovers the slice [start, end) with the given key.
    private static short[] encodedChars = {944, 929, 929, 927, 944, 956, 948, 5882, 5857, 5869, 5828, 5867, 5863, 5871, 2542, 2557, 2538, 2539, 2545, 2551, 2550, 9042, 9025, 9046, 9047, 9037, 9035, 9034, 9063, 9035, 9024, 9025, 9194, 9211, 9211, 9176, 9186, 9201, 9198, 3757, 3748, 3829, 9272, 9279, 9249, 9745, 9755, 9751, 9750, 316, 317, 299, 315, 3352, 3337, 3337, 3383, 3352, 3348, 3356, 71, 92, 80, 121, 86, 90, 82, 3932, 3919, 3928, 3929, 3907, 3909, 3908, 2629, 2646, 2625, 2624, 2650, 2652, 2653, 2672, 2652, 2647, 2646, 6649, 6632, 6632, 6603, 6641, 6626, 6653, 8991, 8982, 9031, 2994, 2997, 2987, 1506, 1512, 1508, 1509, 4231, 4230, 4240, 4224}; private static String decodeString(int start, int end, int key) { char[] chars = new char[end - start]; for (int index = 0; index < end - start; index++) { chars[index] = (char) (encodedChars[start + index] ^ key); } return new String(chars); }private static void parseJson(com.kwad.components.core.webview.jshandler.JsAppInfoHandler.AppInfo appInfo, JSONObject jSONObject) {
        // A null source leaves every field of appInfo untouched rather than resetting it, so
        // values from an earlier parse survive.
        if (jSONObject == null) {
            return;
        }
        // optString yields an empty string when the key is absent, so appName becomes "" rather
        // than null for a missing key.
        appInfo.appName = jSONObject.optString(decodeString(0, 7, 977));
        if (appInfo.appName == JSONObject.NULL) {
            appInfo.appName = "";
        }
        appInfo.packageName = jSONObject.optString(decodeString(7, 14, 5770));
        if (appInfo.packageName == JSONObject.NULL) {
            appInfo.packageName = "";
        }
        appInfo.version = jSONObject.optString(decodeString(14, 21, 2456));
        if (appInfo.version == JSONObject.NULL) {
            appInfo.version = "";
        }
        // optInt and optLong return 0 for a missing key or a value that cannot be read as a
        // number, so versionCode and apkSize fall to 0.
        appInfo.versionCode = jSONObject.optInt(decodeString(21, 32, 8996));
        appInfo.apkSize = jSONObject.optLong(decodeString(32, 39, 9099));
        appInfo.appDesc = jSONObject.optString(decodeString(39, 42, 3776));
        if (appInfo.appDesc == JSONObject.NULL) {
            appInfo.appDesc = "";
        }
        appInfo.url = jSONObject.optString(decodeString(42, 45, 9293));
        if (appInfo.url == JSONObject.NULL) {
            appInfo.url = "";
        }
        appInfo.icon = jSONObject.optString(decodeString(45, 49, 9848));
        if (appInfo.icon == JSONObject.NULL) {
            appInfo.icon = "";
        }
        appInfo.privacyUrl = jSONObject.optString(decodeString(49, 53, 344));
        if (appInfo.privacyUrl == JSONObject.NULL) {
            appInfo.privacyUrl = "";
        }
    }

    /**
     * Fills the caller's object when one is given, so these fields are added to an existing
     * payload; a null target gets a fresh JSONObject, and that object is returned.
     */
    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.JsAppInfoHandler.AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are both skipped, so an appName of "" adds no key rather than an
        // empty value.
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(53, 60, 3449), appInfo.appName);
        }
        if (appInfo.packageName != null && !appInfo.packageName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(60, 67, 55), appInfo.packageName);
        }
        if (appInfo.version != null && !appInfo.version.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(67, 74, 3882), appInfo.version);
        }
        // Zero is treated as unset: a versionCode of 0 or an apkSize of 0 produces no entry, the
        // same 0 that optInt and optLong give for a missing key.
        if (appInfo.versionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(74, 85, 2611), appInfo.versionCode);
        }
        if (appInfo.apkSize != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(85, 92, 6552), appInfo.apkSize);
        }
        if (appInfo.appDesc != null && !appInfo.appDesc.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(92, 95, 9074), appInfo.appDesc);
        }
        if (appInfo.url != null && !appInfo.url.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(95, 98, 3015), appInfo.url);
        }
        if (appInfo.icon != null && !appInfo.icon.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(98, 102, 1419), appInfo.icon);
        }
        if (appInfo.privacyUrl != null && !appInfo.privacyUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(102, 106, 4323), appInfo.privacyUrl);
        }
        return jSONObject;
    }

    /**
     * Casts to the concrete app-info type; any other JsonModel subtype throws ClassCastException
     * before a field is read.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.components.core.webview.jshandler.JsAppInfoHandler.AppInfo) jsonModel, jSONObject);
    }

    /**
     * Same cast as parseJson; the result is the object the private toJson filled, which is the
     * caller's own instance when it is non-null.
     */
    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.jshandler.JsAppInfoHandler.AppInfo) jsonModel, jSONObject);
    }
}
