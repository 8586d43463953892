/*
 * Fills a caller-supplied JSONObject with diagnostic fields about a download: byte counts, names
 * and status from DownloadInfo, counters and timestamps from the cached AdDownloadInfo, network
 * and Wi-Fi state, device property values and checks, and version data for packages listed in
 * settings. Each method writes into the passed object and catches its own exceptions, so keys
 * written before a failure stay in place. putDownloadDetails and putDownloadStatus call
 * putDownloadInfo first. putDownloadDetails also increments and saves the ad record's show count,
 * so each call changes cached state. Booleans are written as 1 for true and 2 for false, except in
 * putAdExtras, which uses 1 and 0.
 */
package com.ss.android.downloadlib.deeplink;

import com.ss.android.downloadad.api.info.AdDownloadController;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdInfoManager;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.socialbase.appdownloader.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.config.DownloaderConfig;
import com.ss.android.socialbase.appdownloader.AppPackageUtils.AppInfo;
import com.ss.android.socialbase.appdownloader.config.SwitchChecker;
import com.ss.android.socialbase.appdownloader.config.SystemSecurityHelper;
import com.ss.android.socialbase.appdownloader.config.RomUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadStatsJson {

    public static void putDownloadInfo(DownloadInfo downloadInfo, JSONObject json) {
        try {
            // A null DownloadInfo skips the per-download fields, but the three environment flags
            // after this block are still written.
            if (downloadInfo != null) {
                // putOpt leaves a key out when its value is null, so a missing title or path
                // produces no entry.
                json.putOpt(decodeString(0, 11, 6385), downloadInfo.getTotalBytes());
                json.putOpt(decodeString(11, 20, 2255), downloadInfo.getCurBytes());
                json.putOpt(decodeString(20, 31, 1909), downloadInfo.getChunkCount());
                json.putOpt(decodeString(31, 39, 852), downloadInfo.getTitle());
                json.putOpt(decodeString(39, 54, 1511), downloadInfo.getNetworkQuality());
                json.putOpt(decodeString(54, 63, 382), downloadInfo.getSavePath());
                json.putOpt(decodeString(63, 72, 8562), downloadInfo.getName());
                json.putOpt(decodeString(72, 87, 4630), downloadInfo.getRealStatus());
                // The cached ad record is looked up by download id; without a record, its two keys
                // are left out.
                AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(downloadInfo.getId());
                if (adDownloadInfo != null) {
                    json.putOpt(decodeString(87, 106, 9772), adDownloadInfo.getBytesDownloaded());
                    json.putOpt(decodeString(106, 125, 7624), adDownloadInfo.getScheduleTime());
                }
            }
            // Writes 1 for true and 2 for false, so a reader never sees 0 for this flag.
            json.putOpt(decodeString(125, 148, 2979), DownloaderConfig.isEnabled() ? 1 : 2);
            json.putOpt(decodeString(148, 165, 9033), DownloadUtils.isNetworkConnected(AppDownloadConfig.getContext()) ? 1 : 2);
            json.putOpt(decodeString(165, 180, 8599), DownloadUtils.isWifi(AppDownloadConfig.getContext()) ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject putAppInfo(JSONObject json, AdDownloadController downloadController) {
        // The key is the ROM version name after a regex replacement, plus a suffix. The lookup
        // passes the raw ROM version name. This entry and the next differ only in suffix and in
        // whether the value is the version code or the version name.
        PackageUtils.putJsonSafely(json,
                        RomUtils.getRomVersionName()
                                .replaceAll(decodeString(180, 182, 9745), decodeString(182, 183, 6463)) + decodeString(183, 195, 6653),
                PackageUtils.getInstalledVersionCode(AppDownloadConfig.getContext(),
                        RomUtils.getRomVersionName()));
        PackageUtils.putJsonSafely(json,
                        RomUtils.getRomVersionName()
                        .replaceAll(decodeString(180, 182, 9745), decodeString(182, 183, 6463)) + decodeString(195, 207, 7231),
                PackageUtils.getInstalledVersionName(AppDownloadConfig.getContext(),
                        RomUtils.getRomVersionName()));
        return json;
    }

    public static void putDownloadDetails(DownloadInfo downloadInfo, JSONObject json) {
        // Only json is checked here; downloadInfo goes straight to the cache lookup.
        if (json == null) {
            return;
        }
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(downloadInfo);
        // Without an ad record, nothing is written, not even the base fields from putDownloadInfo.
        if (adDownloadInfo == null) {
            return;
        }
        try {
            putDownloadInfo(downloadInfo, json);
            json.putOpt(decodeString(207, 223, 6482), System.currentTimeMillis() - adDownloadInfo.getBytesDownloaded());
            json.putOpt(decodeString(223, 242, 2723), adDownloadInfo.getScheduleTime());
            json.putOpt(decodeString(242, 257, 2503), downloadInfo.getCurBytes());
            json.putOpt(decodeString(257, 274, 2488), downloadInfo.getTotalBytes());
            // The count is incremented and saved before it is written, so the written value
            // already includes this call. A failure on a later line does not undo the save.
            adDownloadInfo.increaseShowCount();
            AdModelCache.getInstance().saveAdInfo(adDownloadInfo);
            json.put(decodeString(274, 291, 4), adDownloadInfo.getShowCount());
            long total = downloadInfo.getTotalBytes();
            long current = downloadInfo.getCurBytes();
            double persent = 0d;
            // Writes a fraction, not a percentage: current 50 of total 200 gives 0.25. A total of
            // 0 or below, or a negative current, leaves 0.
            if (current >= 0 && total > 0) {
                persent = (double) current / total;
            }
            json.put(decodeString(291, 307, 8289), persent);
            json.put(decodeString(307, 322, 8379), downloadInfo.getRealStatus());
            long currentTime = System.currentTimeMillis();
            long startTime = adDownloadInfo.getStartTimestamp();
            // A start time of 0 or less is treated as unset and its key is omitted. With now at
            // 10000 and start at 4000, the value is 6000.
            if (startTime > 0) {
                json.put(decodeString(322, 346, 5866), currentTime - startTime);
            }
            long effectStartTime = adDownloadInfo.getEffectiveStartTime();
            // Same rule as above, applied to the effective start time.
            if (effectStartTime > 0) {
                json.put(decodeString(346, 371, 2821), currentTime - effectStartTime);
            }
            json.putOpt(decodeString(371, 382, 6565), adDownloadInfo.getDownloadStatus());
            json.putOpt(decodeString(382, 390, 4352), adDownloadInfo.getStatusText());
            json.put(decodeString(390, 411, 422), adDownloadInfo.getClickCount());
            json.put(decodeString(411, 432, 7998), DownloaderConfig.isEnabled() ? 1 : 2);
            json.put(decodeString(432, 448, 9396), downloadInfo.getFirstSpeedTime());
            json.put(decodeString(448, 464, 8955), downloadInfo.getAllConnectTime());
            json.put(decodeString(464, 485, 6786), downloadInfo.getDownloadPrepareTime());
            // The total is real download time plus connect time plus prepare time; for example,
            // 700 + 200 + 100 = 1000.
            json.put(decodeString(485, 498, 8793), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    public static JSONObject putDeviceInfo0(JSONObject json, AdDownloadController downloadController) {
        // There is no try block and no null check, so the controller must be non-null. Its extra
        // value is stringified and merged with a constant string.
        String mergedInfo = PackageUtils.mergeStrings(new String[]{String.valueOf(downloadController.getExtraValue()), decodeString(498, 516, 9045)});
        PackageUtils.putJsonSafely(json, decodeString(516, 524, 991), mergedInfo);
        return json;
    }

    public static void putAdExtras(AdDownloadInfo downloadInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }
        try {
            // This flag uses 1 and 0, unlike the 1/2 convention used elsewhere.
            json.put(decodeString(524, 546, 8227), downloadInfo.getPatchApply() ? 1 : 0);
            json.put(decodeString(546, 562, 4311), downloadInfo.getEventSent());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void putDownloadStatus(DownloadInfo downloadInfo, JSONObject json) {
        try {
            // The base fields are written before the ad lookup, so they are present even when no
            // ad record exists.
            putDownloadInfo(downloadInfo, json);
            AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(downloadInfo);
            if (adDownloadInfo == null) {
                return;
            }
            // Written only when an ad record exists; putAdExtras then appends the patch and event
            // fields.
            json.put(decodeString(562, 580, 5548), adDownloadInfo.getMobileAllowed() ? 1 : 2);
            putAdExtras(adDownloadInfo, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void putDeviceInfo(JSONObject json) {
        try {
            json.putOpt(decodeString(580, 599, 5621), SystemSecurityHelper.getPropValueD());
            json.putOpt(decodeString(599, 619, 3263), SystemSecurityHelper.getPropValueA());
            json.putOpt(decodeString(619, 640, 4525), SystemSecurityHelper.getPropValueB());
            // Context-based checks use the application context from AppDownloadConfig.
            json.putOpt(decodeString(640, 649, 9973), SystemSecurityHelper.isSafeContext(AppDownloadConfig.getContext()) ? 1 : 2);
            json.putOpt(decodeString(649, 665, 7088), SystemSecurityHelper.isSandboxEnv() ? 1 : 2);
            json.putOpt(decodeString(665, 680, 8703), SystemSecurityHelper.getPropValueC());
            json.putOpt(decodeString(680, 698, 615), SystemSecurityHelper.isUnsafeContext(AppDownloadConfig.getContext()) ? 1 : 2);
            // Written with the ternary reversed, but the meaning is the same: a rooted device
            // gives 1, otherwise 2.
            json.putOpt(decodeString(698, 723, 1323), !SystemSecurityHelper.isRootedDevice() ? 2 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the encoded key names for this class, separate from the table of the same name in the
     * settings reader.
     */
    private static short[] CHARS = { 6277, 6302, 6277, 6288, 6301, 6318, 6291, 6280, 6277, 6292, 6274, 2220, 2234, 2237, 2192, 2221, 2230, 2235, 2218, 2236, 1814, 1821, 1792, 1819, 1822, 1834, 1814, 1818, 1792, 1819, 1793, 821, 804, 804, 779, 826, 821, 825, 817, 1417, 1410, 1427, 1424, 1416, 1429, 1420, 1464, 1430, 1426, 1414, 1419, 1422, 1427, 1438, 269, 287, 264, 283, 289, 270, 287, 266, 278, 8468, 8475, 8478, 8471, 8493, 8476, 8467, 8479, 8471, 4722, 4729, 4705, 4728, 4730, 4729, 4727, 4722, 4681, 4709, 4706, 4727, 4706, 4707, 4709, 9807, 9792, 9797, 9807, 9799, 9843, 9800, 9795, 9819, 9794, 9792, 9795, 9805, 9800, 9843, 9816, 9797, 9793, 9801, 7595, 7588, 7585, 7595, 7587, 7575, 7596, 7591, 7615, 7590, 7588, 7591, 7593, 7596, 7575, 7611, 7585, 7602, 7597, 3027, 3014, 3025, 3022, 3018, 3024, 3024, 3018, 3020, 3021, 3068, 3021, 3020, 3031, 3018, 3013, 3018, 3008, 3010, 3031, 3018, 3020, 3021, 8999, 9004, 9021, 9022, 8998, 9019, 8994, 8982, 9000, 9023, 9000, 8992, 8997, 9000, 9003, 8997, 9004, 8697, 8690, 8675, 8672, 8696, 8677, 8700, 8648, 8702, 8676, 8648, 8672, 8702, 8689, 8702, 9805, 9791, 6496, 6621, 6539, 6552, 6543, 6542, 6548, 6546, 6547, 6590, 6546, 6553, 6552, 7199, 7241, 7258, 7245, 7244, 7254, 7248, 7249, 7281, 7262, 7250, 7258, 6438, 6459, 6463, 6455, 6413, 6451, 6452, 6438, 6455, 6432, 6413, 6449, 6462, 6459, 6449, 6457, 2752, 2767, 2762, 2752, 2760, 2812, 2759, 2764, 2772, 2765, 2767, 2764, 2754, 2759, 2812, 2768, 2762, 2777, 2758, 2467, 2472, 2480, 2473, 2475, 2472, 2470, 2467, 2456, 2475, 2466, 2473, 2464, 2483, 2479, 2524, 2519, 2511, 2518, 2516, 2519, 2521, 2524, 2535, 2521, 2504, 2515, 2535, 2507, 2513, 2498, 2525, 103, 104, 109, 103, 111, 91, 116, 101, 113, 119, 97, 91, 112, 109, 105, 97, 119, 8197, 8206, 8214, 8207, 8205, 8206, 8192, 8197, 8254, 8209, 8196, 8211, 8194, 8196, 8207, 8213, 8415, 8404, 8396, 8405, 8407, 8404, 8410, 8415, 8420, 8392, 8399, 8410, 8399, 8398, 8392, 5790, 5763, 5767, 5775, 5813, 5772, 5784, 5765, 5767, 5813, 5785, 5790, 5771, 5784, 5790, 5813, 5774, 5765, 5789, 5764, 5766, 5765, 5771, 5774, 2929, 2924, 2920, 2912, 2906, 2915, 2935, 2922, 2920, 2906, 2913, 2922, 2930, 2923, 2921, 2922, 2916, 2913, 2906, 2935, 2912, 2934, 2928, 2920, 2912, 6595, 6596, 6604, 6601, 6650, 6614, 6609, 6596, 6609, 6608, 6614, 4454, 4449, 4457, 4460, 4447, 4461, 4467, 4455, 450, 457, 465, 456, 458, 457, 455, 450, 505, 448, 455, 463, 458, 451, 450, 505, 466, 463, 459, 451, 469, 8029, 8031, 8016, 8033, 8013, 8022, 8017, 8009, 8033, 8016, 8017, 8010, 8023, 8024, 8023, 8029, 8031, 8010, 8023, 8017, 8016, 9426, 9437, 9414, 9415, 9408, 9451, 9415, 9412, 9425, 9425, 9424, 9451, 9408, 9437, 9433, 9425, 8858, 8855, 8855, 8868, 8856, 8852, 8853, 8853, 8862, 8856, 8847, 8868, 8847, 8850, 8854, 8862, 6886, 6893, 6901, 6892, 6894, 6893, 6883, 6886, 6877, 6898, 6896, 6887, 6898, 6883, 6896, 6887, 6877, 6902, 6891, 6895, 6887, 8765, 8758, 8750, 8759, 8757, 8758, 8760, 8765, 8710, 8749, 8752, 8756, 8764, 9018, 8997, 9008, 9019, 8970, 8992, 8999, 9017, 8970, 9019, 9018, 8993, 8970, 9008, 9005, 9020, 8998, 8993, 944, 943, 954, 945, 896, 938, 941, 947, 8266, 8272, 8316, 8275, 8258, 8279, 8256, 8267, 8316, 8258, 8275, 8275, 8271, 8282, 8316, 8267, 8258, 8269, 8263, 8271, 8262, 8263, 4280, 4261, 4286, 4272, 4286, 4281, 4232, 4282, 4286, 4282, 4274, 4232, 4259, 4270, 4263, 4274, 5573, 5599, 5619, 5593, 5596, 5576, 5581, 5592, 5577, 5619, 5576, 5571, 5595, 5570, 5568, 5571, 5581, 5576, 5533, 5524, 5511, 5528, 5530, 5531, 5516, 5546, 5524, 5509, 5532, 5546, 5507, 5520, 5511, 5510, 5532, 5530, 5531, 3287, 3294, 3277, 3282, 3280, 3281, 3270, 3296, 3277, 3290, 3283, 3290, 3294, 3276, 3290, 3296, 3275, 3270, 3279, 3290, 4549, 4556, 4575, 4544, 4546, 4547, 4564, 4594, 4559, 4568, 4548, 4545, 4553, 4594, 4571, 4552, 4575, 4574, 4548, 4546, 4547, 9861, 9856, 9863, 9872, 9898, 9880, 9882, 9873, 9872, 7104, 7109, 7106, 7125, 7151, 7133, 7135, 7124, 7125, 7151, 7125, 7134, 7121, 7122, 7132, 7125, 8599, 8606, 8589, 8594, 8592, 8593, 8582, 8608, 8585, 8602, 8589, 8588, 8598, 8592, 8593, 535, 530, 533, 514, 568, 514, 521, 527, 518, 521, 516, 514, 515, 568, 522, 520, 515, 514, 1371, 1374, 1369, 1358, 1396, 1358, 1349, 1347, 1354, 1349, 1352, 1358, 1359, 1396, 1350, 1348, 1359, 1358, 1396, 1358, 1349, 1354, 1353, 1351, 1358, 3151, 5077, 5084, 5099, 5062, 5073, 5060, 5083, 5062, 5056, 5099, 5079, 5083, 5082, 5074, 5085, 5075, 586, 568, 2431, 2405, 2377, 2403, 2424, 2429, 2424, 2425, 2401, 2424, 2377, 2405, 2425, 2403, 2404, 2421, 2419, 2377, 2419, 2424, 2423, 2420, 2426, 2419, 2418 };

    // Each string is stored XOR-ed with a per-string key
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void putInstalledApps(JSONObject json, int settingId) {
        // This one-character string serves as the replacement inside package names and as the
        // separator between version code and version name.
        String newChar = decodeString(723, 724, 3088);
        if (json == null) {
            return;
        }
        // The package list comes from the setting for the given id; when it is absent, the loop is
        // skipped but the interceptor flag below is still written.
        JSONArray packages = DownloadSetting.obtain(settingId).optJSONArray(decodeString(724, 740, 5044));
        if (packages != null) {
            try {
                for (int i = 0; i < packages.length(); i++) {
                    String packageName = packages.getString(i);
                    // Packages with no config are skipped, and no key is written for them.
                    AppInfo appConfig = SwitchChecker.getConfig(packageName);
                    if (appConfig != null) {
                        // The key is the package name after a regex replacement. The value is the
                        // version code and version name joined by the separator.
                        json.put(packageName.replaceAll(decodeString(740, 742, 534), newChar),
                                appConfig.getVersionCode() + newChar + appConfig.getVersionName());
                    }
                }
            } catch (Throwable ignored) {
                // One failure stops the rest of the list, while entries already added stay.
                ignored.printStackTrace();
            }
        }
        try {
            // Written whether or not any packages were listed, and any error here is swallowed
            // without a trace.
            json.put(decodeString(742, 767, 2326), InstallInterceptor.shouldIntercept(DownloadComponentManager.getAppContext()) ? 1 : 2);
        } catch (Throwable ignored) {
        }
    }
}
