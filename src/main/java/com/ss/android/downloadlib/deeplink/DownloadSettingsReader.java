/*
 * Reads named options for the download module and turns them into booleans, numbers or setting
 * objects, rebuilding each option name from the CHARS table at call time. Values come from three
 * sources: per-download DownloadSetting objects, the app-wide settings JSON held by
 * AppDownloadConfig, and the global DownloadSetting. Integer flags count as on only when the value
 * is exactly 1. getSettingForModel chooses a setting source for a controller. getModelConfig and
 * getModelSetting build one for a DownloadModel. The class keeps no mutable state beyond the
 * constant table.
 */
package com.ss.android.downloadlib.deeplink;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadController;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class DownloadSettingsReader {
    /**
     * All option names sit end to end in this table, and each read names a start index, an
     * exclusive end index and a key, so changing the length of one string shifts the indices of
     * every later one.
     */
    private static short[] CHARS = { 3005, 2994, 3003, 3007, 2992, 2945, 2989, 2990, 3007, 3005, 3003, 2945, 2989, 2985, 2999, 2986, 3005, 2998, 8926, 8913, 8920, 8924, 8915, 8930, 8923, 8920, 8905, 8926, 8917, 8930, 8924, 8909, 8918, 8930, 8917, 8920, 8924, 8921, 8930, 8905, 8916, 8912, 8920, 8930, 8914, 8904, 8905, 5609, 5619, 5599, 5605, 5614, 5601, 5602, 5612, 5605, 5599, 5619, 5620, 5601, 5618, 5620, 5599, 5609, 5614, 5619, 5620, 5601, 5612, 5612, 5599, 5601, 5607, 5601, 5609, 5614, 3957, 3959, 3960, 3957, 3955, 3962, 3913, 3942, 3959, 3939, 3941, 3955, 3913, 3961, 3942, 3938, 3967, 3963, 3967, 3941, 3955, 3913, 3937, 3967, 3952, 3967, 3913, 3940, 3955, 3938, 3959, 3967, 3960, 3913, 3941, 3937, 3967, 3938, 3957, 3966, 181, 190, 163, 175, 132, 178, 181, 168, 175, 186, 183, 183, 132, 182, 178, 181, 132, 178, 181, 175, 190, 169, 173, 186, 183, 12099, 12108, 12101, 12097, 12110, 12159, 12115, 12112, 12097, 12099, 12101, 12159, 12098, 12101, 12102, 12111, 12114, 12101, 12159, 12100, 12111, 12119, 12110, 12108, 12111, 12097, 12100, 12159, 12115, 12119, 12105, 12116, 12099, 12104, 1553, 1558, 1539, 1552, 1558, 1597, 1547, 1548, 1553, 1558, 1539, 1550, 1550, 1597, 1547, 1548, 1558, 1543, 1552, 1556, 1539, 1550, 4166, 4169, 4160, 4164, 4171, 4218, 4163, 4160, 4177, 4166, 4173, 4218, 4164, 4181, 4174, 4218, 4182, 4178, 4172, 4177, 4166, 4173, 2497, 2510, 2503, 2499, 2508, 2557, 2499, 2514, 2514, 2557, 2497, 2499, 2497, 2506, 2503, 2557, 2502, 2507, 2512, 3698, 3701, 3694, 3699, 3680, 3686, 3684, 3678, 3692, 3688, 3695, 3678, 3698, 3688, 3707, 3684, 4016, 4031, 4014, 3977, 4024, 4025, 4002, 4031, 4016, 4031, 4021, 4023, 4002, 4031, 4025, 4024, 3977, 4023, 4024, 4004, 1551, 1566, 1546, 1548, 1562, 1568, 1549, 1562, 1548, 1562, 1549, 1545, 1562, 1568, 1552, 1553, 1568, 1544, 1558, 1561, 1558, 2107, 2108, 2108, 2107, 2063, 2110, 2101, 2101, 2100, 2063, 2082, 2101, 2110, 2097, 2109, 2101, 2063, 2097, 2080, 2107, 4493, 4482, 4491, 4495, 4480, 4529, 4483, 4487, 4480, 4529, 4487, 4480, 4509, 4506, 4495, 4482, 4482, 4529, 4509, 4487, 4500, 4491, 7649, 7676, 7664, 7649, 7670, 7658, 7653, 7656, 7643, 7671, 7664, 7659, 7670, 7653, 7651, 7649, 7643, 7668, 7649, 7670, 7657, 7661, 7671, 7671, 7661, 7659, 7658, 7643, 7668, 7653, 7664, 7660, 7643, 7664, 7677, 7668, 7649, 63, 58 };

    // Each string is stored XOR-ed with a per-string key
    private static String decodeString(int startIndex, int endIndex, int key) {
        // The output length is end minus start; range 0 to 18 yields 18 characters, and an end
        // below the start throws NegativeArraySizeException.
        char[] decodedChars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            decodedChars[i] = (char) (CHARS[startIndex + i] ^ key);
        }
        return new String(decodedChars);
    }

    public static boolean isSettingOn(int id) {
        // A missing key falls back to 0, so the flag is off unless the stored value is exactly 1.
        return DownloadSetting.obtain(id).optInt(decodeString(0, 18, 3038), 0) == 1;
    }

    /**
     * A null model passes a null config on to DownloadSetting.obtain, and the int read then uses a
     * default of 0.
     */
    public static int getModelSettingInt(DownloadModel model) {
        DownloadSetting setting = getModelSetting(model);
        return getSettingInt(setting);
    }

    public static long getSettingLong(int id) {
        // Returns 800 when the option is absent.
        return DownloadSetting.obtain(id).optLong(decodeString(18, 47, 8893), 800);
    }

    public static boolean isGlobalEnabled() {
        // optInt without a default yields 0 for a missing key, so absence reads as disabled.
        return AppDownloadConfig.getSettingsJson().optInt(decodeString(47, 76, 5504)) == 1;
    }

    public static boolean isModelFlagOn(AdDownloadController downloadController) {
        // Both conditions must hold: the flag in the controller's resolved setting equals 1 and
        // the controller reports itself valid.
        return (getSettingForModel(downloadController).optInt(decodeString(76, 116, 3862), 0) == 1) &&
                downloadController.isValid();
    }

    public static long getDefaultTimeout() {
        JSONObject settings = AppDownloadConfig.getSettingsJson();
        long defaultTimeout = settings.optLong(decodeString(116, 141, 219));
        // A missing key and an explicit 0 both map to 10000; a stored 2500 is returned unchanged,
        // and negative values pass through.
        return defaultTimeout == 0 ? 10000 : defaultTimeout;
    }

    public static boolean isSettingOptionOn(int id) {
        // Read as a long and compared with 1, so a stored 1 or 1L turns it on.
        return DownloadSetting.obtain(id).optLong(decodeString(141, 175, 12064), 0) == 1;
    }

    public static long getGlobalWaitTime() {
        JSONObject settings = AppDownloadConfig.getSettingsJson();
        long globalWaitTime = settings.optLong(decodeString(175, 197, 1634));
        // Zero or absent becomes 300 * 1000 = 300000; any other stored value, including a negative
        // one, is returned as is.
        return globalWaitTime == 0 ? 300 * 1000 : globalWaitTime;
    }

    public static boolean isSettingFlagOn(int id) {
        return DownloadSetting.obtain(id).optLong(decodeString(197, 219, 4133), 0) == 1;
    }

    public static boolean isSettingToggle(int id) {
        return DownloadSetting.obtain(id).optInt(decodeString(219, 238, 2466), 0) == 1;
    }

    public static long getSettingLongValue(int id) {
        return DownloadSetting.obtain(id).optLong(decodeString(238, 254, 3585), 0);
    }

    public static DownloadSetting getModelSetting(DownloadModel model) {
        JSONObject config = getModelConfig(model);
        return DownloadSetting.obtain(config);
    }

    public static boolean isBugFixEnabled() {
        // Delegates the on/off decision entirely to optBugFix on the global setting.
        return DownloadSetting.obtainGlobal().optBugFix(decodeString(254, 274, 4054));
    }

    public static boolean isModelEnabled(AdDownloadController downloadController) {
        return (getSettingForModel(downloadController).optInt(decodeString(274, 295, 1663), 0) == 1) &&
                downloadController.isValid();
    }

    public static boolean isSettingActive(DownloadSetting setting) {
        // Null-safe, unlike getSettingInt: a null setting gives false.
        return setting != null && setting.optInt(decodeString(295, 315, 2128), 0) == 1;
    }

    public static double getSettingDouble(int id) {
        return DownloadSetting.obtain(id).optDouble(decodeString(315, 337, 4590), 0.0);
    }

    public static int getSettingInt(DownloadSetting setting) {
        // No null check, so the caller must pass a setting object.
        return setting.optInt(decodeString(337, 374, 7556), 0);
    }

    public static DownloadSetting getSettingForModel(AdDownloadController downloadController) {
        // Precedence is: null controller, then a non-zero setting id, then the ad flag, then a
        // non-null setting key, then the global setting. A controller with id 0, isAd true and key
        // "x" takes the ad branch, and its key is ignored.
        DownloadSetting setting = null;
        if (downloadController == null) {
            setting = DownloadSetting.obtainGlobal();
        } else if (downloadController.getSettingId() != 0) {
            setting = DownloadSetting.obtain(downloadController.getSettingId());
        } else if (downloadController.isAd()) {
            JSONObject config = getGlobalConfig();
            setting = DownloadSetting.obtain(config);
        } else if (downloadController.getSettingKey() != null) {
            setting = DownloadSetting.obtain(downloadController.getSettingKey());
        } else {
            setting = DownloadSetting.obtainGlobal();
        }
        return setting;
    }

    public static JSONObject getGlobalConfig() {
        JSONObject settings = AppDownloadConfig.getSettingsJson();
        // optJSONObject gives null when the two-character key is missing or holds something that
        // is not an object.
        return settings.optJSONObject(decodeString(374, 376, 94));
    }

    public static JSONObject getModelConfig(DownloadModel model) {
        // Callers such as getModelSetting receive null here for a null model.
        if (model == null) {
            return null;
        }
        if (model.isAd()) {
            // Ad models combine the global ad config with the model's own download settings.
            // Non-ad models use only their own.
            return PackageUtils.mergeAllJson(new JSONObject[]{
                    getGlobalConfig(),
                    model.getDownloadSettings()
            });
        } else {
            return model.getDownloadSettings();
        }
    }
}
