/*
 * Converts an AdInfo.DownloadSafeInfo model to and from JSON, decoding every key from ENCODED by
 * XOR just before use. parseJson and toJson cast the model and delegate to readParams and
 * writeParams. Most fields follow the opt-getter defaults on read and are skipped on write when
 * they are null, empty, zero or false. Two booleans instead get a default taken from a decoded
 * string and are always written. A nested ComplianceInfo is delegated to its own parseJson and to
 * JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DownloadSafeInfoJson implements JsonConverter {
    /**
     * Slices are consumed in order: indices 0 to 233 serve readParams and 233 to 461 serve
     * writeParams, each slice with its own XOR key.
     */
    private static short[] ENCODED = {1108, 1089, 1110, 1097, 1101, 1111, 1111, 1101, 1099, 1098, 1133, 1098, 1090, 1099, 7127, 7110, 7110, 7160, 7127, 7131, 7123, 2042, 2038, 2027, 2025, 2038, 2027, 2040, 2029, 2032, 2038, 2039, 2007, 2040, 2036, 2044, 6335, 6318, 6316, 6308, 6318, 6312, 6314, 6300, 6310, 6325, 6314, 3512, 3497, 3497, 3471, 3516, 3499, 3498, 3504, 3510, 3511, 4334, 4351, 4351, 4319, 4349, 4326, 4345, 4334, 4332, 4342, 4314, 4349, 4323, 4897, 4912, 4912, 4880, 4901, 4914, 4909, 4905, 4915, 4915, 4905, 4911, 4910, 4873, 4910, 4902, 4911, 4885, 4914, 4908, 9036, 9050, 9052, 9064, 9046, 9041, 9051, 9040, 9032, 9071, 9040, 9039, 9073, 9040, 9064, 9046, 9049, 9046, 9068, 9032, 9046, 9035, 9052, 9047, 9826, 9844, 9842, 9798, 9848, 9855, 9845, 9854, 9830, 9793, 9854, 9825, 9794, 9830, 9848, 9829, 9842, 9849, 9294, 9289, 9284, 9307, 9293, 3687, 3692, 3700, 3693, 3695, 3692, 3682, 3687, 3667, 3682, 3702, 3696, 3686, 3654, 3693, 3682, 3681, 3695, 3686, 8224, 8254, 8249, 8243, 8248, 8224, 8199, 8248, 8231, 8194, 8229, 8251, 5197, 5215, 5208, 5226, 5211, 5213, 5215, 5230, 5203, 5194, 5208, 5211, 5192, 5225, 5197, 5203, 5198, 5209, 5202, 9593, 9579, 9580, 9566, 9583, 9577, 9579, 9562, 9575, 9598, 9580, 9583, 9596, 9562, 9579, 9590, 9594, 1454, 1466, 1467, 1440, 1419, 1440, 1464, 1441, 1443, 1440, 1454, 1451, 1434, 1469, 1443, 2382, 2370, 2368, 2397, 2369, 2372, 2380, 2371, 2382, 2376, 2404, 2371, 2379, 2370, 7426, 7447, 7424, 7455, 7451, 7425, 7425, 7451, 7453, 7452, 7483, 7452, 7444, 7453, 5184, 5201, 5201, 5231, 5184, 5196, 5188, 5217, 5229, 5232, 5234, 5229, 5232, 5219, 5238, 5227, 5229, 5228, 5196, 5219, 5231, 5223, 6218, 6235, 6233, 6225, 6235, 6237, 6239, 6249, 6227, 6208, 6239, 6822, 6839, 6839, 6801, 6818, 6837, 6836, 6830, 6824, 6825, 5730, 5747, 5747, 5715, 5745, 5738, 5749, 5730, 5728, 5754, 5718, 5745, 5743, 6939, 6922, 6922, 6954, 6943, 6920, 6935, 6931, 6921, 6921, 6931, 6933, 6932, 6963, 6932, 6940, 6933, 6959, 6920, 6934, 2983, 2993, 2999, 2947, 3005, 3002, 2992, 3003, 2979, 2948, 3003, 2980, 2970, 3003, 2947, 3005, 2994, 3005, 2951, 2979, 3005, 2976, 2999, 3004, 4784, 4774, 4768, 4756, 4778, 4781, 4775, 4780, 4788, 4755, 4780, 4787, 4752, 4788, 4778, 4791, 4768, 4779, 4910, 4901, 4925, 4900, 4902, 4901, 4907, 4910, 4890, 4907, 4927, 4921, 4911, 4879, 4900, 4907, 4904, 4902, 4911, 9069, 9075, 9076, 9086, 9077, 9069, 9034, 9077, 9066, 9039, 9064, 9078, 3794, 3776, 3783, 3829, 3780, 3778, 3776, 3825, 3788, 3797, 3783, 3780, 3799, 3830, 3794, 3788, 3793, 3782, 3789, 5273, 5259, 5260, 5310, 5263, 5257, 5259, 5306, 5255, 5278, 5260, 5263, 5276, 5306, 5259, 5270, 5274, 9087, 9067, 9066, 9073, 9050, 9073, 9065, 9072, 9074, 9073, 9087, 9082, 9035, 9068, 9074, 8361, 8357, 8359, 8378, 8358, 8355, 8363, 8356, 8361, 8367, 8323, 8356, 8364, 8357};

    // XOR-decodes the characters ENCODED[i, i2) with the key i3
    private static String decode(int i, int i2, int i3) {
        // Builds i2 - i characters; for example, decode(132, 137, 9256) yields 5 characters from
        // ENCODED[132..136].
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (ENCODED[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Overwrites each listed field and replaces complianceInfo, so values already in the model are
     * not kept when their keys are missing. A null JSON object returns before any change is made.
     */
    private static void readParams(AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        downloadSafeInfo.permissionInfo = jSONObject.optString(decode(0, 14, 1060));
        if (downloadSafeInfo.permissionInfo == JSONObject.NULL) {
            downloadSafeInfo.permissionInfo = "";
        }
        downloadSafeInfo.appName = jSONObject.optString(decode(14, 21, 7094));
        if (downloadSafeInfo.appName == JSONObject.NULL) {
            downloadSafeInfo.appName = "";
        }
        downloadSafeInfo.corporationName = jSONObject.optString(decode(21, 36, 1945));
        if (downloadSafeInfo.corporationName == JSONObject.NULL) {
            downloadSafeInfo.corporationName = "";
        }
        // optLong gives 0 for an absent or non-numeric package size, and writeParams treats 0 as
        // unset.
        downloadSafeInfo.packageSize = jSONObject.optLong(decode(36, 47, 6351));
        downloadSafeInfo.appVersion = jSONObject.optString(decode(47, 57, 3545));
        if (downloadSafeInfo.appVersion == JSONObject.NULL) {
            downloadSafeInfo.appVersion = "";
        }
        downloadSafeInfo.appPrivacyUrl = jSONObject.optString(decode(57, 70, 4239));
        if (downloadSafeInfo.appPrivacyUrl == JSONObject.NULL) {
            downloadSafeInfo.appPrivacyUrl = "";
        }
        downloadSafeInfo.appPermissionInfoUrl = jSONObject.optString(decode(70, 90, 4928));
        if (downloadSafeInfo.appPermissionInfoUrl == JSONObject.NULL) {
            downloadSafeInfo.appPermissionInfoUrl = "";
        }
        // Both pop-up switches default to false here, unlike the two booleans below that take the
        // decoded default.
        downloadSafeInfo.secWindowPopNoWifiSwitch = jSONObject.optBoolean(decode(90, 114, 9023));
        downloadSafeInfo.secWindowPopSwitch = jSONObject.optBoolean(decode(114, 132, 9745));
        // Boolean(String) is true only when the decoded text equals "true", ignoring case, and
        // false otherwise. This one default is reused for both downloadPauseEnable and
        // webPageTipbarSwitch.
        Boolean bool = new Boolean(decode(132, 137, 9256));
        // The two-argument optBoolean returns the supplied default instead of false when the key
        // is absent or not a boolean.
        downloadSafeInfo.downloadPauseEnable = jSONObject.optBoolean(decode(137, 156, 3587), bool.booleanValue());
        downloadSafeInfo.windowPopUrl = jSONObject.optString(decode(156, 168, 8279));
        if (downloadSafeInfo.windowPopUrl == JSONObject.NULL) {
            downloadSafeInfo.windowPopUrl = "";
        }
        // Shares the default with downloadPauseEnable, so changing the decoded slice at 132..137
        // changes both fields.
        downloadSafeInfo.webPageTipbarSwitch = jSONObject.optBoolean(decode(168, 187, 5178), bool.booleanValue());
        downloadSafeInfo.webPageTipbarText = jSONObject.optString(decode(187, 204, 9486));
        if (downloadSafeInfo.webPageTipbarText == JSONObject.NULL) {
            downloadSafeInfo.webPageTipbarText = "";
        }
        downloadSafeInfo.autoDownloadUrl = jSONObject.optString(decode(204, 219, 1487));
        if (downloadSafeInfo.autoDownloadUrl == JSONObject.NULL) {
            downloadSafeInfo.autoDownloadUrl = "";
        }
        // A fresh ComplianceInfo is always created before parsing, so any previous instance is
        // dropped even when the nested key is absent.
        downloadSafeInfo.complianceInfo = new AdInfo.ComplianceInfo();
        // optJSONObject returns null when the key is missing or its value is not an object, and
        // that null is passed on as is.
        downloadSafeInfo.complianceInfo.parseJson(jSONObject.optJSONObject(decode(219, 233, 2349)));
    }

    /**
     * Writes into the given object and returns it, or creates a new one when null is passed.
     */
    private static JSONObject writeParams(AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // String fields are written only when non-null and non-empty; the null check must come
        // first to keep equals("") from failing.
        if (downloadSafeInfo.permissionInfo != null && !downloadSafeInfo.permissionInfo.equals("")) {
            JsonUtils.putValue(jSONObject, decode(233, 247, 7538), downloadSafeInfo.permissionInfo);
        }
        if (downloadSafeInfo.appName != null && !downloadSafeInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, decode(247, 254, 5153), downloadSafeInfo.appName);
        }
        if (downloadSafeInfo.corporationName != null && !downloadSafeInfo.corporationName.equals("")) {
            JsonUtils.putValue(jSONObject, decode(254, 269, 5122), downloadSafeInfo.corporationName);
        }
        // Zero package size is not written, matching the 0 that optLong returns for the missing
        // key.
        if (downloadSafeInfo.packageSize != 0) {
            JsonUtils.putValue(jSONObject, decode(269, 280, 6202), downloadSafeInfo.packageSize);
        }
        if (downloadSafeInfo.appVersion != null && !downloadSafeInfo.appVersion.equals("")) {
            JsonUtils.putValue(jSONObject, decode(280, 290, 6855), downloadSafeInfo.appVersion);
        }
        if (downloadSafeInfo.appPrivacyUrl != null && !downloadSafeInfo.appPrivacyUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(290, 303, 5635), downloadSafeInfo.appPrivacyUrl);
        }
        if (downloadSafeInfo.appPermissionInfoUrl != null && !downloadSafeInfo.appPermissionInfoUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(303, 323, 7034), downloadSafeInfo.appPermissionInfoUrl);
        }
        // Only true is written, since false is already what readParams assumes for a missing key.
        if (downloadSafeInfo.secWindowPopNoWifiSwitch) {
            JsonUtils.putValue(jSONObject, decode(323, 347, 3028), downloadSafeInfo.secWindowPopNoWifiSwitch);
        }
        if (downloadSafeInfo.secWindowPopSwitch) {
            JsonUtils.putValue(jSONObject, decode(347, 365, 4803), downloadSafeInfo.secWindowPopSwitch);
        }
        // Written even when false. A missing key would read back as the decoded default, which may
        // be true, so omitting false could flip the value on a round trip.
        JsonUtils.putValue(jSONObject, decode(365, 384, 4938), downloadSafeInfo.downloadPauseEnable);
        if (downloadSafeInfo.windowPopUrl != null && !downloadSafeInfo.windowPopUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(384, 396, 8986), downloadSafeInfo.windowPopUrl);
        }
        // Always written for the same reason as downloadPauseEnable, because it shares that
        // non-false read default.
        JsonUtils.putValue(jSONObject, decode(396, 415, 3749), downloadSafeInfo.webPageTipbarSwitch);
        if (downloadSafeInfo.webPageTipbarText != null && !downloadSafeInfo.webPageTipbarText.equals("")) {
            JsonUtils.putValue(jSONObject, decode(415, 432, 5358), downloadSafeInfo.webPageTipbarText);
        }
        if (downloadSafeInfo.autoDownloadUrl != null && !downloadSafeInfo.autoDownloadUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(432, 447, 8990), downloadSafeInfo.autoDownloadUrl);
        }
        // Passes complianceInfo without a null check; how a null model is handled is left to
        // putJsonModel.
        JsonUtils.putJsonModel(jSONObject, decode(447, 461, 8394), downloadSafeInfo.complianceInfo);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model of another type makes the cast throw ClassCastException.
        readParams((AdInfo.DownloadSafeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeParams((AdInfo.DownloadSafeInfo) jsonModel, jSONObject);
    }
}
