/*
 * Converts between a DeviceInfoHandler.DeviceInfo model and a JSONObject through the generic
 * JsonConverter interface. parseJson casts the model and copies each JSON property into a field.
 * toJson casts it and writes each non-default field back out. Every key name is built at call time
 * by decode, which XORs a run of the shared xorKeys table with a per-key number. Reading uses
 * entries 0 to 274 and writing uses entries 275 to 549, so a new field needs its own run on each
 * side. The class keeps no per-instance state.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.DeviceInfoHandler;
import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

/**
 * The two interface methods only cast and delegate to the static helpers. Any work on field values
 * happens in parseAppInfo and buildAppInfo.
 */
public final class AppInfoJson implements JsonConverter {
    /**
     * Each key is one contiguous run of these entries, so the start and end indices passed to
     * decode must match where that run sits in the table. The field is not final, but nothing in
     * this class writes to it.
     */
    private static short[] xorKeys = {9726, 9705, 9702, 9723, 9672, 9695, 9694, 9668,
                    9666, 9667, 9042, 9029, 9034, 9047, 9060, 9075, 9074, 9064, 9070, 9071,
                    9026, 9070, 9061, 9060, 9373, 9346, 9407, 9356, 9371, 9370, 9344, 9350,
                    9351, 7397, 7410, 7421, 7383, 7398, 7423, 7360, 7411, 7396, 7397, 7423,
                    7417, 7416, 5967, 5976, 5975, 6013, 5964, 5973, 5994, 5977, 5966, 5967,
                    5973, 5971, 5970, 6015, 5971, 5976, 5977, 9910, 9889, 9902, 9873, 9916,
                    9909, 9888, 4372, 4357, 4357, 4387, 4368, 4359, 4358, 4380, 4378, 4379,
                    880, 865, 865, 863, 880, 892, 884, 4064, 4081, 4081, 4040, 4069, 8120,
                    8115, 8112, 8125, 8126, 8115, 8086, 8123, 3288, 3322, 3284, 3289, 1607,
                    1606, 1621, 1610, 1600, 1606, 1648, 1610, 1604, 8469, 8478, 8463, 8460,
                    8468, 8457, 8464, 8495, 8450, 8459, 8478, 9936, 9948, 9939, 9928, 9947,
                    9948, 9950, 9929, 9928, 9935, 9944, 9935, 5501, 5503, 5492, 5493, 5500,
                    1234, 1235, 1216, 1247, 1237, 1235, 1268, 1220, 1239, 1240, 1234, 5563,
                    5543, 5504, 5549, 5540, 5553, 2746, 2736, 2746, 2749, 2732, 2724, 2719,
                    2732, 2747, 2746, 2720, 2726, 2727, 5271, 5259, 5305, 5256, 5265, 9442,
                    9455, 9440, 9449, 9467, 9455, 9449, 9451, 8571, 8568, 8564, 8566, 8571,
                    8562, 5186, 5186, 5214, 5203, 4249, 4227, 4276, 4233, 4254, 4241, 4253,
                    4249, 4243, 6145, 6161, 6144, 6167, 6167, 6172, 6181, 6171, 6166, 6150,
                    6170, 9896, 9912, 9897, 9918, 9918, 9909, 9875, 9918, 9906, 9916, 9907,
                    9903, 7929, 7933, 7925, 7929, 4416, 4430, 4422, 4427, 7437, 7426, 7432,
                    7454, 7427, 7429, 7432, 7461, 7432, 269, 257, 259, 6646, 6641, 6628,
                    6641, 6640, 6646, 6599, 6628, 6647, 6605, 6624, 6636, 6626, 6637, 6641,
                    5098, 5111, 5098, 5106, 5115, 5084, 5119, 5100, 5078, 5115, 5111, 5113,
                    5110, 5098, 3005, 2986, 2981, 3000, 2955, 2972, 2973, 2951, 2945, 2944,
                    9436, 9419, 9412, 9433, 9450, 9469, 9468, 9446, 9440, 9441, 9420, 9440,
                    9451, 9450, 925, 898, 959, 908, 923, 922, 896, 902, 903, 6769, 6758,
                    6761, 6723, 6770, 6763, 6740, 6759, 6768, 6769, 6763, 6765, 6764, 1426,
                    1413, 1418, 1440, 1425, 1416, 1463, 1412, 1427, 1426, 1416, 1422, 1423,
                    1442, 1422, 1413, 1412, 5971, 5956, 5963, 6004, 5977, 5968, 5957, 8727,
                    8710, 8710, 8736, 8723, 8708, 8709, 8735, 8729, 8728, 4740, 4757, 4757,
                    4779, 4740, 4744, 4736, 3766, 3751, 3751, 3742, 3763, 9558, 9565, 9566,
                    9555, 9552, 9565, 9592, 9557, 7732, 7702, 7736, 7733, 8710, 8711, 8724,
                    8715, 8705, 8711, 8753, 8715, 8709, 5431, 5436, 5421, 5422, 5430, 5419,
                    5426, 5389, 5408, 5417, 5436, 9881, 9877, 9882, 9857, 9874, 9877, 9879,
                    9856, 9857, 9862, 9873, 9862, 7850, 7848, 7843, 7842, 7851, 2932, 2933,
                    2918, 2937, 2931, 2933, 2898, 2914, 2929, 2942, 2932, 3739, 3719, 3744,
                    3725, 3716, 3729, 6258, 6264, 6258, 6261, 6244, 6252, 6231, 6244, 6259,
                    6258, 6248, 6254, 6255, 1596, 1568, 1554, 1571, 1594, 5461, 5464, 5463,
                    5470, 5452, 5464, 5470, 5468, 8669, 8670, 8658, 8656, 8669, 8660, 5591,
                    5591, 5579, 5574, 4990, 4964, 4947, 4974, 4985, 4982, 4986, 4990, 4980,
                    4604, 4588, 4605, 4586, 4586, 4577, 4568, 4582, 4587, 4603, 4583, 4306,
                    4290, 4307, 4292, 4292, 4303, 4329, 4292, 4296, 4294, 4297, 4309, 4075,
                    4079, 4071, 4075, 9470, 9456, 9464, 9461, 4226, 4237, 4231, 4241, 4236,
                    4234, 4231, 4266, 4231, 1038, 1026, 1024, 693, 690, 679, 690, 691, 693,
                    644, 679, 692, 654, 675, 687, 673, 686, 690, 7557, 7576, 7557, 7581,
                    7572, 7603, 7568, 7555, 7609, 7572, 7576, 7574, 7577, 7557
    };

    // XOR-decodes the entries of xorKeys between the two indices with the given key
    private static String decode(int length, int offset, int key) {
        // Despite their names, the first argument is the inclusive start index and the second the
        // exclusive end. For example, decode(0, 10, 9645) yields a 10-character string from
        // entries 0 through 9. An end below the start throws NegativeArraySizeException, and an
        // end past the table throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[offset - length];
        for (int i = 0; i < offset - length; i++) {
            // The XOR is done in int arithmetic. The char cast keeps the low 16 bits, which hold
            // the whole result because every entry and key here is below 65536.
            chars[i] = (char) (xorKeys[length + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Fills appInfo in place. A null jsonObject returns at once and leaves every field untouched.
     * A null appInfo with a non-null object throws NullPointerException at the first assignment.
     * Absent keys give the org.json defaults: empty string from optString, 0 from optInt and false
     * from optBoolean. These are exactly the values buildAppInfo leaves out, so an unset field
     * survives a write-then-read round trip.
     */
    private static void parseAppInfo(DeviceInfoHandler.DeviceInfo appInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Every field is assigned whether or not its key is present, so parsing into a reused
        // model resets fields missing from the JSON to their defaults rather than keeping the old
        // values.
        appInfo.sdkVersion = jsonObject.optString(decode(0, 10, 9645));
        if (appInfo.sdkVersion == JSONObject.NULL) {
            appInfo.sdkVersion = "";
        }
        // optInt also accepts numbers stored as strings or doubles and truncates them, so 3.9
        // becomes 3. A non-numeric value becomes 0, the same as a missing key.
        appInfo.sdkVersionCode = jsonObject.optInt(decode(10, 24, 8961));
        appInfo.clientType = jsonObject.optString(decode(24, 33, 9449));
        if (appInfo.clientType == JSONObject.NULL) {
            appInfo.clientType = "";
        }
        appInfo.apiVersion = jsonObject.optString(decode(33, 46, 7318));
        if (appInfo.apiVersion == JSONObject.NULL) {
            appInfo.apiVersion = "";
        }
        appInfo.apiVersionCode = jsonObject.optInt(decode(46, 63, 5948));
        appInfo.sdkType = jsonObject.optInt(decode(63, 70, 9925));
        appInfo.appVersion = jsonObject.optString(decode(70, 80, 4469));
        if (appInfo.appVersion == JSONObject.NULL) {
            appInfo.appVersion = "";
        }
        appInfo.appName = jsonObject.optString(decode(80, 87, 785));
        if (appInfo.appName == JSONObject.NULL) {
            appInfo.appName = "";
        }
        appInfo.appId = jsonObject.optString(decode(87, 92, 3969));
        if (appInfo.appId == JSONObject.NULL) {
            appInfo.appId = "";
        }
        appInfo.userId = jsonObject.optString(decode(92, 100, 8159));
        if (appInfo.userId == JSONObject.NULL) {
            appInfo.userId = "";
        }
        appInfo.buildId = jsonObject.optString(decode(100, 104, 3261));
        if (appInfo.buildId == JSONObject.NULL) {
            appInfo.buildId = "";
        }
        appInfo.extraInfo = jsonObject.optString(decode(104, 113, 1571));
        if (appInfo.extraInfo == JSONObject.NULL) {
            appInfo.extraInfo = "";
        }
        appInfo.totalMemory = jsonObject.optString(decode(113, 124, 8571));
        if (appInfo.totalMemory == JSONObject.NULL) {
            appInfo.totalMemory = "";
        }
        appInfo.brand = jsonObject.optString(decode(124, 136, 9917));
        if (appInfo.brand == JSONObject.NULL) {
            appInfo.brand = "";
        }
        appInfo.model = jsonObject.optString(decode(136, 141, 5392));
        if (appInfo.model == JSONObject.NULL) {
            appInfo.model = "";
        }
        appInfo.deviceType = jsonObject.optString(decode(141, 152, 1206));
        if (appInfo.deviceType == JSONObject.NULL) {
            appInfo.deviceType = "";
        }
        // platform follows the same rule as the other ints: 0 means either absent or unparseable,
        // and the two cannot be told apart afterwards.
        appInfo.platform = jsonObject.optInt(decode(152, 158, 5588));
        appInfo.osVersion = jsonObject.optString(decode(158, 171, 2761));
        if (appInfo.osVersion == JSONObject.NULL) {
            appInfo.osVersion = "";
        }
        appInfo.osVersionCode = jsonObject.optInt(decode(171, 176, 5368));
        appInfo.language = jsonObject.optString(decode(176, 184, 9358));
        if (appInfo.language == JSONObject.NULL) {
            appInfo.language = "";
        }
        appInfo.locale = jsonObject.optString(decode(184, 190, 8471));
        if (appInfo.locale == JSONObject.NULL) {
            appInfo.locale = "";
        }
        appInfo.deviceId = jsonObject.optString(decode(190, 194, 5175));
        if (appInfo.deviceId == JSONObject.NULL) {
            appInfo.deviceId = "";
        }
        // optBoolean also accepts the strings true and false in any letter case. Any other value
        // reads as false.
        appInfo.external = jsonObject.optBoolean(decode(194, 203, 4336));
        appInfo.screenWidth = jsonObject.optInt(decode(203, 214, 6258));
        appInfo.screenHeight = jsonObject.optInt(decode(214, 226, 9947));
        appInfo.imei = jsonObject.optString(decode(226, 230, 7824));
        if (appInfo.imei == JSONObject.NULL) {
            appInfo.imei = "";
        }
        appInfo.oaid = jsonObject.optString(decode(230, 234, 4399));
        if (appInfo.oaid == JSONObject.NULL) {
            appInfo.oaid = "";
        }
        appInfo.androidId = jsonObject.optString(decode(234, 243, 7532));
        if (appInfo.androidId == JSONObject.NULL) {
            appInfo.androidId = "";
        }
        appInfo.serialNumber = jsonObject.optString(decode(243, 246, 352));
        if (appInfo.serialNumber == JSONObject.NULL) {
            appInfo.serialNumber = "";
        }
        // The last two ints also fall back to 0, which buildAppInfo treats as unset and does not
        // write.
        appInfo.densityDpi = jsonObject.optInt(decode(246, 261, 6533));
        appInfo.minTouchSize = jsonObject.optInt(decode(261, 275, 5022));
    }

    /**
     * Writes deviceInfo into jsonObject, creating a new object only when null is passed, and
     * returns the instance it wrote to, so a caller can merge into an existing object. Each field
     * is written only when it holds a non-default value. If the passed object already has a key
     * whose matching field is empty or zero, that key is left as it was, not removed.
     */
    private static JSONObject buildAppInfo(DeviceInfoHandler.DeviceInfo deviceInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Both null and "" are skipped, so either value produces no key, and parseAppInfo will
        // later read the field back as "".
        if (deviceInfo.sdkVersion != null && !deviceInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(jsonObject, decode(275, 285, 3054), deviceInfo.sdkVersion);
        }
        // Zero is treated as unset, so a genuine value of 0 is never written. It still reads back
        // as 0 only because optInt defaults to it.
        if (deviceInfo.sdkVersionCode != 0) {
            JsonUtils.putValue(jsonObject, decode(285, 299, 9359), deviceInfo.sdkVersionCode);
        }
        if (deviceInfo.clientType != null && !deviceInfo.clientType.equals("")) {
            JsonUtils.putValue(jsonObject, decode(299, 308, 1001), deviceInfo.clientType);
        }
        if (deviceInfo.apiVersion != null && !deviceInfo.apiVersion.equals("")) {
            JsonUtils.putValue(jsonObject, decode(308, 321, 6658), deviceInfo.apiVersion);
        }
        if (deviceInfo.apiVersionCode != 0) {
            JsonUtils.putValue(jsonObject, decode(321, 338, 1505), deviceInfo.apiVersionCode);
        }
        if (deviceInfo.sdkType != 0) {
            JsonUtils.putValue(jsonObject, decode(338, 345, 5920), deviceInfo.sdkType);
        }
        if (deviceInfo.appVersion != null && !deviceInfo.appVersion.equals("")) {
            JsonUtils.putValue(jsonObject, decode(345, 355, 8822), deviceInfo.appVersion);
        }
        if (deviceInfo.appName != null && !deviceInfo.appName.equals("")) {
            JsonUtils.putValue(jsonObject, decode(355, 362, 4837), deviceInfo.appName);
        }
        if (deviceInfo.appId != null && !deviceInfo.appId.equals("")) {
            JsonUtils.putValue(jsonObject, decode(362, 367, 3799), deviceInfo.appId);
        }
        if (deviceInfo.userId != null && !deviceInfo.userId.equals("")) {
            JsonUtils.putValue(jsonObject, decode(367, 375, 9521), deviceInfo.userId);
        }
        if (deviceInfo.buildId != null && !deviceInfo.buildId.equals("")) {
            JsonUtils.putValue(jsonObject, decode(375, 379, 7761), deviceInfo.buildId);
        }
        if (deviceInfo.extraInfo != null && !deviceInfo.extraInfo.equals("")) {
            JsonUtils.putValue(jsonObject, decode(379, 388, 8802), deviceInfo.extraInfo);
        }
        if (deviceInfo.totalMemory != null && !deviceInfo.totalMemory.equals("")) {
            JsonUtils.putValue(jsonObject, decode(388, 399, 5465), deviceInfo.totalMemory);
        }
        if (deviceInfo.brand != null && !deviceInfo.brand.equals("")) {
            JsonUtils.putValue(jsonObject, decode(399, 411, 9972), deviceInfo.brand);
        }
        if (deviceInfo.model != null && !deviceInfo.model.equals("")) {
            JsonUtils.putValue(jsonObject, decode(411, 416, 7879), deviceInfo.model);
        }
        if (deviceInfo.deviceType != null && !deviceInfo.deviceType.equals("")) {
            JsonUtils.putValue(jsonObject, decode(416, 427, 2832), deviceInfo.deviceType);
        }
        if (deviceInfo.platform != 0) {
            JsonUtils.putValue(jsonObject, decode(427, 433, 3828), deviceInfo.platform);
        }
        if (deviceInfo.osVersion != null && !deviceInfo.osVersion.equals("")) {
            JsonUtils.putValue(jsonObject, decode(433, 446, 6145), deviceInfo.osVersion);
        }
        if (deviceInfo.osVersionCode != 0) {
            JsonUtils.putValue(jsonObject, decode(446, 451, 1619), deviceInfo.osVersionCode);
        }
        if (deviceInfo.language != null && !deviceInfo.language.equals("")) {
            JsonUtils.putValue(jsonObject, decode(451, 459, 5433), deviceInfo.language);
        }
        if (deviceInfo.locale != null && !deviceInfo.locale.equals("")) {
            JsonUtils.putValue(jsonObject, decode(459, 465, 8625), deviceInfo.locale);
        }
        if (deviceInfo.deviceId != null && !deviceInfo.deviceId.equals("")) {
            JsonUtils.putValue(jsonObject, decode(465, 469, 5538), deviceInfo.deviceId);
        }
        // Only true is written. false is the parse-side default for a missing key, so the round
        // trip still holds.
        if (deviceInfo.external) {
            JsonUtils.putValue(jsonObject, decode(469, 478, 4887), deviceInfo.external);
        }
        // A screen size of 0 is skipped like other zero ints, so a model whose sizes were never
        // filled produces no size keys.
        if (deviceInfo.screenWidth != 0) {
            JsonUtils.putValue(jsonObject, decode(478, 489, 4495), deviceInfo.screenWidth);
        }
        if (deviceInfo.screenHeight != 0) {
            JsonUtils.putValue(jsonObject, decode(489, 501, 4257), deviceInfo.screenHeight);
        }
        if (deviceInfo.imei != null && !deviceInfo.imei.equals("")) {
            JsonUtils.putValue(jsonObject, decode(501, 505, 3970), deviceInfo.imei);
        }
        if (deviceInfo.oaid != null && !deviceInfo.oaid.equals("")) {
            JsonUtils.putValue(jsonObject, decode(505, 509, 9361), deviceInfo.oaid);
        }
        if (deviceInfo.androidId != null && !deviceInfo.androidId.equals("")) {
            JsonUtils.putValue(jsonObject, decode(509, 518, 4323), deviceInfo.androidId);
        }
        if (deviceInfo.serialNumber != null && !deviceInfo.serialNumber.equals("")) {
            JsonUtils.putValue(jsonObject, decode(518, 521, 1123), deviceInfo.serialNumber);
        }
        if (deviceInfo.densityDpi != 0) {
            JsonUtils.putValue(jsonObject, decode(521, 536, 710), deviceInfo.densityDpi);
        }
        if (deviceInfo.minTouchSize != 0) {
            JsonUtils.putValue(jsonObject, decode(536, 550, 7665), deviceInfo.minTouchSize);
        }
        // When the caller passed an object, this is that same instance, already modified.
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of any other JsonModel type throws ClassCastException before any field is read.
        parseAppInfo((DeviceInfoHandler.DeviceInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast fails with ClassCastException for a non-DeviceInfo model, and a null model
        // throws NullPointerException inside buildAppInfo.
        return buildAppInfo((DeviceInfoHandler.DeviceInfo) jsonModel, jsonObject);
    }
}
