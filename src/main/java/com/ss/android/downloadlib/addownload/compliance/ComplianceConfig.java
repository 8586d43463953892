/*
 * Holds a download compliance configuration and converts it to and from JSON text. fromJson parses
 * a JSON string into a ComplianceConfig with a nested AppInfo (including its PermissionItem list)
 * and a PrivacyInfo, while toJson, which toString also uses, builds the reverse object tree. Every
 * JSON key and log message is produced at run time by decode, which XORs a slice of the shared
 * ENCODED table with a per-call key, so each call site's start, end and key must stay in step with
 * that table. Both conversions catch their JSON failures, hand them to ExceptionLogger and return
 * the partly filled result.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.log.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App下载合规配置
 */
public class ComplianceConfig {
    /**
     * Shared table of XOR-encoded characters, and each decode call reads one contiguous slice of
     * it by absolute index. Inserting or removing an entry shifts every later slice, which changes
     * all keys and messages decoded after that point.
     */
    private static short[] ENCODED = {5291, 5310, 5289, 5302, 5298, 5288, 5288, 5298, 5300, 5301, 5252, 5301, 5306, 5302,
            5310, 7074, 7095, 7072, 7103, 7099, 7073, 7073, 7099, 7101, 7100, 7053, 7094, 7095, 7073, 7089, 1253, 1278,
            1273, 1249, 1225, 1271, 1251, 1250, 1278, 2071, 2076, 2052, 2077, 2079, 2076, 2066, 2071, 2092, 2051, 2070,
            2049, 2078, 2074, 2055, 2898, 2883, 2883, 2880, 2887, 2908, 2881, 2902, 2924, 2883, 2902, 2881, 2910, 2906,
            2887, 8, 4, 23, 14, 0, 17, 58, 10, 11, 9, 12, 11, 0, 58, 22, 17, 4, 17, 16, 22, 6907, 6906, 6905, 6898,
            6896, 6904, 6860, 6883, 6902, 6881, 6910, 6906, 6887, 10374, 10391, 10389, 10397, 10391, 10385, 10387,
            10409, 10392, 10391, 10395, 10387, 2520, 2521, 2522, 2513, 2515, 2523, 2543, 2501, 2498, 2524, 1391, 1379,
            1384, 1385, 8083, 8091, 8077, 8077, 8095, 8089, 8091, 3002, 2989, 3001, 3005, 2989, 3003, 3004, 2967, 2988,
            3005, 3002, 2985, 3004, 2977, 2983, 2982, 527, 524, 526, 518, 562, 538, 520, 527, 562, 536, 543, 513, 2083,
            2108, 2068, 2090, 2107, 2107, 2068, 2082, 2095, 11368, 11369, 11369, 11388, 11347, 11360, 11365, 11362,
            11367, 4307, 4351, 4349, 4320, 4348, 4345, 4337, 4350, 4339, 4341, 4290, 4341, 4323, 4325, 4348, 4324, 4272,
            4342, 4322, 4351, 4349, 4314, 4323, 4351, 4350, 88, 95, 74, 95, 94, 88, 6197, 6205, 6187, 6187, 6201, 6207,
            6205, 1812, 1848, 1850, 1831, 1851, 1854, 1846, 1849, 1844, 1842, 1797, 1842, 1828, 1826, 1851, 1827, 1911,
            1840, 1842, 1827, 1796, 1827, 1846, 1827, 1826, 1828, 3547, 3548, 3529, 3548, 3549, 3547, 7914, 7906, 7924,
            7924, 7910, 7904, 7906, 5154, 5171, 5171, 5148, 5165, 5154, 5166, 5158, 269, 286, 265, 264, 274, 276, 277,
            292, 277, 282, 278, 286, 1346, 1351, 1363, 1366, 1347, 1362, 1384, 1347, 1374, 1370, 1362, 3797, 3791, 3804,
            3779, 8913, 8912, 8899, 8912, 8921, 8922, 8901, 8912, 8903, 8938, 8923, 8916, 8920, 8912, 3414, 3401, 3402,
            3407, 3397, 3423, 3449, 3411, 3412, 3402, 1964, 1958, 1962, 1963, 1946, 1968, 1975, 1961, 6267, 6256, 6248,
            6257, 6259, 6256, 6270, 6267, 6208, 6250, 6253, 6259, 6417, 6404, 6419, 6412, 6408, 6418, 6418, 6408, 6414,
            6415, 6418, 8319, 8298, 8317, 8290, 8294, 8316, 8316, 8294, 8288, 8289, 8272, 8300, 8291, 8302, 8316, 8316,
            8294, 8297, 8310, 8272, 8314, 8317, 8291, 669, 668, 650, 666, 678, 652, 651, 661, 7233, 7253, 7252, 7240,
            7295, 7241, 7246, 7238, 7247, 5533, 5516, 5516, 5539, 5522, 5533, 5521, 5529, 3763, 3744, 3767, 3766, 3756,
            3754, 3755, 3738, 3755, 3748, 3752, 3744, 4568, 4573, 4553, 4556, 4569, 4552, 4594, 4569, 4548, 4544, 4552,
            2457, 2435, 2448, 2447, 5285, 5284, 5303, 5284, 5293, 5294, 5297, 5284, 5299, 5278, 5295, 5280, 5292, 5284,
            6566, 6583, 6581, 6589, 6583, 6577, 6579, 6537, 6584, 6583, 6587, 6579, 2028, 2041, 2030, 2033, 2037, 2031,
            2031, 2037, 2035, 2034, 2031, 3266, 3287, 3264, 3295, 3291, 3265, 3265, 3291, 3293, 3292, 3309, 3281, 3294,
            3283, 3265, 3265, 3291, 3284, 3275, 3309, 3271, 3264, 3294, 3150, 3153, 3154, 3159, 3165, 3143, 3169, 3147,
            3148, 3154, 4698, 4688, 4700, 4701, 4716, 4678, 4673, 4703, 4432, 4443, 4419, 4442, 4440, 4443, 4437, 4432,
            4459, 4417, 4422, 4440, 8902, 8903, 8913, 8897, 8957, 8919, 8912, 8910, 587, 615, 613, 632, 612, 609, 617,
            614, 619, 621, 602, 621, 635, 637, 612, 636, 552, 623, 621, 636, 585, 637, 636, 608, 577, 614, 622, 615,
            2308, 2335, 2328, 2304, 2344, 2326, 2306, 2307, 2335, 9808, 9819, 9795, 9818, 9816, 9819, 9813, 9808, 9835,
            9796, 9809, 9798, 9817, 9821, 9792, 907, 922, 922, 921, 926, 901, 920, 911, 949, 922, 911, 920, 903, 899,
            926, 1117, 1105, 1090, 1115, 1109, 1092, 1135, 1119, 1118, 1116, 1113, 1118, 1109, 1135, 1091, 1092, 1105,
            1092, 1093, 1091, 5620, 5621, 5622, 5629, 5631, 5623, 5571, 5612, 5625, 5614, 5617, 5621, 5608, 137, 152,
            154, 146, 152, 158, 156, 166, 151, 152, 148, 156, 6887, 6886, 6885, 6894, 6892, 6884, 6864, 6906, 6909,
            6883, 6268, 6256, 6267, 6266, 7271, 7279, 7289, 7289, 7275, 7277, 7279, 2675, 2660, 2672, 2676, 2660, 2674,
            2677, 2654, 2661, 2676, 2675, 2656, 2677, 2664, 2670, 2671, 4043, 4063, 4062, 4034, 4085, 4035, 4036, 4044,
            4037, 1764, 1763, 1782, 1763, 1762, 1764, 3534, 3533, 3535, 3527, 3571, 3547, 3529, 3534, 3571, 3545, 3550,
            3520, 2930, 2925, 2885, 2939, 2922, 2922, 2885, 2931, 2942, 1933, 1932, 1932, 1945, 1974, 1925, 1920, 1927,
            1922, 5387, 5415, 5413, 5432, 5412, 5409, 5417, 5414, 5419, 5421, 5402, 5421, 5435, 5437, 5412, 5436, 5480,
            5436, 5415, 5378, 5435, 5415, 5414, 3284, 3265, 3286, 3273, 3277, 3287, 3287, 3277, 3275, 3274, 3323, 3274,
            3269, 3273, 3265, 6600, 6621, 6602, 6613, 6609, 6603, 6603, 6609, 6615, 6614, 6631, 6620, 6621, 6603, 6619};
    /**
     * toJson writes this as an int, and fromJson treats any stored value other than exactly 1, for
     * example 2 or a missing key, as disabled.
     */
    private boolean enabled;//是否启用，JSON中为1时启用
    private int mode;
    private int level;
    /**
     * fromJson falls back to the same 15 when the key is missing, so a config without it keeps
     * this default after a round trip.
     */
    private int retryLimit = 15;//默认15
    private int priority;
    private String type;
    private String reason;
    private int interval;
    private String label;
    private long timestamp;
    /**
     * Null until set. fromJson sets it to a non-null AppInfo unless the input string itself fails
     * to parse, and toJson writes an empty object when it is null.
     */
    private AppInfo appInfo;//App信息
    /**
     * Follows the same rules as appInfo: fromJson sets it to a non-null PrivacyInfo unless the
     * input string fails to parse, and toJson writes an empty object for null.
     */
    private PrivacyInfo privacyInfo;//隐私信息
    private String notice;
    private String url;
    private String description;

    public ComplianceConfig() {
    }

    //解码ENCODED中[start, end)段按key异或存储的字符串
    private static String decode(int start, int end, int key) {
        // Requires 0 <= start <= end <= ENCODED.length. A reversed range throws
        // NegativeArraySizeException and an end past the table throws
        // ArrayIndexOutOfBoundsException. For example, decode(289, 293, 3750) returns a
        // four-character string built from entries 289 to 292.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 隐私信息
     */
    public static class PrivacyInfo {
        /**
         * Both fields keep their Java defaults, 0 and null, when the input JSON has no privacy
         * object or parsing fails.
         */
        private int level;
        private String title;

        /**
         * These static accessors take the instance as an argument, so passing null throws
         * NullPointerException. AppInfo and PermissionItem use the same pattern.
         */
        public static String getTitle(PrivacyInfo privacyInfo) {
            return privacyInfo.title;
        }

        public static int getLevel(PrivacyInfo privacyInfo) {
            return privacyInfo.level;
        }

        public PrivacyInfo() {
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * app信息
     */
    public static class AppInfo {
        private String appName;//App名称
        private String packageName;//App包名
        /**
         * parseAppInfo reads the two long fields through PackageUtils.optLongValue, and
         * appInfoToJson writes them back as boxed Long values.
         */
        private long appSize;
        private long versionCode;
        private String versionName;
        private String developerName;//开发者名称
        private String developerUrl;
        /**
         * Stays null unless the input carries a JSON array under the permissions key. An array
         * without object entries yields an empty list rather than null.
         */
        private List<PermissionItem> permissionList;//App权限列表
        private String permissionUrl;
        private String functionDescUrl;
        private String appDescription;
        private String functionDesc;

        public static String getDeveloperName(AppInfo appInfo) {
            return appInfo.developerName;
        }

        public static String getPermissionUrl(AppInfo appInfo) {
            return appInfo.permissionUrl;
        }

        public static long getAppSize(AppInfo appInfo) {
            return appInfo.appSize;
        }

        public static String getFunctionDescUrl(AppInfo appInfo) {
            return appInfo.functionDescUrl;
        }

        public static long getVersionCode(AppInfo appInfo) {
            return appInfo.versionCode;
        }

        public static List<PermissionItem> getPermissionList(AppInfo appInfo) {
            return appInfo.permissionList;
        }

        public static String getDeveloperUrl(AppInfo appInfo) {
            return appInfo.developerUrl;
        }

        public static String getFunctionDesc(AppInfo appInfo) {
            return appInfo.functionDesc;
        }

        public static String getPackageName(AppInfo appInfo) {
            return appInfo.packageName;
        }

        public static String getVersionName(AppInfo appInfo) {
            return appInfo.versionName;
        }

        public static String getAppName(AppInfo appInfo) {
            return appInfo.appName;
        }

        public AppInfo() {
        }

        public void setDeveloperName(String developerName) {
            this.developerName = developerName;
        }

        public void setFunctionDesc(String functionDesc) {
            this.functionDesc = functionDesc;
        }

        public void setFunctionDescUrl(String functionDescUrl) {
            this.functionDescUrl = functionDescUrl;
        }

        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }

        public void setPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setDeveloperUrl(String developerUrl) {
            this.developerUrl = developerUrl;
        }

        public void setVersionCode(long versionCode) {
            this.versionCode = versionCode;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setAppSize(long appSize) {
            this.appSize = appSize;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPermissionList(List<PermissionItem> permissionList) {
            this.permissionList = permissionList;
        }

        /**
         * 权限信息
         */
        public static class PermissionItem {
            private String permissionName;//权限名称
            private String permissionDesc;//权限描述

            public static String getPermissionDesc(PermissionItem permissionItem) {
                return permissionItem.permissionDesc;
            }

            public static String getPermissionName(PermissionItem permissionItem) {
                return permissionItem.permissionName;
            }

            public PermissionItem() {
            }

            public void setPermissionDesc(String permissionDesc) {
                this.permissionDesc = permissionDesc;
            }

            public void setPermissionName(String permissionName) {
                this.permissionName = permissionName;
            }
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public String toString() {
        // Delegates to toJson, so the text is JSON whose keys are decoded again on every call. If
        // a write fails, the result holds only the fields written before the failure.
        return toJson(this);
    }

    public String getDescription() {
        return description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getInterval() {
        return interval;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPrivacyInfo(PrivacyInfo privacyInfo) {
        this.privacyInfo = privacyInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns an empty array when the list is null or empty, so the caller always has a value to
     * store. Otherwise it emits one object per item in list order, and putOpt drops null names or
     * descriptions.
     */
    private static JSONArray permissionsToJson(AppInfo appInfo) throws JSONException {
        JSONArray permissionJsonArray = new JSONArray();
        List<AppInfo.PermissionItem> modelList = AppInfo.getPermissionList(appInfo);
        if (modelList != null && modelList.size() > 0) {
            for (AppInfo.PermissionItem modelPermissionItem : modelList) {
                JSONObject permissionJson = new JSONObject();
                String name = AppInfo.PermissionItem.getPermissionName(modelPermissionItem);
                // putOpt does nothing when the value is null, so an item without a name produces
                // an object without that key.
                permissionJson.putOpt(decode(0, 15, 5339), name);
                String desc = AppInfo.PermissionItem.getPermissionDesc(modelPermissionItem);
                permissionJson.putOpt(decode(15, 30, 7122), desc);
                permissionJsonArray.put(permissionJson);
            }
        }
        return permissionJsonArray;
    }

    /**
     * A null appInfo yields an empty object rather than null, so toJson still writes the app-info
     * key. Null strings are skipped by putOpt. versionCode and appSize are always written because
     * their primitives are boxed into non-null Long values.
     */
    private static JSONObject appInfoToJson(AppInfo appInfo) throws JSONException {
        JSONObject appInfoJson = new JSONObject();
        if (appInfo != null) {
            String appName = AppInfo.getAppName(appInfo);
            appInfoJson.putOpt(decode(258, 266, 5187), appName);
            String packageName = AppInfo.getPackageName(appInfo);
            appInfoJson.putOpt(decode(266, 278, 379), packageName);
            Long versionCode = AppInfo.getVersionCode(appInfo);
            appInfoJson.putOpt(decode(278, 289, 1335), versionCode);
            Long appSize = AppInfo.getAppSize(appInfo);
            appInfoJson.putOpt(decode(289, 293, 3750), appSize);
            String versionName = AppInfo.getVersionName(appInfo);
            appInfoJson.putOpt(decode(293, 307, 8885), versionName);
            String developerName = AppInfo.getDeveloperName(appInfo);
            appInfoJson.putOpt(decode(307, 317, 3366), developerName);
            String developerUrl = AppInfo.getDeveloperUrl(appInfo);
            appInfoJson.putOpt(decode(317, 325, 1989), developerUrl);
            String permissionUrl = AppInfo.getPermissionUrl(appInfo);
            appInfoJson.putOpt(decode(325, 337, 6175), permissionUrl);
            // The permissions array is attached even when it is empty, so this key is present
            // whenever appInfo is non-null.
            JSONArray permissions = permissionsToJson(appInfo);
            appInfoJson.putOpt(decode(337, 348, 6497), permissions);
            String functionDescUrl = AppInfo.getFunctionDescUrl(appInfo);
            appInfoJson.putOpt(decode(348, 371, 8207), functionDescUrl);
            String functionDesc = AppInfo.getFunctionDesc(appInfo);
            appInfoJson.putOpt(decode(371, 379, 761), functionDesc);
        }
        return appInfoJson;
    }

    /**
     * Returns an empty object for null input. Otherwise level is always written, because the int
     * is boxed, and title is written only when it is non-null.
     */
    private static JSONObject privacyInfoToJson(PrivacyInfo privacyInfo) throws JSONException {
        JSONObject privacyJson = new JSONObject();
        if (privacyInfo != null) {
            Integer level = PrivacyInfo.getLevel(privacyInfo);
            privacyJson.putOpt(decode(245, 251, 3496), level);
            String title = PrivacyInfo.getTitle(privacyInfo);
            privacyJson.putOpt(decode(251, 258, 7815), title);
        }
        return privacyJson;
    }

    /**
     * Never returns null. When the nested object is missing, is not an object, or an exception
     * occurs, the result keeps level 0 and title null.
     */
    private static PrivacyInfo parsePrivacyInfo(JSONObject json) {
        //同一个key既用于取子对象，也用于取其中的等级
        String levelKey = decode(206, 212, 43);
        PrivacyInfo privacyInfo = new PrivacyInfo();
        try {
            JSONObject privacyJson = json.optJSONObject(levelKey);
            if (privacyJson != null) {
                // optInt yields 0 when the level is absent or cannot be read as a number.
                int level = privacyJson.optInt(levelKey);
                privacyInfo.setLevel(level);
                String title = privacyJson.optString(decode(212, 219, 6232));
                privacyInfo.setTitle(title);
            }
        } catch (Exception e) {
            // The exception is logged with a decoded message, and the PrivacyInfo filled so far is
            // still returned.
            ExceptionLogger.getInstance().logThrowable(e, decode(219, 245, 1879));
        }
        return privacyInfo;
    }

    /**
     * Always returns a new AppInfo, whether or not the app-info object exists. Fields that are not
     * found keep their defaults, and an exception midway keeps the fields set before it. String
     * fields read with optString come back as empty strings rather than null when their keys are
     * missing.
     */
    private static AppInfo parseAppInfo(JSONObject json) {
        AppInfo appInfo = new AppInfo();
        try {
            JSONObject appInfoJson = json.optJSONObject(decode(379, 388, 7200));
            if (appInfoJson != null) {
                String appName = appInfoJson.optString(decode(388, 396, 5628));
                appInfo.setAppName(appName);
                String packageName = appInfoJson.optString(decode(396, 408, 3781));
                appInfo.setPackageName(packageName);
                // The long fields go through PackageUtils.optLongValue instead of
                // JSONObject.optLong, so how missing or non-numeric values are treated is decided
                // there.
                long versionCode = PackageUtils.optLongValue(appInfoJson, decode(408, 419, 4525));
                appInfo.setVersionCode(versionCode);
                long appSize = PackageUtils.optLongValue(appInfoJson, decode(419, 423, 2538));
                appInfo.setAppSize(appSize);
                String versionName = appInfoJson.optString(decode(423, 437, 5313));
                appInfo.setVersionName(versionName);
                String appDescription = appInfoJson.optString(decode(437, 449, 6614));
                appInfo.setAppDescription(appDescription);
                // The list is set only when the value is a JSON array. A missing or non-array
                // value leaves permissionList null, and later permissionsToJson writes an empty
                // array for it.
                JSONArray permissionsArray = appInfoJson.optJSONArray(decode(449, 460, 1948));
                if (permissionsArray != null) {
                    ArrayList<AppInfo.PermissionItem> permissionItems = new ArrayList<>();
                    parsePermissionList(permissionsArray, permissionItems);
                    appInfo.setPermissionList(permissionItems);
                }
                String functionDescUrl = appInfoJson.optString(decode(460, 483, 3250));
                appInfo.setFunctionDescUrl(functionDescUrl);
                String developerName = appInfoJson.optString(decode(483, 493, 3134));
                appInfo.setDeveloperName(developerName);
                String developerUrl = appInfoJson.optString(decode(493, 501, 4659));
                appInfo.setDeveloperUrl(developerUrl);
                String permissionUrl = appInfoJson.optString(decode(501, 513, 4404));
                appInfo.setPermissionUrl(permissionUrl);
                String functionDesc = appInfoJson.optString(decode(513, 521, 8866));
                appInfo.setFunctionDesc(functionDesc);
            }
        } catch (Exception e) {
            // On any exception the partly filled AppInfo is returned, so fromJson still receives a
            // non-null object.
            ExceptionLogger.getInstance().logThrowable(e, decode(521, 549, 520));
        }
        return appInfo;
    }

    /**
     * Appends to the supplied list without clearing it, and does nothing when either argument is
     * null. Entries that are not JSON objects are skipped, so an array of object, number, object
     * gives two items in their original order.
     */
    private static void parsePermissionList(JSONArray permissionItemsJsonArray, List<AppInfo.PermissionItem> permissionItemList) {
        if (permissionItemsJsonArray != null && permissionItemList != null) {
            for (int i = 0; i < permissionItemsJsonArray.length(); i++) {
                JSONObject permissionJson = permissionItemsJsonArray.optJSONObject(i);
                if (permissionJson != null) {
                    AppInfo.PermissionItem permission = new AppInfo.PermissionItem();
                    String name = permissionJson.optString(decode(738, 753, 3236));
                    permission.setPermissionName(name);
                    String desc = permissionJson.optString(decode(753, 768, 6584));
                    permission.setPermissionDesc(desc);
                    permissionItemList.add(permission);
                }
            }
        }
    }

    /**
     * 合规配置转Json数据
     */
    public static String toJson(ComplianceConfig complianceConfig) {
        // The argument must be non-null. It is dereferenced inside a try that only catches
        // JSONException, so null input escapes as NullPointerException.
        JSONObject configJson = new JSONObject();
        try {
            // Written as 1 for true and 0 for false, which matches the enabledInt == 1 check in
            // fromJson.
            int enabledInt = 0;
            if (complianceConfig.enabled) {
                enabledInt = 1;
            }
            configJson.putOpt(decode(549, 558, 2423), enabledInt);
            // Primitive fields are always written. String fields such as type, reason, label,
            // notice, url and description are omitted by putOpt when null.
            configJson.putOpt(decode(558, 573, 9780), complianceConfig.mode);
            configJson.putOpt(decode(573, 588, 1002), complianceConfig.level);
            configJson.putOpt(decode(588, 608, 1072), complianceConfig.retryLimit);
            configJson.putOpt(decode(608, 621, 5532), complianceConfig.priority);
            configJson.putOpt(decode(621, 633, 249), complianceConfig.type);
            configJson.putOpt(decode(633, 643, 6799), complianceConfig.reason);
            configJson.putOpt(decode(643, 647, 6175), complianceConfig.interval);
            configJson.putOpt(decode(647, 654, 7178), complianceConfig.label);
            long timestamp = complianceConfig.timestamp;
            configJson.putOpt(decode(654, 670, 2561), timestamp);
            // The nested builders never return null, so the app-info and privacy keys are always
            // present, holding an empty object when the model field is null.
            JSONObject appInfoJson = appInfoToJson(complianceConfig.appInfo);
            configJson.putOpt(decode(670, 679, 4010), appInfoJson);
            JSONObject privacyJson = privacyInfoToJson(complianceConfig.privacyInfo);
            configJson.putOpt(decode(679, 685, 1687), privacyJson);
            configJson.putOpt(decode(685, 697, 3500), complianceConfig.notice);
            configJson.putOpt(decode(697, 706, 2842), complianceConfig.url);
            configJson.putOpt(decode(706, 715, 2025), complianceConfig.description);
        } catch (JSONException e) {
            // Keys written before the failure are kept, because configJson.toString() runs after
            // the catch.
            ExceptionLogger.getInstance().logThrowable(e, decode(715, 738, 5448));
        }
        return configJson.toString();
    }

    /**
     * JSON数据转合规配置
     */
    public static ComplianceConfig fromJson(String configJson) {
        // Starts from a default config, so any field not reached keeps its default: enabled false,
        // retryLimit 15, other numbers 0, and strings and nested objects null.
        ComplianceConfig complianceConfig = new ComplianceConfig();
        try {
            // A malformed string throws here and is caught below, before appInfo and privacyInfo
            // are set, so both stay null.
            JSONObject json = new JSONObject(configJson);
            // Nested objects are parsed before the scalar fields. Each helper catches its own
            // errors and returns a non-null object, so a bad nested value does not stop the scalar
            // fields from being read.
            AppInfo appInfo = parseAppInfo(json);
            PrivacyInfo privacyInfo = parsePrivacyInfo(json);
            complianceConfig.setAppInfo(appInfo);
            complianceConfig.setPrivacyInfo(privacyInfo);
            // The explicit default 0 means a missing or non-numeric value disables the config.
            // Only exactly 1 enables it.
            int enabledInt = json.optInt(decode(30, 39, 1174), 0);
            complianceConfig.setEnabled(enabledInt == 1);
            int modeInt = json.optInt(decode(39, 54, 2163));
            complianceConfig.setMode(modeInt);
            int levelInt = json.optInt(decode(54, 69, 2867));
            complianceConfig.setLevel(levelInt);
            // Falls back to 15 when the key is missing or not numeric, which is the same value as
            // the field initializer.
            int retryLimitInt = json.optInt(decode(69, 89, 101), 15);
            complianceConfig.setRetryLimit(retryLimitInt);
            int priorityInt = json.optInt(decode(89, 102, 6803));
            complianceConfig.setPriority(priorityInt);
            // optString returns an empty string for a missing key, so after a successful parse the
            // string fields are non-null and toJson writes them all back.
            String type = json.optString(decode(102, 114, 10486));
            complianceConfig.setType(type);
            String reason = json.optString(decode(114, 124, 2480));
            complianceConfig.setReason(reason);
            int intervalInt = json.optInt(decode(124, 128, 1292));
            complianceConfig.setInterval(intervalInt);
            String label = json.optString(decode(128, 135, 8190));
            complianceConfig.setLabel(label);
            // A missing or non-numeric timestamp falls back to 0L.
            long timestamp = json.optLong(decode(135, 151, 3016), 0L);
            complianceConfig.setTimestamp(timestamp);
            String notice = json.optString(decode(151, 163, 621));
            complianceConfig.setNotice(notice);
            String url = json.optString(decode(163, 172, 2123));
            complianceConfig.setUrl(url);
            String description = json.optString(decode(172, 181, 11276));
            complianceConfig.setDescription(description);
        } catch (Exception e) {
            // Any exception is logged and the partly filled config is returned, so callers never
            // receive null from this method.
            ExceptionLogger.getInstance().logThrowable(e, decode(181, 206, 4240));
        }
        return complianceConfig;
    }
}
