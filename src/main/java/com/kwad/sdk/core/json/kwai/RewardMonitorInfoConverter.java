/*
 * Converts a RewardMonitorInfo model to and from an org.json JSONObject for the generic
 * JsonConverter interface. Each JSON key is rebuilt at call time by decodeString, using one slice
 * of the shared encodedChars table and one XOR value. fillFromJson copies each key into a field
 * with optInt, optLong or optString. toJson writes back only the fields that are non-zero or
 * non-empty, so default values produce no entry and read back as 0 or "". The public parseJson and
 * toJson cast the model and delegate to the private static pair.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardMonitorInfoConverter
  implements JsonConverter
{
  /**
   * Table of 16-bit values shared by every key lookup in this class. Each key is a contiguous
   * slice: fillFromJson reads slices between indexes 0 and 296, and toJson reads slices between
   * 296 and 592. Changing or reordering entries changes the key of every call whose slice covers
   * them.
   */
  private static short[] encodedChars = {8334, 8333, 8323, 8326, 8381, 8342, 8347, 8338, 8327, 5008, 5011, 5021, 5016, 5027,
      5007, 5000, 5021, 5000, 5001, 5007, 1661, 1656, 1603, 1663, 1651, 1641, 1650, 1640, 4262, 4261, 4267, 4270,
      4245, 4270, 4267, 4286, 4267, 4245, 4270, 4287, 4280, 4267, 4286, 4259, 4261, 4260, 4245, 4263, 4281, 4691,
      4696, 4672, 4697, 4699, 4696, 4694, 4691, 4712, 4691, 4674, 4677, 4694, 4675, 4702, 4696, 4697, 4712, 4698,
      4676, 606, 581, 606, 587, 582, 629, 590, 607, 600, 587, 606, 579, 581, 580, 629, 583, 601, 2565, 2574, 2582,
      2575, 2573, 2574, 2560, 2565, 2622, 2581, 2584, 2577, 2564, 4911, 4900, 4924, 4901, 4903, 4900, 4906, 4911,
      4884, 4920, 4898, 4913, 4910, 9669, 9682, 9682, 9679, 9682, 9727, 9667, 9679, 9668, 9669, 9789, 9770, 9770,
      9783, 9770, 9735, 9781, 9771, 9791, 7613, 7596, 7611, 7615, 7594, 7607, 7592, 7611, 7553, 7607, 7610, 5042,
      5037, 5024, 5025, 5035, 5019, 5041, 5046, 5032, 6465, 6494, 6483, 6482, 6488, 6504, 6483, 6466, 6469, 6486,
      6467, 6494, 6488, 6489, 6504, 6490, 6468, 792, 797, 776, 797, 803, 784, 787, 797, 792, 803, 789, 786, 776,
      793, 782, 778, 797, 784, 803, 792, 777, 782, 797, 776, 789, 787, 786, 803, 785, 783, 8752, 8757, 8736, 8757,
      8715, 8752, 8763, 8739, 8762, 8760, 8763, 8757, 8752, 8715, 8765, 8762, 8736, 8753, 8742, 8738, 8757, 8760,
      8715, 8752, 8737, 8742, 8757, 8736, 8765, 8763, 8762, 8715, 8761, 8743, 3553, 3574, 3581, 3575, 3574, 3553,
      3532, 3575, 3558, 3553, 3570, 3559, 3578, 3580, 3581, 3532, 3582, 3552, 1335, 1318, 1312, 1314, 1304, 1332,
      1331, 1318, 1331, 1330, 1332, 3851, 3868, 3854, 3864, 3851, 3869, 3878, 3853, 3840, 3849, 3868, 9757, 9736,
      9754, 9730, 9782, 9757, 9744, 9753, 9740, 432, 421, 439, 431, 411, 439, 432, 417, 436, 458, 469, 457, 485,
      499, 478, 861, 862, 848, 853, 878, 837, 840, 833, 852, 2750, 2749, 2739, 2742, 2701, 2721, 2726, 2739, 2726,
      2727, 2721, 5148, 5145, 5154, 5150, 5138, 5128, 5139, 5129, 4196, 4199, 4201, 4204, 4183, 4204, 4201, 4220,
      4201, 4183, 4204, 4221, 4218, 4201, 4220, 4193, 4199, 4198, 4183, 4197, 4219, 7250, 7257, 7233, 7256, 7258,
      7257, 7255, 7250, 7273, 7250, 7235, 7236, 7255, 7234, 7263, 7257, 7256, 7273, 7259, 7237, 4510, 4485, 4510,
      4491, 4486, 4533, 4494, 4511, 4504, 4491, 4510, 4483, 4485, 4484, 4533, 4487, 4505, 7422, 7413, 7405, 7412,
      7414, 7413, 7419, 7422, 7365, 7406, 7395, 7402, 7423, 8373, 8382, 8358, 8383, 8381, 8382, 8368, 8373, 8334,
      8354, 8376, 8363, 8372, 1748, 1731, 1731, 1758, 1731, 1774, 1746, 1758, 1749, 1748, 7007, 6984, 6984, 6997,
      6984, 7013, 6999, 6985, 7005, 1457, 1440, 1463, 1459, 1446, 1467, 1444, 1463, 1421, 1467, 1462, 7520, 7551,
      7538, 7539, 7545, 7497, 7523, 7524, 7546, 1986, 2013, 2000, 2001, 2011, 2027, 2000, 1985, 1990, 2005, 1984,
      2013, 2011, 2010, 2027, 2009, 1991, 2779, 2782, 2763, 2782, 2784, 2771, 2768, 2782, 2779, 2784, 2774, 2769,
      2763, 2778, 2765, 2761, 2782, 2771, 2784, 2779, 2762, 2765, 2782, 2763, 2774, 2768, 2769, 2784, 2770, 2764,
      1929, 1932, 1945, 1932, 1970, 1929, 1922, 1946, 1923, 1921, 1922, 1932, 1929, 1970, 1924, 1923, 1945, 1928,
      1951, 1947, 1932, 1921, 1970, 1929, 1944, 1951, 1932, 1945, 1924, 1922, 1923, 1970, 1920, 1950, 4852, 4835,
      4840, 4834, 4835, 4852, 4825, 4834, 4851, 4852, 4839, 4850, 4847, 4841, 4840, 4825, 4843, 4853, 5884, 5869,
      5867, 5865, 5843, 5887, 5880, 5869, 5880, 5881, 5887, 4089, 4078, 4092, 4074, 4089, 4079, 4052, 4095, 4082,
      4091, 4078, 6092, 6105, 6091, 6099, 6119, 6092, 6081, 6088, 6109, 1040, 1029, 1047, 1039, 1083, 1047, 1040,
      1025, 1044, 3756, 3763, 3759, 3715, 3733, 3768};

  // XORs the table entries in [start, end) with key to rebuild a JSON key
  private static String decodeString(int start, int end, int key)
  {
    // The result holds exactly end - start characters, so decodeString(0, 9, 8418) yields 9. If
    // start is greater than end, the allocation throws NegativeArraySizeException; if end passes
    // the table length, the loop throws ArrayIndexOutOfBoundsException.
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      // Every entry of the slice is XORed with the same key and narrowed to char, so only the low
      // 16 bits of each result count.
      chars[index] = (char) (encodedChars[start + index] ^ key);
    }
    return new String(chars);
  }

  /**
   * Copies JSON values into the given model in place. A null object returns at once and leaves
   * every field as it was.
   */
  private static void fillFromJson(RewardMonitorInfo paramRewardMonitorInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // optInt and optLong return 0 when a key is missing or its value cannot be converted. An
    // absent entry therefore resets the field to 0 instead of keeping an older value.
    paramRewardMonitorInfo.loadType = paramJSONObject.optInt(decodeString(0, 9, 8418));
    paramRewardMonitorInfo.loadStatus = paramJSONObject.optInt(decodeString(9, 20, 5116));
    paramRewardMonitorInfo.adCount = paramJSONObject.optInt(decodeString(20, 28, 1564));
    paramRewardMonitorInfo.loadDataDuration = paramJSONObject.optLong(decodeString(28, 49, 4298));
    paramRewardMonitorInfo.downloadDuration = paramJSONObject.optLong(decodeString(49, 69, 4663));
    paramRewardMonitorInfo.totalDuration = paramJSONObject.optLong(decodeString(69, 86, 554));
    paramRewardMonitorInfo.downloadType = paramJSONObject.optInt(decodeString(86, 99, 2657));
    paramRewardMonitorInfo.downloadSize = paramJSONObject.optLong(decodeString(99, 112, 4939));
    paramRewardMonitorInfo.errorCode = paramJSONObject.optInt(decodeString(112, 122, 9632));
    // optString returns "" for a missing key, so errorMsg is set to an empty string rather than
    // keeping a previous message.
    paramRewardMonitorInfo.errorMsg = paramJSONObject.optString(decodeString(122, 131, 9816));
    if (paramRewardMonitorInfo.errorMsg == JSONObject.NULL) {
      paramRewardMonitorInfo.errorMsg = "";
    }
    paramRewardMonitorInfo.creativeId = paramJSONObject.optLong(decodeString(131, 142, 7646));
    paramRewardMonitorInfo.videoUrl = paramJSONObject.optString(decodeString(142, 151, 5060));
    if (paramRewardMonitorInfo.videoUrl == JSONObject.NULL) {
      paramRewardMonitorInfo.videoUrl = "";
    }
    paramRewardMonitorInfo.videoDuration = paramJSONObject.optLong(decodeString(151, 168, 6455));
    paramRewardMonitorInfo.dataLoadInterval = paramJSONObject.optLong(decodeString(168, 198, 892));
    paramRewardMonitorInfo.dataDownloadInterval = paramJSONObject.optLong(decodeString(198, 232, 8788));
    paramRewardMonitorInfo.renderDuration = paramJSONObject.optLong(decodeString(232, 250, 3475));
    // currentDuration uses the same slice (151 to 168) and the same XOR value as videoDuration, so
    // both fields are filled from one JSON entry.
    paramRewardMonitorInfo.currentDuration = paramJSONObject.optLong(decodeString(151, 168, 6455));
    paramRewardMonitorInfo.pageStatus = paramJSONObject.optInt(decodeString(250, 261, 1351));
    paramRewardMonitorInfo.rewardType = paramJSONObject.optInt(decodeString(261, 272, 3961));
    paramRewardMonitorInfo.taskType = paramJSONObject.optInt(decodeString(272, 281, 9833));
    paramRewardMonitorInfo.taskStep = paramJSONObject.optInt(decodeString(281, 290, 452));
    // posId is read as a long from the last read slice (290 to 296), so it keeps values beyond the
    // int range.
    paramRewardMonitorInfo.posId = paramJSONObject.optLong(decodeString(290, 296, 442));
  }
  
  /**
   * When the caller passes a JSONObject, entries are added to that object and it is returned; only
   * a null argument creates a new one.
   */
  private static JSONObject toJson(RewardMonitorInfo paramRewardMonitorInfo, JSONObject paramJSONObject)
  {
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    // Each int and long field is skipped when it equals 0. For example, adCount 0 produces no
    // entry, and fillFromJson then reads it back as 0 through optInt.
    int i = paramRewardMonitorInfo.loadType;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(296, 305, 817), i);
    }
    i = paramRewardMonitorInfo.loadStatus;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(305, 316, 2770), i);
    }
    i = paramRewardMonitorInfo.adCount;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(316, 324, 5245), i);
    }
    long l = paramRewardMonitorInfo.loadDataDuration;
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(324, 345, 4104), l);
    }
    l = paramRewardMonitorInfo.downloadDuration;
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(345, 365, 7222), l);
    }
    l = paramRewardMonitorInfo.totalDuration;
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(365, 382, 4586), l);
    }
    i = paramRewardMonitorInfo.downloadType;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(382, 395, 7322), i);
    }
    l = paramRewardMonitorInfo.downloadSize;
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(395, 408, 8401), l);
    }
    i = paramRewardMonitorInfo.errorCode;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(408, 418, 1713), i);
    }
    // Null and empty strings are both left out, which matches the "" that optString gives back for
    // a missing key on the read side.
    if ((paramRewardMonitorInfo.errorMsg != null) && (!paramRewardMonitorInfo.errorMsg.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(418, 427, 6970), paramRewardMonitorInfo.errorMsg);
    }
    l = paramRewardMonitorInfo.creativeId;
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(427, 438, 1490), l);
    }
    if ((paramRewardMonitorInfo.videoUrl != null) && (!paramRewardMonitorInfo.videoUrl.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(438, 447, 7446), paramRewardMonitorInfo.videoUrl);
    }
    l = paramRewardMonitorInfo.videoDuration;
    // The videoDuration key is built once and kept in str because the currentDuration block below
    // writes under that same key.
    String str = decodeString(447, 464, 1972);
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, str, l);
    }
    l = paramRewardMonitorInfo.dataLoadInterval;
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(464, 494, 2751), l);
    }
    l = paramRewardMonitorInfo.dataDownloadInterval;
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(494, 528, 2029), l);
    }
    l = paramRewardMonitorInfo.renderDuration;
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(528, 546, 4742), l);
    }
    l = paramRewardMonitorInfo.currentDuration;
    // A non-zero currentDuration is put after videoDuration under the same key str. A JSONObject
    // holds one value per key, so when both are set the output carries a single entry for the two
    // fields.
    if (l != 0L) {
      JsonUtils.putValue((JSONObject)localObject, str, l);
    }
    i = paramRewardMonitorInfo.pageStatus;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(546, 557, 5772), i);
    }
    i = paramRewardMonitorInfo.rewardType;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(557, 568, 3979), i);
    }
    i = paramRewardMonitorInfo.taskType;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(568, 577, 6072), i);
    }
    i = paramRewardMonitorInfo.taskStep;
    if (i != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(577, 586, 1124), i);
    }
    l = paramRewardMonitorInfo.posId;
    if (l != 0L) {
      // posId comes from the final slice (586 to 592), the end of the table range that toJson
      // uses.
      JsonUtils.putValue((JSONObject)localObject, decodeString(586, 592, 3804), l);
    }
    return (JSONObject)localObject;
  }
  
  /**
   * Casts to RewardMonitorInfo, so any other JsonModel throws ClassCastException before any field
   * is read.
   */
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    fillFromJson((RewardMonitorInfo)paramJsonModel, paramJSONObject);
  }
  
  /**
   * Uses the same cast as parseJson. The result is the caller's object when it is non-null,
   * otherwise a fresh one.
   */
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((RewardMonitorInfo)paramJsonModel, paramJSONObject);
  }
}
