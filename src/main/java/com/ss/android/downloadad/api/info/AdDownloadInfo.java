/*
 * Holds the state of one ad-driven app download: identifiers and app metadata from a download
 * model, the event config and the controller flags, plus counters, timestamps and status flags
 * that change as the download goes on. A record starts in one of two ways: the public constructors
 * copy values from live model, config and controller objects, and fromJson rebuilds a record saved
 * earlier by toJson. Both JSON methods build their keys at run time with decode from one shared
 * character table. The toAdDownloadModel, toAdDownloadEventConfig and toAdDownloadController
 * methods turn the stored fields back into builder-made objects, so a saved download can be handed
 * on again after a restore.
 */
package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.util.DownloadSettingChecker;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.constant.AdBaseConstants;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdDownloadInfo implements AdInfo {
   /**
    * Character codes for every JSON key that fromJson and toJson use, and for their two error
    * messages. Each string is a contiguous slice read by decode with its own key. Slices are found
    * only by start and end indices written at each call, so inserting or removing entries here
    * moves every later slice, and each caller's indices must change with it.
    */
   private static short[] encodedData = new short[]{7064, 7100, 7057, 4631, 4671, 4610, 4622, 4652, 4635, 4630, 4623, 4639, 375, 342, 373, 381, 351, 354, 366, 360, 379, 9781, 9756, 9783, 9775, 9782, 9780, 9783, 9785, 9788, 9739, 9772, 9785, 9772, 9773, 9771, 7932, 7873, 7920, 7922, 7930, 7920, 7926, 7924, 7903, 7920, 7932, 7924, 5339, 5375, 5317, 5367, 5330, 6389, 6348, 6385, 6389, 6397, 6347, 6380, 6393, 6389, 6376, 4087, 4044, 4095, 4072, 4073, 4083, 4085, 4084, 4057, 4085, 4094, 4095, 6456, 6403, 6448, 6439, 6438, 6460, 6458, 6459, 6427, 6452, 6456, 6448, 2982, 2959, 2980, 3004, 2981, 2983, 2980, 2986, 2991, 2946, 2991, 4346, 4318, 4324, 4289, 4260, 4306, 4321, 4338, 4345, 4323, 1882, 1892, 1876, 1874, 1881, 1874, 8670, 8694, 8645, 8662, 8669, 8647, 8679, 8658, 8660, 7562, 7586, 7569, 7554, 7561, 7571, 7605, 7554, 7553, 7554, 7573, 3247, 3206, 3245, 3253, 3244, 3246, 3245, 3235, 3238, 3223, 3248, 3246, 7190, 7230, 7189, 7194, 7193, 7191, 7198, 7225, 7194, 7192, 7184, 7231, 7186, 7194, 7191, 7188, 7196, 6326, 6335, 6317, 6285, 6331, 6320, 6330, 6295, 6320, 6317, 6314, 6335, 6322, 6322, 6296, 6327, 6320, 6327, 6317, 6326, 9954, 9963, 9977, 9945, 9967, 9956, 9966, 9934, 9957, 9981, 9956, 9958, 9957, 9963, 9966, 9932, 9963, 9955, 9958, 9967, 9966, 9932, 9955, 9956, 9963, 9958, 9958, 9971, 3529, 3560, 3525, 3543, 3536, 3554, 3525, 3533, 3528, 3521, 3520, 3553, 3542, 3542, 3559, 3531, 3520, 3521, 3377, 3344, 3389, 3375, 3368, 3354, 3389, 3381, 3376, 3385, 3384, 3353, 3374, 3374, 3345, 3375, 3387, 7, 37, 26, 15, 4, 63, 24, 6, 9604, 9637, 9600, 9607, 9602, 9636, 9606, 9613, 9612, 5884, 5845, 5886, 5862, 5887, 5885, 5886, 5872, 5877, 5852, 5886, 5877, 5876, 8769, 8801, 8771, 8776, 8777, 8768, 8824, 8789, 8796, 8777, 7143, 7115, 7162, 7162, 7108, 7147, 7143, 7151, 5625, 5589, 5604, 5604, 5597, 5623, 5627, 5626, 3149, 3172, 3151, 3159, 3150, 3148, 3151, 3137, 3140, 3174, 3137, 3145, 3148, 3141, 3140, 3188, 3145, 3149, 3141, 3155, 4412, 4355, 4404, 4402, 4404, 4415, 4389, 4373, 4414, 4390, 4415, 4413, 4414, 4400, 4405, 4355, 4404, 4386, 4388, 4412, 4404, 4357, 4408, 4412, 4404, 8465, 8511, 8464, 8469, 8479, 8471, 8492, 8477, 8457, 8463, 8473, 8488, 8469, 8465, 8473, 8463, 210, 245, 202, 210, 207, 246, 209, 204, 203, 222, 211, 211, 235, 214, 210, 218, 2341, 2315, 2345, 2342, 2347, 2349, 2340, 2305, 2342, 2363, 2364, 2345, 2340, 2340, 2332, 2337, 2341, 2349, 8255, 8222, 8243, 8225, 8230, 8212, 8243, 8251, 8254, 8247, 8246, 8192, 8247, 8225, 8231, 8255, 8247, 8209, 8253, 8231, 8252, 8230, 4448, 4459, 4467, 4458, 4456, 4459, 4453, 4448, 4418, 4461, 4458, 4461, 4471, 4460, 4438, 4449, 4453, 4471, 4459, 4458, 1920, 1935, 1930, 1920, 1928, 1959, 1932, 1940, 1933, 1935, 1932, 1922, 1927, 1968, 1930, 1945, 1926, 5063, 5064, 5069, 5063, 5071, 5088, 5067, 5075, 5066, 5064, 5067, 5061, 5056, 5104, 5069, 5065, 5057, 5376, 5412, 5406, 5432, 5405, 5385, 5388, 5401, 5384, 5417, 5378, 5402, 5379, 5377, 5378, 5388, 5385, 7810, 7840, 7837, 7814, 7816, 7814, 7809, 7842, 7814, 7810, 7818, 7867, 7830, 7839, 7818, 5815, 5779, 5801, 5770, 5819, 5806, 5817, 5810, 5787, 5802, 5802, 5814, 5795, 5778, 5819, 5812, 5822, 5814, 5823, 5822, 1973, 1970, 1967, 1960, 1981, 1968, 1968, 1949, 1978, 1960, 1977, 1966, 1951, 1968, 1977, 1981, 1970, 1935, 1964, 1981, 1983, 1977, 1688, 1675, 1680, 1680, 1691, 1682, 1706, 1671, 1678, 1691, 3732, 3718, 3713, 3766, 3729, 3727, 3017, 3010, 3021, 3022, 3008, 3017, 3071, 3012, 3011, 3035, 3055, 3011, 3009, 3036, 3008, 3013, 3021, 3010, 3023, 3017, 3048, 3013, 3021, 3008, 3011, 3019, 9500, 9478, 9524, 9472, 9473, 9498, 9521, 9498, 9474, 9499, 9497, 9498, 9492, 9489, 9530, 9499, 9526, 9492, 9479, 9489, 9510, 9501, 9498, 9474, 4260, 4271, 4256, 4259, 4269, 4260, 4254, 4271, 4260, 4278, 4254, 4256, 4258, 4277, 4264, 4279, 4264, 4277, 4280, 6406, 6413, 6402, 6401, 6415, 6406, 6460, 6419, 6402, 6422, 6416, 6406, 7205, 7214, 7201, 7202, 7212, 7205, 7199, 7201, 7208, 3734, 3741, 3730, 3729, 3743, 3734, 3756, 3730, 3742, 6258, 6234, 6247, 6251, 6253, 6270, 6252, 5660, 5659, 5633, 5648, 5659, 5633, 5674, 5663, 5632, 5656, 5637, 5674, 5655, 5639, 5658, 5634, 5638, 5648, 5639, 5674, 5638, 5632, 5654, 5654, 5648, 5638, 5638, 3168, 3189, 3175, 3199, 3147, 3199, 3185, 3181, 7879, 7912, 7933, 7904, 7935, 7916, 7885, 7910, 7934, 7911, 7909, 7910, 7912, 7917, 7876, 7910, 7917, 7916, 7909, 7849, 7919, 7931, 7910, 7908, 7875, 7930, 7910, 7911, 7280, 7252, 7289, 6690, 6666, 6711, 6715, 6681, 6702, 6691, 6714, 6698, 8084, 8117, 8086, 8094, 8124, 8065, 8077, 8075, 8088, 7894, 7935, 7892, 7884, 7893, 7895, 7892, 7898, 7903, 7912, 7887, 7898, 7887, 7886, 7880, 12117, 12136, 12121, 12123, 12115, 12121, 12127, 12125, 12150, 12121, 12117, 12125, 4668, 4632, 4642, 4624, 4661, 11688, 11665, 11692, 11688, 11680, 11670, 11697, 11684, 11688, 11701, 4449, 4425, 4468, 4472, 4478, 4461, 4479, 10593, 10586, 10601, 10622, 10623, 10597, 10595, 10594, 10575, 10595, 10600, 10601, 5755, 5696, 5747, 5732, 5733, 5759, 5753, 5752, 5720, 5751, 5755, 5747, 4631, 4670, 4629, 4621, 4628, 4630, 4629, 4635, 4638, 4659, 4638, 3809, 3781, 3839, 3802, 3775, 3785, 3834, 3817, 3810, 3832, 7557, 7611, 7563, 7565, 7558, 7565, 5680, 5656, 5675, 5688, 5683, 5673, 5641, 5692, 5690, 10627, 10667, 10648, 10635, 10624, 10650, 10684, 10635, 10632, 10635, 10652, 1516, 1477, 1518, 1526, 1519, 1517, 1518, 1504, 1509, 1492, 1523, 1517, 7956, 7996, 7959, 7960, 7963, 7957, 7964, 7995, 7960, 7962, 7954, 7997, 7952, 7960, 7957, 7958, 7966, 10468, 10477, 10495, 10463, 10473, 10466, 10472, 10437, 10466, 10495, 10488, 10477, 10464, 10464, 10442, 10469, 10466, 10469, 10495, 10468, 11643, 11634, 11616, 11584, 11638, 11645, 11639, 11607, 11644, 11620, 11645, 11647, 11644, 11634, 11639, 11605, 11634, 11642, 11647, 11638, 11639, 11605, 11642, 11645, 11634, 11647, 11647, 11626, 10401, 10368, 10413, 10431, 10424, 10378, 10413, 10405, 10400, 10409, 10408, 10377, 10430, 10430, 10383, 10403, 10408, 10409, 7883, 7914, 7879, 7893, 7890, 7904, 7879, 7887, 7882, 7875, 7874, 7907, 7892, 7892, 7915, 7893, 7873, 5449, 5483, 5460, 5441, 5450, 5489, 5462, 5448, 4240, 4273, 4244, 4243, 4246, 4272, 4242, 4249, 4248, 4795, 4754, 4793, 4769, 4792, 4794, 4793, 4791, 4786, 4763, 4793, 4786, 4787, 1549, 1581, 1551, 1540, 1541, 1548, 1588, 1561, 1552, 1541, 7962, 7990, 7943, 7943, 7993, 7958, 7962, 7954, 559, 515, 562, 562, 523, 545, 557, 556, 2866, 2843, 2864, 2856, 2865, 2867, 2864, 2878, 2875, 2841, 2878, 2870, 2867, 2874, 2875, 2827, 2870, 2866, 2874, 2860, 869, 858, 877, 875, 877, 870, 892, 844, 871, 895, 870, 868, 871, 873, 876, 858, 877, 891, 893, 869, 877, 860, 865, 869, 877, 6031, 6049, 6030, 6027, 6017, 6025, 6066, 6019, 6039, 6033, 6023, 6070, 6027, 6031, 6023, 6033, 267, 300, 275, 267, 278, 303, 264, 277, 274, 263, 266, 266, 306, 271, 267, 259, 5544, 5510, 5540, 5547, 5542, 5536, 5545, 5516, 5547, 5558, 5553, 5540, 5545, 5545, 5521, 5548, 5544, 5536, 1570, 1539, 1582, 1596, 1595, 1545, 1582, 1574, 1571, 1578, 1579, 1565, 1578, 1596, 1594, 1570, 1578, 1548, 1568, 1594, 1569, 1595, 1418, 1454, 1428, 1458, 1431, 1411, 1414, 1427, 1410, 1443, 1416, 1424, 1417, 1419, 1416, 1414, 1411, 4743, 4773, 4760, 4739, 4749, 4739, 4740, 4775, 4739, 4743, 4751, 4798, 4755, 4762, 4751, 699, 671, 677, 646, 695, 674, 693, 702, 663, 678, 678, 698, 687, 670, 695, 696, 690, 698, 691, 690, 3543, 3548, 3524, 3549, 3551, 3548, 3538, 3543, 3573, 3546, 3549, 3546, 3520, 3547, 3553, 3542, 3538, 3520, 3548, 3549, 349, 338, 343, 349, 341, 378, 337, 329, 336, 338, 337, 351, 346, 362, 343, 339, 347, 6906, 6901, 6896, 6906, 6898, 6877, 6902, 6894, 6903, 6901, 6902, 6904, 6909, 6858, 6896, 6883, 6908, 1337, 1342, 1315, 1316, 1329, 1340, 1340, 1297, 1334, 1316, 1333, 1314, 1299, 1340, 1333, 1329, 1342, 1283, 1312, 1329, 1331, 1333, 2485, 2470, 2493, 2493, 2486, 2495, 2439, 2474, 2467, 2486, 3122, 3104, 3111, 3088, 3127, 3113, 3859, 3864, 3863, 3860, 3866, 3859, 3877, 3870, 3865, 3841, 3893, 3865, 3867, 3846, 3866, 3871, 3863, 3864, 3861, 3859, 3890, 3871, 3863, 3866, 3865, 3857, 3464, 3474, 3488, 3476, 3477, 3470, 3493, 3470, 3478, 3471, 3469, 3470, 3456, 3461, 3502, 3471, 3490, 3456, 3475, 3461, 3506, 3465, 3470, 3478, 7611, 7600, 7615, 7612, 7602, 7611, 7553, 7600, 7611, 7593, 7553, 7615, 7613, 7594, 7607, 7592, 7607, 7594, 7591, 10252, 10247, 10248, 10251, 10245, 10252, 10294, 10265, 10248, 10268, 10266, 10252, 6893, 6886, 6889, 6890, 6884, 6893, 6871, 6889, 6880, 10523, 10512, 10527, 10524, 10514, 10523, 10529, 10527, 10515, 8087, 8080, 8074, 8091, 8080, 8074, 8097, 8084, 8075, 8083, 8078, 8097, 8092, 8076, 8081, 8073, 8077, 8091, 8076, 8097, 8077, 8075, 8093, 8093, 8091, 8077, 8077, 11956, 11937, 11955, 11947, 11935, 11947, 11941, 11961, 7388, 7411, 7398, 7419, 7396, 7415, 7382, 7421, 7397, 7420, 7422, 7421, 7411, 7414, 7391, 7421, 7414, 7415, 7422, 7346, 7398, 7421, 7384, 7393, 7421, 7420};
   private long adId;
   private long extraValue;
   private String logExtra;
   /**
    * Starts at 1 for a new record. fromJson reads it with optInt and no fallback, so a saved
    * object without the key restores it as 0, not 1.
    */
   private int subState = 1;
   private String packageName;
   private JSONObject extra;
   /**
    * Defaults to true, and fromJson passes true as its fallback too, so a record restored from
    * JSON that lacks the key is still treated as an ad.
    */
   private boolean isAd = true;
   /**
    * Set to the current time by the constructors. It stays 0 for a record built by fromJson unless
    * the saved value passes the positive-only check in setStartTimestamp.
    */
   private long startTimestamp;
   private int versionCode;
   private String versionName;
   private int downloadId;
   /**
    * Copied from the event config, persisted by toJson, and passed back by
    * toAdDownloadEventConfig.
    */
   private boolean enableV3Event;
   /**
    * Never set by the constructors, so a new record has 0 here. Only fromJson and
    * setNotificationMode change it.
    */
   private int notificationMode;
   private String clickButtonTag;
   private String refer;
   private String downloadUrl;
   /**
    * Together with linkMode, downloadMode, showComplianceDialog, enableAH and enableAM, this comes
    * from the controller and is passed back by toAdDownloadController.
    */
   private boolean enableBackDialog = false;
   /**
    * Also returned by getStatusCode. Neither constructor sets it, so a new record has 0 until
    * setDownloadStatus or fromJson runs.
    */
   private int downloadStatus;
   private String statusText;
   private String openUrl;
   private int linkMode;
   private int downloadMode;
   private int modelType;
   private String appName;
   private String appIcon;
   /**
    * Changed under the object lock by increaseClickCount. setClickCount and getClickCount do not
    * take the lock.
    */
   private int clickCount = 0;
   /**
    * 0 means no resume time has been recorded yet. getEffectiveStartTime and toJson then fall back
    * to startTimestamp. The constructors set it to the same instant as startTimestamp.
    */
   private long lastResumeTime;
   /**
    * Changed under the object lock by increaseShowCount. setShowCount and getShowCount do not take
    * the lock.
    */
   private int showCount = 0;
   private long downloadTime;
   private long lastEventTime;
   private int retryCount;
   private boolean mobileAllowed = false;
   private String mimeType;
   private boolean patchApply = false;
   private String installPath;
   private long bytesDownloaded;
   private long scheduleTime;
   private boolean completed;
   private String webUrl;
   /**
    * Set from controller.enableNewActivity() in the constructor. It is written to JSON as 1 or 0
    * and is what shouldUseDelegate and getNewActivity return.
    */
   private boolean newActivity = true;
   /**
    * Not taken from the controller by the constructors, so a new record keeps true. Only fromJson
    * and setEnableDialog change it. isEnabled returns this value.
    */
   private boolean enableDialog = true;
   /**
    * Public and also settable through setEnableAH. Like enableAM, it is stored in JSON as the int
    * 1 or 0, not as a boolean.
    */
   public boolean enableAH = true;
   public boolean enableAM = true;
   /**
    * Final, so the object is never replaced. fromJson restores it with set, and toJson writes the
    * value that get returns at that moment, so threads holding this record see the same flag.
    */
   public final AtomicBoolean pendingAck = new AtomicBoolean(false);
   /**
    * Handled the same way as pendingAck: restored by set in fromJson and written from get in
    * toJson.
    */
   public final AtomicBoolean pendingInstall = new AtomicBoolean(false);
   /**
    * Defaults to 1. fromJson also uses 1 as the fallback when the key is absent.
    */
   @AdBaseConstants.FunnelType
   private int funnelType = 1;
   /**
    * paused, resumed, cancelled, cleaned, deepLinkOpened, eventSent, scheduled, dialogShown and
    * silentMode are runtime-only. Neither toJson nor fromJson touches them, so a restored record
    * has them all false.
    */
   private boolean paused;
   private boolean resumed;
   private boolean cancelled;
   /**
    * Marked transient, so Java serialization skips it. Like the neighbouring runtime flags, it is
    * also left out of the JSON form.
    */
   private transient boolean cleaned;
   private boolean deepLinkOpened;
   private boolean eventSent;
   private boolean scheduled;
   /**
    * Taken from the controller. fromJson falls back to true when the key is missing, which matches
    * this default.
    */
   private boolean showComplianceDialog = true;
   private boolean dialogShown;
   private boolean silentMode;
   /**
    * Unlike the runtime flags above, this one is persisted. toJson writes it with putOpt, and
    * fromJson reads it back with no fallback, so a missing key restores false.
    */
   private boolean autoInstall;
   /**
    * -1 means no finish time has been set. The field is not written to JSON, so a record rebuilt
    * by fromJson reads -1 from getFinishTime.
    */
   private long finishTime = -1L;
   /**
    * Copied from the controller and persisted in JSON, but toAdDownloadController does not pass it
    * back to the builder.
    */
   private boolean autoDownloadOnCardShow;
   /**
    * Filled only when the source model is an AdDownloadModel. Otherwise it stays null until
    * fromJson or setTaskKey sets it.
    */
   private String taskKey;
   /**
    * Runtime-only, like the flags above: it is not written to or read from JSON.
    */
   private boolean marketJumped;

   // XOR-decodes the characters encodedData[start, end) with the given key
   private static String decode(int start, int end, int key) {
      // end is exclusive, so the result has end - start characters. For example, decode(0, 3,
      // 7157) XORs encodedData[0], [1] and [2] with 7157 and returns a 3-character string.
      char[] chars = new char[end - start];

      for(int i = 0; i < end - start; ++i) {
         chars[i] = (char)(encodedData[start + i] ^ key);
      }

      return new String(chars);
   }

   /**
    * Starts with download id 0; the real id can be set later through setDownloadId.
    */
   public AdDownloadInfo(DownloadModel model, DownloadEventConfig config, DownloadController controller) {
      this(model, config, controller, 0);
   }

   /**
    * model, config and controller are all dereferenced here without checks, so none of them may be
    * null. Fields the three sources do not supply, such as notificationMode, downloadStatus and
    * installPath, keep their declaration defaults.
    */
   public AdDownloadInfo(DownloadModel model, DownloadEventConfig config, DownloadController controller, int downloadId) {
      this.adId = model.getId();
      this.extraValue = model.getExtraValue();
      this.logExtra = model.getLogExtra();
      this.packageName = model.getPackageName();
      this.extra = model.getExtra();
      this.isAd = model.isAd();
      this.versionCode = model.getVersionCode();
      this.versionName = model.getVersionName();
      this.downloadUrl = model.getDownloadUrl();
      // With no deep link, openUrl and webUrl stay null. toAdDownloadModel then builds a DeepLink
      // holding two nulls.
      if (model.getDeepLink() != null) {
         this.openUrl = model.getDeepLink().getOpenUrl();
         this.webUrl = model.getDeepLink().getWebUrl();
      }

      this.modelType = model.getModelType();
      this.appName = model.getName();
      this.appIcon = model.getAppIcon();
      this.mimeType = model.getMimeType();
      this.clickButtonTag = config.getClickButtonTag();
      this.refer = config.getRefer();
      this.enableV3Event = config.isEnableV3Event();
      this.enableBackDialog = controller.isEnableBackDialog();
      this.linkMode = controller.getLinkMode();
      this.downloadMode = controller.getDownloadMode();
      this.showComplianceDialog = controller.enableShowComplianceDialog();
      this.autoDownloadOnCardShow = controller.isAutoDownloadOnCardShow();
      this.newActivity = controller.enableNewActivity();
      this.enableAH = controller.enableAH();
      this.enableAM = controller.enableAM();
      this.downloadId = downloadId;
      // Both timestamps get the same instant, so getEffectiveStartTime equals getStartTimestamp
      // until a later resume time is set.
      this.lastResumeTime = this.startTimestamp = System.currentTimeMillis();
      this.patchApply = model.shouldDownloadWithPatchApply();
      // Only this model subtype carries a task key. Other DownloadModel types leave taskKey null.
      if (model instanceof AdDownloadModel) {
         this.taskKey = ((AdDownloadModel)model).getTaskKey();
      }

   }

   /**
    * Used only by fromJson. Every field starts at its declaration default, so values the JSON
    * lacks fall back to those defaults or to the opt fallbacks used below.
    */
   private AdDownloadInfo() {
   }

   /**
    * Returns null for null input. Otherwise each field is filled through its setter from a key
    * that decode produces, using opt reads, so missing keys give fallback values instead of
    * throwing.
    */
   public static AdDownloadInfo fromJson(JSONObject object) {
      if (object == null) {
         return null;
      } else {
         AdDownloadInfo info = new AdDownloadInfo();

         // If any read throws, the remaining setters are skipped. The exception goes to the
         // configured handler, and the partly filled record is still returned rather than null.
         try {
            info.setAdId(DownloadSettingChecker.optLong(object, decode(0, 3, 7157)));
            info.setExtraValue(DownloadSettingChecker.optLong(object, decode(3, 12, 4730)));
            info.setLogExtra(object.optString(decode(12, 21, 282)));
            info.setSubState(object.optInt(decode(21, 36, 9816)));
            info.setPackageName(object.optString(decode(36, 48, 7825)));
            info.setIsAd(object.optBoolean(decode(48, 53, 5302), true));
            // Goes through setStartTimestamp, which drops values that are not positive, so a
            // stored 0 leaves the field at 0.
            info.setStartTimestamp(DownloadSettingChecker.optLong(object, decode(53, 63, 6296)));
            info.setVersionCode(object.optInt(decode(63, 75, 3994)));
            info.setVersionName(object.optString(decode(75, 87, 6485)));
            info.setDownloadId(object.optInt(decode(87, 98, 3019)));
            info.setEnableV3Event(object.optBoolean(decode(98, 108, 4247)));
            info.setNotificationMode(object.optInt(decode(108, 114, 1847)));
            info.setClickButtonTag(object.optString(decode(114, 123, 8627)));
            info.setRefer(object.optString(decode(123, 134, 7655)));
            info.setDownloadUrl(object.optString(decode(134, 146, 3266)));
            info.setEnableBackDialog(object.optBoolean(decode(146, 163, 7291)));
            // The flag object is final, so it is restored in place with set rather than through a
            // setter.
            info.pendingAck.set(object.optBoolean(decode(163, 183, 6366)));
            info.pendingInstall.set(object.optBoolean(decode(183, 211, 9866)));
            info.setDownloadStatus(object.optInt(decode(211, 229, 3492)));
            info.setStatusText(object.optString(decode(229, 246, 3420)));
            info.setOpenUrl(object.optString(decode(246, 254, 106)));
            info.setLinkMode(object.optInt(decode(254, 263, 9705)));
            info.setDownloadMode(object.optInt(decode(263, 276, 5777)));
            info.setModelType(object.optInt(decode(276, 286, 8748)));
            info.setAppName(object.optString(decode(286, 294, 7050)));
            info.setAppIcon(object.optString(decode(294, 302, 5524)));
            // The explicit 0 fallback matches the field default, so a missing key restores a zero
            // click count.
            info.setClickCount(object.optInt(decode(302, 322, 3104), 0));
            // No positivity check applies here, so a stored 0 restores the "no resume recorded"
            // state that getEffectiveStartTime handles.
            info.setLastResumeTime(DownloadSettingChecker.optLong(object, decode(322, 347, 4433)));
            info.setShowCount(object.optInt(decode(347, 363, 8572)));
            info.setDownloadTime(DownloadSettingChecker.optLong(object, decode(363, 379, 191)));
            info.setLastEventTime(DownloadSettingChecker.optLong(object, decode(379, 397, 2376)));
            info.setRetryCount(object.optInt(decode(397, 419, 8274)));
            info.setInstallPath(object.optString(decode(419, 439, 4356)));
            // These two longs are read with JSONObject.optLong directly, while the other long
            // fields go through DownloadSettingChecker.optLong.
            info.setScheduleTime(object.optLong(decode(439, 456, 2019)));
            info.setBytesDownloaded(object.optLong(decode(456, 473, 5028)));
            info.setMobileAllowed(object.optBoolean(decode(473, 490, 5485)));
            info.setMimeType(object.optString(decode(490, 505, 7919)));
            info.setPatchApply(object.optBoolean(decode(505, 525, 5850)));
            info.setCompleted(object.optBoolean(decode(525, 547, 2012)));
            // Falls back to 1, the same as the field default, when the key is absent.
            info.setFunnelType(object.optInt(decode(547, 557, 1790), 1));
            info.setWebUrl(object.optString(decode(557, 563, 3811)));
            // Falls back to true, which matches the field default.
            info.setShowComplianceDialog(object.optBoolean(decode(563, 589, 2988), true));
            info.setAutoDownloadOnCardShow(object.optBoolean(decode(589, 613, 9589)));
            // These four flags are stored as ints. A missing key falls back to 1 and so gives
            // true, while any stored value other than 1 gives false; for example 0 or 2 both
            // restore as false.
            info.setNewActivity(object.optInt(decode(613, 632, 4289), 1) == 1);
            info.setEnableDialog(object.optInt(decode(632, 644, 6499), 1) == 1);
            info.setEnableAH(object.optInt(decode(644, 653, 7232), 1) == 1);
            info.setEnableAM(object.optInt(decode(653, 662, 3827), 1) == 1);
            // optJSONObject gives null when the key is missing or holds something other than an
            // object, so extra may be null after a restore.
            info.setExtra(object.optJSONObject(decode(662, 669, 6175)));
            info.setAutoInstall(object.optBoolean(decode(669, 696, 5749)));
            info.setTaskKey(object.optString(decode(696, 704, 3092)));
         } catch (Exception e) {
            // The message passed here is also built with decode, so it changes if its slice of the
            // table moves.
            AppDownloadConfig.getExceptionHandler().handleException(e, decode(704, 732, 7817));
         }

         return info;
      }
   }

   /**
    * Passes back the controller-derived settings that the record keeps: back dialog, link mode,
    * download mode, compliance dialog, AH and AM. A new builder and a new controller are made on
    * every call.
    */
   public AdDownloadController toAdDownloadController() {
      return (new AdDownloadController.Builder()).setIsEnableBackDialog(this.enableBackDialog).setLinkMode(this.linkMode).setDownloadMode(this.downloadMode).setEnableShowComplianceDialog(this.showComplianceDialog).setEnableAH(this.enableAH).setEnableAM(this.enableAM).build();
   }

   /**
    * The three interface conversions hand out the ad-specific objects built by the methods below,
    * so each call builds fresh instances from the current field values.
    */
   @Override
   public DownloadModel toDownloadModel() {
      return this.toAdDownloadModel();
   }

   @Override
   public DownloadController toDownloadController() {
      return this.toAdDownloadController();
   }

   @Override
   public DownloadEventConfig toEventConfig() {
      return this.toAdDownloadEventConfig();
   }

   public AdDownloadModel toAdDownloadModel() {
      // A new DeepLink is built from openUrl and webUrl on every call, even when both are null,
      // and its third argument is always null. The fields copied here mirror those the constructor
      // read from the model, with taskKey added.
      return (new AdDownloadModel.Builder()).setAdId(this.adId).setExtraValue(this.extraValue).setLogExtra(this.logExtra).setPackageName(this.packageName).setExtra(this.extra).setIsAd(this.isAd).setVersionCode(this.versionCode).setVersionName(this.versionName).setDownloadUrl(this.downloadUrl).setModelType(this.modelType).setMimeType(this.mimeType).setAppName(this.appName).setAppIcon(this.appIcon).setTaskKey(this.taskKey).setDeepLink(new DeepLink(this.openUrl, this.webUrl, null)).build();
   }

   public AdDownloadEventConfig toAdDownloadEventConfig() {
      // Only the click button tag, refer and the V3 event flag are carried back into the event
      // config.
      return (new com.ss.android.downloadad.api.download.AdDownloadEventConfig.Builder()).setClickButtonTag(this.clickButtonTag).setRefer(this.refer).setIsEnableV3Event(this.enableV3Event).build();
   }

   /**
    * Writes each persisted field under a key produced by decode. For a record to survive a round
    * trip, each key here must be the same string that fromJson reads for that field. The
    * runtime-only flags, finishTime and marketJumped are not written.
    */
   public JSONObject toJson() {
      JSONObject object = new JSONObject();

      // If a put throws, the later fields are skipped and the partly filled object is still
      // returned. The error goes to the configured exception handler.
      try {
         object.put(decode(732, 735, 7197), this.adId);
         object.put(decode(735, 744, 6735), this.extraValue);
         object.put(decode(744, 753, 8185), this.logExtra);
         object.put(decode(753, 768, 7867), this.subState);
         object.put(decode(768, 780, 12088), this.packageName);
         object.put(decode(780, 785, 4689), this.isAd);
         object.put(decode(785, 795, 11717), this.startTimestamp);
         // With org.json, putting a null value removes the key instead of storing null, so a null
         // extra or a null string field is simply absent from the output.
         object.put(decode(795, 802, 4364), this.extra);
         object.put(decode(802, 814, 10508), this.versionCode);
         object.put(decode(814, 826, 5654), this.versionName);
         object.put(decode(826, 837, 4730), this.downloadId);
         object.put(decode(837, 847, 3724), this.enableV3Event);
         object.put(decode(847, 853, 7656), this.notificationMode);
         object.put(decode(853, 862, 5725), this.clickButtonTag);
         object.put(decode(862, 873, 10734), this.refer);
         object.put(decode(873, 885, 1409), this.downloadUrl);
         object.put(decode(885, 902, 8057), this.enableBackDialog);
         // Saves the current value of the atomic flag. fromJson restores it with set.
         object.put(decode(902, 922, 10380), this.pendingAck.get());
         object.put(decode(922, 950, 11539), this.pendingInstall.get());
         object.put(decode(950, 968, 10444), this.downloadStatus);
         object.put(decode(968, 985, 7846), this.statusText);
         object.put(decode(985, 993, 5412), this.openUrl);
         object.put(decode(993, 1002, 4349), this.linkMode);
         object.put(decode(1002, 1015, 4822), this.downloadMode);
         object.put(decode(1015, 1025, 1632), this.modelType);
         object.put(decode(1025, 1033, 8055), this.appName);
         object.put(decode(1033, 1041, 578), this.appIcon);
         object.put(decode(1041, 1061, 2911), this.clickCount);
         // Uses the same fallback as getEffectiveStartTime. For example, lastResumeTime 0 and
         // startTimestamp 1000 store 1000, so the restored record has a non-zero resume time.
         object.put(decode(1061, 1086, 776), this.lastResumeTime == 0L ? this.startTimestamp : this.lastResumeTime);
         object.put(decode(1086, 1102, 6114), this.showCount);
         object.put(decode(1102, 1118, 358), this.downloadTime);
         object.put(decode(1118, 1136, 5573), this.lastEventTime);
         object.put(decode(1136, 1158, 1615), this.retryCount);
         object.put(decode(1158, 1175, 1511), this.mobileAllowed);
         object.put(decode(1175, 1190, 4842), this.mimeType);
         object.put(decode(1190, 1210, 726), this.patchApply);
         object.put(decode(1210, 1230, 3507), this.installPath);
         object.put(decode(1230, 1247, 318), this.bytesDownloaded);
         object.put(decode(1247, 1264, 6809), this.scheduleTime);
         object.put(decode(1264, 1286, 1360), this.completed);
         object.put(decode(1286, 1296, 2515), this.funnelType);
         object.put(decode(1296, 1302, 3141), this.webUrl);
         object.put(decode(1302, 1328, 3958), this.showComplianceDialog);
         object.put(decode(1328, 1352, 3553), this.autoDownloadOnCardShow);
         // These four flags are written as 1 or 0 to match the int reads in fromJson, where only 1
         // means true.
         object.put(decode(1352, 1371, 7646), this.newActivity ? 1 : 0);
         object.put(decode(1371, 1383, 10345), this.enableDialog ? 1 : 0);
         object.put(decode(1383, 1392, 6792), this.enableAH ? 1 : 0);
         object.put(decode(1392, 1401, 10622), this.enableAM ? 1 : 0);
         // The boolean is autoboxed into a non-null value, so putOpt stores it just as put would.
         object.putOpt(decode(1401, 1428, 8190), this.autoInstall);
         object.put(decode(1428, 1436, 11968), this.taskKey);
      } catch (Exception e) {
         // Like the fromJson error path, this message comes from a slice of the same character
         // table.
         AppDownloadConfig.getExceptionHandler().handleException(e, decode(1436, 1462, 7314));
      }

      return object;
   }

   /**
    * Locks on this record so that concurrent increments are not lost. A direct setShowCount call
    * does not take the lock and can overwrite an increment made at the same time.
    */
   public void increaseShowCount() {
      synchronized(this) {
         ++this.showCount;
      }
   }

   /**
    * Locks on this record in the same way as increaseShowCount. setClickCount can still race with
    * it, because it does not lock.
    */
   public void increaseClickCount() {
      synchronized(this) {
         ++this.clickCount;
      }
   }

   @Override
   public boolean getIsAd() {
      return this.isAd;
   }

   public void setLogExtra(String logExtra) {
      this.logExtra = logExtra;
   }

   public void setMobileAllowed(boolean mobileAllowed) {
      this.mobileAllowed = mobileAllowed;
   }

   public void setPatchApply(boolean patchApply) {
      this.patchApply = patchApply;
   }

   public void setDownloadId(int downloadId) {
      this.downloadId = downloadId;
   }

   public void setEnableV3Event(boolean enableV3Event) {
      this.enableV3Event = enableV3Event;
   }

   public void setEventSent(boolean eventSent) {
      this.eventSent = eventSent;
   }

   public void setIsAd(boolean isAd) {
      this.isAd = isAd;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public void setVersionName(String versionName) {
      this.versionName = versionName;
   }

   public void setVersionCode(int versionCode) {
      this.versionCode = versionCode;
   }

   public void setExtra(JSONObject extra) {
      this.extra = extra;
   }

   public void setExtraValue(long extraValue) {
      this.extraValue = extraValue;
   }

   public void setAdId(long adId) {
      this.adId = adId;
   }

   public void setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
   }

   public void setOpenUrl(String openUrl) {
      this.openUrl = openUrl;
   }

   public void setRefer(String refer) {
      this.refer = refer;
   }

   public void setClickButtonTag(String clickButtonTag) {
      this.clickButtonTag = clickButtonTag;
   }

   public void setDownloadMode(int downloadMode) {
      this.downloadMode = downloadMode;
   }

   public void setLinkMode(int linkMode) {
      this.linkMode = linkMode;
   }

   public void setModelType(int modelType) {
      this.modelType = modelType;
   }

   public void setAppName(String appName) {
      this.appName = appName;
   }

   public void setAppIcon(String appIcon) {
      this.appIcon = appIcon;
   }

   public void setScheduled(boolean scheduled) {
      this.scheduled = scheduled;
   }

   public void setNotificationMode(int notificationMode) {
      this.notificationMode = notificationMode;
   }

   /**
    * Only positive values are kept. For example, setStartTimestamp(0) or setStartTimestamp(-5)
    * leaves the current value as it is, so a constructor-set time cannot be cleared this way.
    */
   public void setStartTimestamp(long startTimestamp) {
      if (startTimestamp > 0L) {
         this.startTimestamp = startTimestamp;
      }

   }

   /**
    * Accepts 0, which puts the record back into the state where getEffectiveStartTime and toJson
    * fall back to startTimestamp.
    */
   public void setLastResumeTime(long lastResumeTime) {
      this.lastResumeTime = lastResumeTime;
   }

   public void setMimeType(String mimeType) {
      this.mimeType = mimeType;
   }

   public void setInstallPath(String installPath) {
      this.installPath = installPath;
   }

   public void setFunnelType(int funnelType) {
      this.funnelType = funnelType;
   }

   public void setRetryCount(int retryCount) {
      this.retryCount = retryCount;
   }

   public void setScheduleTime(long scheduleTime) {
      this.scheduleTime = scheduleTime;
   }

   /**
    * Not persisted: the value is lost when the record goes through toJson and fromJson, and
    * getFinishTime then returns -1.
    */
   public void setFinishTime(long finishTime) {
      this.finishTime = finishTime;
   }

   public void setCompleted(boolean completed) {
      this.completed = completed;
   }

   public void setBytesDownloaded(long bytesDownloaded) {
      this.bytesDownloaded = bytesDownloaded;
   }

   public void setWebUrl(String webUrl) {
      this.webUrl = webUrl;
   }

   public void setShowCount(int showCount) {
      this.showCount = showCount;
   }

   public void setShowComplianceDialog(boolean showComplianceDialog) {
      this.showComplianceDialog = showComplianceDialog;
   }

   public void setNewActivity(boolean newActivity) {
      this.newActivity = newActivity;
   }

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   public void setResumed(boolean resumed) {
      this.resumed = resumed;
   }

   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }

   /**
    * Sets the transient runtime flag. It is not persisted, so it resets after a JSON restore.
    */
   public void setCleaned(boolean cleaned) {
      this.cleaned = cleaned;
   }

   public void setClickCount(int clickCount) {
      this.clickCount = clickCount;
   }

   public void setDownloadTime(long downloadTime) {
      this.downloadTime = downloadTime;
   }

   public void setLastEventTime(long lastEventTime) {
      this.lastEventTime = lastEventTime;
   }

   public void setDeepLinkOpened(boolean deepLinkOpened) {
      this.deepLinkOpened = deepLinkOpened;
   }

   public void setDialogShown(boolean dialogShown) {
      this.dialogShown = dialogShown;
   }

   /**
    * This is the value isEnabled reports. It is persisted as 1 or 0.
    */
   public void setEnableDialog(boolean enableDialog) {
      this.enableDialog = enableDialog;
   }

   public void setSilentMode(boolean silentMode) {
      this.silentMode = silentMode;
   }

   public void setEnableBackDialog(boolean enableBackDialog) {
      this.enableBackDialog = enableBackDialog;
   }

   public void setEnableAH(boolean enableAH) {
      this.enableAH = enableAH;
   }

   public void setEnableAM(boolean enableAM) {
      this.enableAM = enableAM;
   }

   public void setAutoInstall(boolean autoInstall) {
      this.autoInstall = autoInstall;
   }

   public void setSubState(int subState) {
      this.subState = subState;
   }

   public void setDownloadStatus(int downloadStatus) {
      this.downloadStatus = downloadStatus;
   }

   public void setStatusText(String statusText) {
      this.statusText = statusText;
   }

   public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
      this.autoDownloadOnCardShow = autoDownloadOnCardShow;
   }

   @Override
   public long getAdId() {
      return this.adId;
   }

   @Override
   public long getExtraValue() {
      return this.extraValue;
   }

   @Override
   public String getLogExtra() {
      return this.logExtra;
   }

   @Override
   public String getPackageName() {
      return this.packageName;
   }

   @Override
   public JSONObject getExtra() {
      return this.extra;
   }

   public long getStartTimestamp() {
      return this.startTimestamp;
   }

   // Falls back to the start timestamp while no resume time has been recorded
   public long getEffectiveStartTime() {
      return this.lastResumeTime == 0L ? this.startTimestamp : this.lastResumeTime;
   }

   public int getVersionCode() {
      return this.versionCode;
   }

   public String getVersionName() {
      return this.versionName;
   }

   @Override
   public int getDownloadId() {
      return this.downloadId;
   }

   @Override
   public boolean getEnableV3Event() {
      return this.enableV3Event;
   }

   public int getNotificationMode() {
      return this.notificationMode;
   }

   @Override
   public String getClickButtonTag() {
      return this.clickButtonTag;
   }

   @Override
   public String getRefer() {
      return this.refer;
   }

   @Override
   public String getDownloadUrl() {
      return this.downloadUrl;
   }

   public boolean getEnableBackDialog() {
      return this.enableBackDialog;
   }

   public int getDownloadStatus() {
      return this.downloadStatus;
   }

   public String getStatusText() {
      return this.statusText;
   }

   @Override
   public String getOpenUrl() {
      return this.openUrl;
   }

   public int getLinkMode() {
      return this.linkMode;
   }

   public String getAppName() {
      return this.appName;
   }

   public boolean getScheduled() {
      return this.scheduled;
   }

   public int getClickCount() {
      return this.clickCount;
   }

   public int getShowCount() {
      return this.showCount;
   }

   public long getDownloadTime() {
      return this.downloadTime;
   }

   /**
    * Returns -1 until setFinishTime is called, including for any record rebuilt from JSON.
    */
   public long getFinishTime() {
      return this.finishTime;
   }

   public long getScheduleTime() {
      return this.scheduleTime;
   }

   public boolean getCompleted() {
      return this.completed;
   }

   public String getMimeType() {
      return this.mimeType;
   }

   public int getRetryCount() {
      return this.retryCount;
   }

   public boolean getMobileAllowed() {
      return this.mobileAllowed;
   }

   @Override
   public boolean getNewActivity() {
      return this.newActivity;
   }

   public boolean getPaused() {
      return this.paused;
   }

   public boolean getResumed() {
      return this.resumed;
   }

   public String getInstallPath() {
      return this.installPath;
   }

   public boolean getDialogShown() {
      return this.dialogShown;
   }

   public boolean getPatchApply() {
      return this.patchApply;
   }

   public boolean getCancelled() {
      return this.cancelled;
   }

   public boolean getCleaned() {
      return this.cleaned;
   }

   public boolean getSilentMode() {
      return this.silentMode;
   }

   public boolean getAutoInstall() {
      return this.autoInstall;
   }

   public boolean getDeepLinkOpened() {
      return this.deepLinkOpened;
   }

   @Override
   public int getFunnelType() {
      return this.funnelType;
   }

   public int getSubState() {
      return this.subState;
   }

   public long getBytesDownloaded() {
      return this.bytesDownloaded;
   }

   public String getTaskKey() {
      return this.taskKey;
   }

   public void setTaskKey(String taskKey) {
      this.taskKey = taskKey;
   }

   public boolean getEventSent() {
      return this.eventSent;
   }

   public void setMarketJumped(boolean marketJumped) {
      this.marketJumped = marketJumped;
   }

   public boolean getMarketJumped() {
      return this.marketJumped;
   }

   /**
    * Returns the same field as getIsAd.
    */
   @Override
   public boolean isAd() {
      return this.isAd;
   }

   /**
    * Returns the same field as getEnableV3Event.
    */
   @Override
   public boolean isEnableV3Event() {
      return this.enableV3Event;
   }

   @Override
   public int getModelType() {
      return this.modelType;
   }

   /**
    * The download id is also the id the record's settings are looked up by.
    */
   @Override
   public int getSettingId() {
      return this.downloadId;
   }

   /**
    * The record keeps no settings JSON of its own, so there is no key to look settings up by.
    */
   @Override
   public JSONObject getSettingKey() {
      return null;
   }

   /**
    * Gives the interface the same value that getDownloadStatus returns.
    */
   @Override
   public int getStatusCode() {
      return this.downloadStatus;
   }

   /**
    * A record is valid once it belongs to an ad id.
    */
   @Override
   public boolean isValid() {
      return this.adId > 0;
   }

   /**
    * Reports the dialog switch, enableDialog. It is true for a new record, because the
    * constructors do not change it.
    */
   @Override
   public boolean isEnabled() {
      return this.enableDialog;
   }

   /**
    * Answers with the new-activity flag, so it matches getNewActivity.
    */
   @Override
   public boolean shouldUseDelegate() {
      return this.newActivity;
   }

   /**
    * Returns the same object as getExtra, which may be null after a restore from JSON that had no
    * extra object.
    */
   @Override
   public JSONObject getExtraJson() {
      return this.extra;
   }

   /**
    * The record keeps no request parameters, source key or app key; these return null like the
    * other absent values below.
    */
   @Override
   public JSONObject getParamsJson() {
      return null;
   }

   @Override
   public String getSourceKey() {
      return null;
   }

   @Override
   public String getAppKey() {
      return null;
   }

   @Override
   public JSONObject getBackupJson() {
      return null;
   }

   @Override
   public JSONObject getReserveJson() {
      return null;
   }

   @Override
   public Object getReserved() {
      return null;
   }

   @Override
   public List<String> getTags() {
      return null;
   }

   @Override
   public int getDefaultStatus() {
      return -1;
   }

   @Override
   public JSONObject getPayloadJson() {
      return null;
   }
}
