/*
 * Maps an AppDeviceInfoHandler.AppDeviceInfo to and from a JSONObject; it is a flat set of
 * twenty-one device, app, network, memory and storage fields. parseJson and toJson cast the
 * JsonModel and pass it to fillAppDeviceInfo or buildAppDeviceInfoJson, which do all the work.
 * Every JSON key is produced on each call by decodeString from one private table. Slices 0 to 212
 * serve reading and slices 212 to 424 serve writing, in the same field order and with matching
 * lengths. Nine fields are ints and twelve are strings; reading defaults them to 0 or "", and
 * writing omits those defaults.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.AppDeviceInfoHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AppDeviceInfoParser implements JsonConverter {

  //region ========== 字符串解密 ==========
  private static short[] ENCODED_CHARS = new short[] {747, 764, 755, 750, 733, 714, 715, 721, 727, 726, 6169, 6158, 6145, 6172, 6191, 6200, 6201, 6179, 6181, 6180, 6153, 6181, 6190, 6191, 4793, 4782, 4769, 4747, 4794, 4771, 4764, 4783, 4792, 4793, 4771, 4773, 4772, 4053, 4034, 4045, 4071, 4054, 4047, 4080, 4035, 4052, 4053, 4047, 4041, 4040, 4069, 4041, 4034, 4035, 6697, 6718, 6705, 6670, 6691, 6698, 6719, 3931, 3914, 3914, 3948, 3935, 3912, 3913, 3923, 3925, 3924, 6939, 6922, 6922, 6964, 6939, 6935, 6943, 3211, 3226, 3226, 3235, 3214, 5827, 5832, 5849, 5850, 5826, 5855, 5830, 5881, 5844, 5853, 5832, 941, 929, 942, 949, 934, 929, 931, 948, 949, 946, 933, 946, 183, 181, 190, 191, 182, 6770, 6771, 6752, 6783, 6773, 6771, 6740, 6756, 6775, 6776, 6770, 4862, 4834, 4805, 4840, 4833, 4852, 6467, 6473, 6467, 6468, 6485, 6493, 6502, 6485, 6466, 6467, 6489, 6495, 6494, 4460, 4464, 4418, 4467, 4458, 9691, 9686, 9689, 9680, 9666, 9686, 9680, 9682, 3528, 3531, 3527, 3525, 3528, 3521, 2666, 2682, 2667, 2684, 2684, 2679, 2638, 2672, 2685, 2669, 2673, 5681, 5665, 5680, 5671, 5671, 5676, 5642, 5671, 5675, 5669, 5674, 5686, 7092, 7091, 7078, 7091, 7090, 7092, 7045, 7078, 7093, 7055, 7074, 7086, 7072, 7087, 7091, 8981, 8968, 8981, 8973, 8964, 8995, 8960, 8979, 9001, 8964, 8968, 8966, 8969, 8981, 4266, 4285, 4274, 4271, 4252, 4235, 4234, 4240, 4246, 4247, 6657, 6678, 6681, 6660, 6711, 6688, 6689, 6715, 6717, 6716, 6673, 6717, 6710, 6711, 5952, 5975, 5976, 6002, 5955, 5978, 5989, 5974, 5953, 5952, 5978, 5980, 5981, 8726, 8705, 8718, 8740, 8725, 8716, 8755, 8704, 8727, 8726, 8716, 8714, 8715, 8742, 8714, 8705, 8704, 1198, 1209, 1206, 1161, 1188, 1197, 1208, 1288, 1305, 1305, 1343, 1292, 1307, 1306, 1280, 1286, 1287, 7223, 7206, 7206, 7192, 7223, 7227, 7219, 6929, 6912, 6912, 6969, 6932, 702, 693, 676, 679, 703, 674, 699, 644, 681, 672, 693, 7202, 7214, 7201, 7226, 7209, 7214, 7212, 7227, 7226, 7229, 7210, 7229, 5003, 5001, 4994, 4995, 5002, 2125, 2124, 2143, 2112, 2122, 2124, 2155, 2139, 2120, 2119, 2125, 4532, 4520, 4495, 4514, 4523, 4542, 7103, 7093, 7103, 7096, 7081, 7073, 7066, 7081, 7102, 7103, 7077, 7075, 7074, 9211, 9191, 9173, 9188, 9213, 7169, 7180, 7171, 7178, 7192, 7180, 7178, 7176, 1733, 1734, 1738, 1736, 1733, 1740, 2545, 2529, 2544, 2535, 2535, 2540, 2517, 2539, 2534, 2550, 2538, 3318, 3302, 3319, 3296, 3296, 3307, 3277, 3296, 3308, 3298, 3309, 3313, 4079, 4072, 4093, 4072, 4073, 4079, 4062, 4093, 4078, 4052, 4089, 4085, 4091, 4084, 4072, 2094, 2099, 2094, 2102, 2111, 2072, 2107, 2088, 2066, 2111, 2099, 2109, 2098, 2094};

  /**
   * Decodes one key: for each i below end - start it XORs entry start + i with key and keeps the
   * low 16 bits as a char, so slice 0 to 10 gives a 10-char key. Each call site's start, end and
   * key form one unit, and changing one of them without the others produces a different string.
   */
  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
    }
    return new String(chars);
  }
  //endregion

  //region ========== 解析方法 ==========
  private static void fillAppDeviceInfo(AppDeviceInfoHandler.AppDeviceInfo appDeviceInfo, JSONObject json) {
      // Null input returns at once and leaves every field as it was. A non-null object overwrites
      // all twenty-one fields, including those whose keys are absent.
      if (json == null) {
      return;
      }

      // String fields use optString, which falls back to "" when the key is missing.
      appDeviceInfo.osVersion = json.optString(decodeString(0, 10, 696));
      if (appDeviceInfo.osVersion == JSONObject.NULL) {
          appDeviceInfo.osVersion = "";
      }
      // Int fields use optInt, which returns 0 for a missing key or for a value it cannot read as
      // a number.
      appDeviceInfo.osType = json.optInt(decodeString(10, 24, 6218));
      appDeviceInfo.deviceId = json.optString(decodeString(24, 37, 4810));
      if (appDeviceInfo.deviceId == JSONObject.NULL) {
          appDeviceInfo.deviceId = "";
      }
      appDeviceInfo.screenWidth = json.optInt(decodeString(37, 54, 4006));
      appDeviceInfo.screenHeight = json.optInt(decodeString(54, 61, 6746));
      appDeviceInfo.appVersion = json.optString(decodeString(61, 71, 3898));
      if (appDeviceInfo.appVersion == JSONObject.NULL) {
          appDeviceInfo.appVersion = "";
      }
      appDeviceInfo.appName = json.optString(decodeString(71, 78, 7034));
      if (appDeviceInfo.appName == JSONObject.NULL) {
          appDeviceInfo.appName = "";
      }
      appDeviceInfo.appId = json.optString(decodeString(78, 83, 3306));
      if (appDeviceInfo.appId == JSONObject.NULL) {
          appDeviceInfo.appId = "";
      }
      appDeviceInfo.sdkVersion = json.optString(decodeString(83, 94, 5805));
      if (appDeviceInfo.sdkVersion == JSONObject.NULL) {
          appDeviceInfo.sdkVersion = "";
      }
      appDeviceInfo.systemVersion = json.optString(decodeString(94, 106, 960));
      if (appDeviceInfo.systemVersion == JSONObject.NULL) {
          appDeviceInfo.systemVersion = "";
      }
      appDeviceInfo.model = json.optString(decodeString(106, 111, 218));
      if (appDeviceInfo.model == JSONObject.NULL) {
          appDeviceInfo.model = "";
      }
      appDeviceInfo.deviceBrand = json.optString(decodeString(111, 122, 6678));
      if (appDeviceInfo.deviceBrand == JSONObject.NULL) {
          appDeviceInfo.deviceBrand = "";
      }
      appDeviceInfo.deviceType = json.optInt(decodeString(122, 128, 4753));
      appDeviceInfo.language = json.optString(decodeString(128, 141, 6448));
      if (appDeviceInfo.language == JSONObject.NULL) {
          appDeviceInfo.language = "";
      }
      appDeviceInfo.networkType = json.optInt(decodeString(141, 146, 4355));
      appDeviceInfo.networkName = json.optString(decodeString(146, 154, 9655));
      if (appDeviceInfo.networkName == JSONObject.NULL) {
          appDeviceInfo.networkName = "";
      }
      appDeviceInfo.carrier = json.optString(decodeString(154, 160, 3492));
      if (appDeviceInfo.carrier == JSONObject.NULL) {
          appDeviceInfo.carrier = "";
      }
      // Memory and storage sizes also go through optInt, so a JSON number is narrowed to an int,
      // and values beyond the int range do not come through unchanged.
      appDeviceInfo.totalMemory = json.optInt(decodeString(160, 171, 2585));
      appDeviceInfo.freeMemory = json.optInt(decodeString(171, 183, 5698));
      appDeviceInfo.totalStorage = json.optInt(decodeString(183, 198, 7111));
      appDeviceInfo.freeStorage = json.optInt(decodeString(198, 212, 9057));

  }

  private static JSONObject buildAppDeviceInfoJson(AppDeviceInfoHandler.AppDeviceInfo appDeviceInfo, JSONObject json) {
      // With null json a fresh object is created. Otherwise keys are added to the caller's object,
      // which is also what gets returned, and its other keys are kept.
      if (json == null) {
        json = new JSONObject();
      }

      // Null and empty strings are both skipped, so the output never carries an empty value for a
      // string field.
      if (appDeviceInfo.osVersion != null && !appDeviceInfo.osVersion.equals("")) {
        JsonUtils.putValue(json, decodeString(212, 222, 4345), appDeviceInfo.osVersion);
      }

      // An osType of 0 writes nothing. Since parsing a missing key yields 0, the value still
      // round-trips, but an explicit 0 cannot be told apart from an absent field.
      if (appDeviceInfo.osType != 0) {
        JsonUtils.putValue(json, decodeString(222, 236, 6738), appDeviceInfo.osType);
      }

      if (appDeviceInfo.deviceId != null && !appDeviceInfo.deviceId.equals("")) {
        JsonUtils.putValue(json, decodeString(236, 249, 5939), appDeviceInfo.deviceId);
      }

      if (appDeviceInfo.screenWidth != 0) {
        JsonUtils.putValue(json, decodeString(249, 266, 8805), appDeviceInfo.screenWidth);
      }

      if (appDeviceInfo.screenHeight != 0) {
        JsonUtils.putValue(json, decodeString(266, 273, 1245), appDeviceInfo.screenHeight);
      }

      if (appDeviceInfo.appVersion != null && !appDeviceInfo.appVersion.equals("")) {
        JsonUtils.putValue(json, decodeString(273, 283, 1385), appDeviceInfo.appVersion);
      }

      if (appDeviceInfo.appName != null && !appDeviceInfo.appName.equals("")) {
        JsonUtils.putValue(json, decodeString(283, 290, 7254), appDeviceInfo.appName);
      }

      if (appDeviceInfo.appId != null && !appDeviceInfo.appId.equals("")) {
        JsonUtils.putValue(json, decodeString(290, 295, 7024), appDeviceInfo.appId);
      }

      if (appDeviceInfo.sdkVersion != null && !appDeviceInfo.sdkVersion.equals("")) {
        JsonUtils.putValue(json, decodeString(295, 306, 720), appDeviceInfo.sdkVersion);
      }

      if (appDeviceInfo.systemVersion != null && !appDeviceInfo.systemVersion.equals("")) {
        JsonUtils.putValue(json, decodeString(306, 318, 7247), appDeviceInfo.systemVersion);
      }

      if (appDeviceInfo.model != null && !appDeviceInfo.model.equals("")) {
        JsonUtils.putValue(json, decodeString(318, 323, 5094), appDeviceInfo.model);
      }

      if (appDeviceInfo.deviceBrand != null && !appDeviceInfo.deviceBrand.equals("")) {
        JsonUtils.putValue(json, decodeString(323, 334, 2089), appDeviceInfo.deviceBrand);
      }

      if (appDeviceInfo.deviceType != 0) {
        JsonUtils.putValue(json, decodeString(334, 340, 4571), appDeviceInfo.deviceType);
      }

      if (appDeviceInfo.language != null && !appDeviceInfo.language.equals("")) {
        JsonUtils.putValue(json, decodeString(340, 353, 7116), appDeviceInfo.language);
      }

      if (appDeviceInfo.networkType != 0) {
        JsonUtils.putValue(json, decodeString(353, 358, 9108), appDeviceInfo.networkType);
      }

      if (appDeviceInfo.networkName != null && !appDeviceInfo.networkName.equals("")) {
        JsonUtils.putValue(json, decodeString(358, 366, 7277), appDeviceInfo.networkName);
      }

      if (appDeviceInfo.carrier != null && !appDeviceInfo.carrier.equals("")) {
        JsonUtils.putValue(json, decodeString(366, 372, 1705), appDeviceInfo.carrier);
      }

      // Ints use the same non-zero test, so negative values are still written; only exactly 0 is
      // dropped.
      if (appDeviceInfo.totalMemory != 0) {
        JsonUtils.putValue(json, decodeString(372, 383, 2434), appDeviceInfo.totalMemory);
      }

      if (appDeviceInfo.freeMemory != 0) {
        JsonUtils.putValue(json, decodeString(383, 395, 3205), appDeviceInfo.freeMemory);
      }

      if (appDeviceInfo.totalStorage != 0) {
        JsonUtils.putValue(json, decodeString(395, 410, 3996), appDeviceInfo.totalStorage);
      }

      if (appDeviceInfo.freeStorage != 0) {
        JsonUtils.putValue(json, decodeString(410, 424, 2138), appDeviceInfo.freeStorage);
      }


      return json;
  }
  //endregion

  @Override
  public final void parseJson(JsonModel appDeviceInfo, JSONObject json) {
    // Any other JsonModel type throws ClassCastException at this cast.
    fillAppDeviceInfo((AppDeviceInfoHandler.AppDeviceInfo) appDeviceInfo, json);
  }

  @Override
  public final JSONObject toJson(JsonModel appDeviceInfo, JSONObject json) {
    // A null model passes the cast but throws NullPointerException at the first field read in
    // buildAppDeviceInfoJson.
    return buildAppDeviceInfoJson((AppDeviceInfoHandler.AppDeviceInfo) appDeviceInfo, json);
  }
}
