/*
 * Static helpers for an app download flow. They query installed packages and APK archives through
 * PackageManager (versions, signatures, icons, launch intents), compare version strings, measure
 * and format storage sizes, and handle JSON. String constants such as permission names, settings
 * keys, intent categories, log tags and messages are rebuilt at call time by decodeString from the
 * ENCODED table. Several helpers fall back to AppDownloadConfig.getContext() and read
 * AppDownloadConfig's settings JSON. isModelInstalled and isAdInstalled both go through
 * checkInstalledVersion, which relies on isVersionSatisfied and compareVersions.
 */
package com.ss.android.downloadlib.deeplink;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.activity.StringBuilderEnd;
import androidx.activity.StringBuilderStart;

import com.bytedance.pangle.dex.FileChecks;
import com.ss.android.download.api.config.AppBaseInfo;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.utils.DownloadSettingChecker;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdInfoManager;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtils {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Each output char is ENCODED[start + i] XORed with key. Callers pass a half-open slice
     * [start, end) plus their own key, so every constant depends on both matching the table
     * layout.
     */
    private static String decodeString(int start, int end, int key) {
        char[] buf = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buf[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(buf);
    }
    /**
     * Consecutive slices used by callers are [0,32), [32,40), [40,56), [56,69), [69,101),
     * [101,130), [130,139), [139,141), [141,153), [153,157), [157,158) and [158,159). Inserting or
     * removing entries shifts every later slice.
     */
    private static short[] ENCODED = new short[]{
            2672, 2687, 2677, 2659, 2686, 2680, 2677, 2623, 2657, 2676, 2659, 2684, 2680, 2658, 2658, 2680, 2686, 2687, 2623, 2627, 2644, 2654, 2627, 2645, 2644, 2627, 2638, 2629, 2640, 2626, 2650, 2626,
            162, 160, 183, 170, 181, 170, 183, 186,
            3345, 3347, 3330, 3369, 3347, 3342, 3330, 3369, 3346, 3359, 3332, 3369, 3355, 3353, 3346, 3347,
            886, 889, 883, 869, 888, 894, 883, 824, 883, 886, 867, 886, 824,
            7563, 7556, 7566, 7576, 7557, 7555, 7566, 7620, 7555, 7556, 7582, 7567, 7556, 7582, 7620, 7561, 7563, 7582, 7567, 7565, 7557, 7576, 7571, 7620, 7590, 7595, 7615, 7588, 7593, 7586, 7599, 7608,
            6811, 6809, 6792, 6841, 6788, 6792, 6840, 6805, 6798, 6854, 6876, 6810, 6805, 6800, 6809, 6866, 6792, 6803, 6831, 6792, 6798, 6805, 6802, 6811, 6868, 6869, 6865, 6865, 6850,
            1352, 1395, 1395, 1392, 1353, 1384, 1397, 1392, 1391,
            5931, 5977,
            2391, 2372, 2385, 2373, 2326, 2399, 2373, 2326, 2392, 2371, 2394, 2394,
            680, 694, 680,
            680, 6084, 7952
    };
    private static Object[] EMPTY_ARRAY = new Object[0];
    private static Object[] cache = new Object[73];
    private static String cachedName = null;

    /**
     * 判断归档apk的版本是否不高于已安装的版本
     */
    public static boolean isArchiveNotNewer(final Context context, String absolutePath) {
        // Returns false for a null context, a null or empty path, a missing file, an archive
        // PackageManager cannot parse, or an archive whose package is not installed. Otherwise it
        // returns whether the archive's versionCode is at most the installed one; for example,
        // archive 10 against installed 12 gives true, and 13 against 12 gives false.
        if (context != null && absolutePath != null && !TextUtils.isEmpty(absolutePath)) {
            try {
                File file = new File(absolutePath);
                if (!file.exists()) {
                    return false;
                } else {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                    if (packageInfo == null) {
                        return false;
                    } else {
                        String packageName = packageInfo.packageName;
                        int versionCode = packageInfo.versionCode;

                        PackageInfo mPackageInfo = null;
                        // A missing installed package is swallowed here, so it reaches the null
                        // check and returns false rather than the outer catch.
                        try {
                            mPackageInfo = pm.getPackageInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        if (mPackageInfo == null) {
                            return false;
                        } else {
                            int oldVersionCode = mPackageInfo.versionCode;

                            return versionCode <= oldVersionCode;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取归档apk签名
     */
    public static Signature[] getArchiveSignatures(Context context, String archiveFilePath) {
        // Any Throwable, including one from a null context, is printed and yields null. Null is
        // also returned when the archive cannot be parsed.
        try {
            PackageManager mgr = context.getPackageManager();
            int flag = PackageManager.GET_SIGNATURES; // 获取签名需要这个flag
            PackageInfo info = mgr.getPackageArchiveInfo(archiveFilePath, flag);
            if (info != null) {
                return info.signatures;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已安装应用的版本名
     */
    public static String getInstalledVersionName(Context context, String packageName) {
        // Yields the empty string for a null context, an empty package name or an uninstalled
        // package. An installed package returns its versionName as is.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();

            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);

                if (packageInfo != null) {
                    return packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * 将当前应用的任务栈移到前台
     */
    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        try {
            // Nothing happens unless the download network config reports the permission named by
            // the decoded string as granted for the global context.
            boolean isGranted = AppDownloadConfig.getDownloadNetworkConfig().isPermissionGranted(AppDownloadConfig.getContext(),
                    decodeString(0, 32, 2577));

            if (!isGranted) {
                return;
            }

            ActivityManager activityManager = (ActivityManager) AppDownloadConfig.getContext().getSystemService(decodeString(32, 40, 195));
            // Only up to 20 running tasks are examined. The first whose top activity belongs to
            // this app is moved to the front with MOVE_TASK_WITH_HOME, and the loop then stops.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(20);

            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (AppDownloadConfig.getContext().getPackageName().equals(task.topActivity.getPackageName())) {
                    activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure during the lookup or the move, such as an exception from the system
            // service, is printed and ignored.
            e.printStackTrace();
        }
    }

    /**
     * 判断已安装的应用是否早于对应的 apk 文件
     * 方法比较文件的时间戳与应用的更新时间；无法访问文件的存储环境下直接视为过期
     */
    public static boolean isPackageOutdated(String packageName) {
        // Uses the global context rather than a caller-supplied one. An empty name or an
        // uninstalled package is never reported as outdated.
        Context context = AppDownloadConfig.getContext();

        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else if (!isPackageInstalled(context, packageName)) { // 当前应用没有安装，所以不存在过期的问题
            return false;
        } else {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;

            // When the settings value under the decoded key is 0 on Android 10 or later, and the
            // app either targets 29 without legacy external storage or targets above 29, no file
            // is examined and the package is reported as outdated.
            if (AppDownloadConfig.getSettingsJson().optInt(decodeString(40, 56,
                    3446)) == 0 && Build.VERSION.SDK_INT >= 29 && (targetSdkVersion == 29 && !Environment.isExternalStorageLegacy() || targetSdkVersion > 29)) {
                return true;
            } else {
                try {
                    File apkFile;

                    // With that same setting equal to 1 on Android 10+ and a target of 29 or more,
                    // the file comes from getDownloadedApkFile. Every other case joins the
                    // external storage root with a decoded prefix followed by the package name.
                    if (Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29 && AppDownloadConfig.getSettingsJson()
                            .optInt(decodeString(40, 56, 3446)) == 1) {
                        apkFile = getDownloadedApkFile(context, packageName);
                    } else {
                        apkFile = new File(Environment.getExternalStorageDirectory().getPath(), decodeString(56, 69, 791) + packageName);
                    }

                    if (!apkFile.exists()) {
                        return false;
                    } else {
                        // 修改时间
                        long fileTimestamp = EventLogger.getFileTimestamp(apkFile);
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

                        if (packageInfo != null) {
                            // Outdated means the app was last updated before the file's timestamp.
                            // For example, lastUpdateTime 1000 with a file stamped 2000 gives
                            // true, and equal values give false.
                            return packageInfo.lastUpdateTime < fileTimestamp;
                        } else {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    // Unlike most helpers here, an exception reports the package as outdated
                    // rather than not.
                    e.printStackTrace();
                    return true;
                }
            }
        }
    }

    /**
     * 获取已安装的应用的签名
     */
    public static Signature[] getInstalledSignatures(Context context, String packageName) {
        // Any Throwable, including a NameNotFoundException for an uninstalled package, is printed
        // and produces null.
        try {
            PackageManager mgr = context.getPackageManager();
            int flag = PackageManager.GET_SIGNATURES; // 获取签名需要这个flag
            PackageInfo info = mgr.getPackageInfo(packageName, flag);
            if (info != null) {
                return info.signatures;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context falls back to the global one. Any exception from getPackageInfo, not only
        // NameNotFoundException, is reported as not installed.
        if (context == null) {
            context = AppDownloadConfig.getContext();
        }

        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                return packageInfo != null;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取已安装应用的图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // Null is returned for a null context, an empty name or an uninstalled package. Otherwise
        // the installed application's icon is loaded through the same PackageManager.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();

            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                return applicationInfo.loadIcon(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取拉起应用的意图
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // Context must be non-null because it is dereferenced immediately. A package without a
        // launchable activity yields null.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntentForPackage == null) {
            return null;
        } else {
            // The decoded category is added only when it is absent, so repeated calls never
            // duplicate it.
            if (!launchIntentForPackage.hasCategory(decodeString(69, 101, 7658))) {
                launchIntentForPackage.addCategory(decodeString(69, 101, 7658));
            }

            // Clears the package restriction; the intent still names the component chosen by
            // getLaunchIntentForPackage.
            launchIntentForPackage.setPackage(null);
            launchIntentForPackage.addFlags(2097152); // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            launchIntentForPackage.addFlags(268435456); // FLAG_ACTIVITY_NEW_TASK

            return launchIntentForPackage;
        }
    }

    /**
     * ------------------------------ APK包管理相关函数 ------------------------------
     */

    /**
     * 获取与当前应用外部数据目录同级的指定包名目录
     */
    public static File getDownloadedApkFile(Context context, String packageName) {
        // Uses the grandparent of getExternalFilesDir(null), which is the directory that holds
        // this app's own external data directory. It then appends File.separator and packageName,
        // giving a directory named after the target package beside this app's one.
        File parentFile = context.getExternalFilesDir(null).getParentFile();
        String parentPath = null;
        if(parentFile != null){
            parentPath = parentFile.getParent();
        }

        File result = new File(StringBuilderEnd.appendAndBuild(StringBuilderStart.of(parentPath), File.separator, packageName));

        // Logs the computed path under a decoded tag before returning it; the file is not created
        // or checked here.
        Logger.d(decodeString(130, 139, 1308), decodeString(101, 130, 6908) + result.toString());

        return result;
    }

    /**
     * 获取已安装的包版本号
     */
    public static int getInstalledVersionCode(Context context, String packageName) {
        // -1 stands for a null context, an empty name or an uninstalled package; otherwise the
        // installed versionCode is returned.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();

            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);

                if (packageInfo != null) {
                    return packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * 获取可用的存储空间
     */
    public static long getAvailableStorageSpace(long defaultValue) {
        try {
            // Measures free space on the external storage root. defaultValue is returned when that
            // lookup, or obtaining the root itself, throws an Exception.
            return PackageUtils.getAvailableStorageBytes(Environment.getExternalStorageDirectory(), defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 将一个JsonObject对象转成一个HashMap对象
     */
    public static HashMap<String, String> jsonToMap(JSONObject jsonObject) {
        // Every value is stored through optString, so numbers, booleans and nested objects become
        // their string form. A null input gives an empty map, and an exception midway keeps the
        // entries copied so far.
        HashMap<String, String> hashMap = new HashMap<>();

        if (jsonObject != null) {
            try {
                Iterator iterator = jsonObject.keys();

                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    hashMap.put(str, jsonObject.optString(str));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hashMap;
    }

    /**
     * ------------------------------ 工具函数 ------------------------------
     */

    /**
     * 判断是否是主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 判断意图对应的活动是否存在
     */
    public static boolean hasActivityForIntent(Context context, Intent intent) {
        // A null intent is rejected before the context is used, and a null context falls back to
        // the global one. Only activities matching MATCH_DEFAULT_ONLY count. Unlike
        // isIntentResolvable, exceptions from the query propagate.
        if (intent == null) {
            return false;
        } else {
            if (context == null) {
                context = AppDownloadConfig.getContext();
            }

            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return resolveInfos != null && resolveInfos.size() > 0;
        }
    }

    /**
     * 判断广告对应的应用是否已安装且版本满足要求
     */
    public static boolean isAdInstalled(AdDownloadInfo adDownloadInfo) {
        // Passes the ad's package name, required version code and version name to
        // checkInstalledVersion. The answer is whatever isInstalledMatch reports on the returned
        // AdInfoManager.
        if (adDownloadInfo == null) {
            return false;
        } else {
            String packageName = adDownloadInfo.getPackageName();
            int versionCode = adDownloadInfo.getVersionCode();
            String versionName = adDownloadInfo.getVersionName();

            AdInfoManager installedVersionInfo = checkInstalledVersion(packageName, versionCode, versionName);
            return installedVersionInfo.isInstalledMatch();
        }
    }

    /**
     * 判断归档插件是否已安装成功
     */
    public static boolean isPluginInstalled(String pluginName) {
        // Empty names are rejected before FileChecks.exists is consulted; isPluginReady performs
        // the same two steps.
        if (TextUtils.isEmpty(pluginName)) {
            return false;
        } else {
            if (FileChecks.exists(pluginName)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * dp转换为px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, density 2.75 times 10 dp is 27.5, plus 0.5 is 28.0, giving 28 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    /**
     * 比较版本号
     *
     * 如果v1版本号大于v2，返回1，如果v1版本号等于v2，返回0，如果v1版本号小于v2。返回-1，参数有误返回-2
     */
    public static int compareVersions(String v1, String v2) {
        // The separator is a decoded string, and String.split treats it as a regular expression.
        String splitStr = decodeString(139, 141, 6007);
        try {
            // Null or empty input returns -2, and the catch also turns any non-numeric segment
            // into -2. Identical strings return 0 before splitting, even if they are not numeric.
            if (!TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2)) {
                if (v1.equals(v2)) {
                    return 0;
                } else {
                    String[] v1Items = v1.split(splitStr);
                    String[] v2Items = v2.split(splitStr);

                    int index;
                    int result = 0;

                    // Segments are compared as integers up to the shorter length, and the loop
                    // stops at the first non-zero difference. For example, segments [1,10] against
                    // [1,9] give 10 - 9 = 1, so the result is 1.
                    for (index = 0; index < Math.min(v1Items.length, v2Items.length); index++) {
                        result = Integer.parseInt(v1Items[index]) - Integer.parseInt(v2Items[index]);
                        if (result != 0) {
                            break;
                        }
                    }

                    // With the shared prefix equal, the longer side wins only if one of its extra
                    // segments is above zero. So [1,2,0] against [1,2] gives 0, while [1,2,3]
                    // against [1,2] gives 1.
                    if (result == 0) {
                        int temp;

                        for (temp = index; temp < v1Items.length; ++temp) {
                            if (Integer.parseInt(v1Items[temp]) > 0) {
                                return 1;
                            }
                        }

                        for (temp = index; temp < v2Items.length; ++temp) {
                            if (Integer.parseInt(v2Items[temp]) > 0) {
                                return -1;
                            }
                        }
                    } else if (result > 0) {
                        return 1;
                    } else if (result < 0) {
                        return -1;
                    }

                    return 0;
                }
            } else {
                return -2;
            }
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * 获取总存储空间
     */
    public static long getTotalStorageBytes(File path) {
        // -1 signals a null path or a StatFs failure; otherwise the result is the total size of
        // the filesystem holding path.
        if (path == null) return -1;
        long totalSpace = -1;
        try {
            StatFs statFs = new StatFs(path.getAbsolutePath());
            totalSpace = statFs.getTotalBytes();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return totalSpace;
    }

    public static long getAvailableStorageBytes(File path, long dvalue) {
        // dvalue is the fallback for a null path and for an Exception from DownloadUtils.
        if (path == null) return dvalue;
        long totalSpace = dvalue;
        try {
            totalSpace = DownloadUtils.getAvailableSpaceBytes(path.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSpace;
    }

    public static long optLongValue(JSONObject jsonObject, String key) {
        return DownloadSettingChecker.optLongValue(jsonObject, key);
    }

    /**
     * Looks up the downloader record by the ad's download id, then parses package info from its
     * save path and file name. Null comes back when the ad or the record is missing, or when
     * parsing throws.
     */
    public static PackageInfo getDownloadPackageInfo(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) {
            return null;
        }
        int downloadId = adDownloadInfo.getDownloadId();
        DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return null;
        }

        try {
            PackageInfo info = DownloadInstallHelper.parsePackageInfoFromPath(AppDownloadConfig.getContext(), downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
            return info;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 获取 apk 的图标
     */
    public static Drawable getApkIcon(Context context, String apkFilePath) {
        if (context == null || TextUtils.isEmpty(apkFilePath)) {
            return null;
        }

        Drawable drawable = null;
        PackageManager packageManager = context.getPackageManager();

        // An unparsable archive leaves drawable null, so callers get null both for bad input and
        // for a failed parse.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, 0);

        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // loadIcon reads resources through the source paths, so both are pointed at the APK
            // file to load the icon from the archive itself.
            applicationInfo.sourceDir = apkFilePath;
            applicationInfo.publicSourceDir = apkFilePath;
            try {
                drawable = applicationInfo.loadIcon(packageManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return drawable;
    }

    /**
     * 获取已安装应用的版本信息
     * 已安装时状态为 STATUS_INSTALLED；开启版本校验且版本不满足要求时状态为 STATUS_VERSION_MISMATCH
     * 未安装时直接返回新的 AdInfoManager
     */
    public static AdInfoManager checkInstalledVersion(String packageName, int versionCode, String versionName) {
        // For an empty name, the fresh AdInfoManager is returned untouched. An uninstalled package
        // also returns it untouched, because the NameNotFoundException lands in the catch before
        // any setter runs.
        AdInfoManager adInfoManager = new AdInfoManager();

        if (TextUtils.isEmpty(packageName)) {
            return adInfoManager;
        }

        try {
            PackageInfo packageInfo = AppDownloadConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);

            if (packageInfo != null) {
                adInfoManager.setVersionCode(packageInfo.versionCode);
                adInfoManager.setStatus(AdInfoManager.STATUS_INSTALLED);

                AppBaseInfo appBaseInfo = AppDownloadConfig.getAppBaseInfo();
                // The version requirement is checked only when the app base info exists and
                // enables it. Otherwise any installed version keeps STATUS_INSTALLED.
                if (appBaseInfo != null && appBaseInfo.isVersionCheckEnabled()) {
                    if (!isVersionSatisfied(packageInfo.versionCode, versionCode, packageInfo.versionName, versionName)) {
                        adInfoManager.setStatus(AdInfoManager.STATUS_VERSION_MISMATCH);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adInfoManager;
    }

    /**
     * 获取第一个不为null的对象
     */
    public static <T> T firstNonNull(T... items) {
        // A null varargs array, a zero-length call and an array of only nulls all throw
        // IllegalArgumentException with the same decoded message.
        String throwMessage = decodeString(141, 153, 2358);

        if (items == null) {
            throw new IllegalArgumentException(throwMessage);
        } else {
            for (T item : items) {
                if (item != null) {
                    return item;
                }
            }

            throw new IllegalArgumentException(throwMessage);
        }
    }

    /**
     * 比特转换
     */
    public static String formatBytes(long bytes) {
        // 1073741824 bytes or more are shown as whole 1073741824-byte units with one decoded
        // suffix. 1048576 up to that are whole 1048576-byte units with another suffix. Smaller
        // values are formatted with the decoded pattern as a fraction of 1048576 and get the
        // second suffix. For example, 3221225472 gives 3, and 524288 formats 0.5.
        DecimalFormat decimalFormat = new DecimalFormat(decodeString(153, 157, 664));
        return bytes >= 1073741824L ? bytes / 1073741824L + decodeString(157, 158, 6019) : (bytes < 1048576L ? decimalFormat.format((float) bytes * 1.0F / 1048576.0F) + decodeString(158, 159, 8029) : bytes / 1048576L + decodeString(158, 159, 8029));
    }

    /**
     * 截取指定长度字符串，不足长度时返回原字符串
     */
    public static String truncate(String str, int maxLength) {
        // maxLength 0 always yields the empty string, even for null input. Null, empty or short
        // strings are returned unchanged. A negative maxLength makes substring throw for any
        // non-empty string.
        return maxLength == 0 ? "" : (!TextUtils.isEmpty(str) && str.length() > maxLength ? str.substring(0, maxLength) : str);
    }

    /**
     * 合并字符串
     */
    public static String mergeStrings(String... strings) {
        return DownloadSettingChecker.mergeStrings(strings);
    }

    /**
     * 复制一个 JSONObject 对象
     */
    public static JSONObject copyJson(JSONObject jsonObject) {
        return DownloadSettingChecker.copyJson(jsonObject);
    }

    /**
     * 合并两个 JSONObject
     * 生产新 JSONObject，不改变原本对象
     */
    public static JSONObject mergeJson(JSONObject jsonObject1, JSONObject jsonObject2) {
        return DownloadSettingChecker.mergeJson(jsonObject1, jsonObject2);
    }

    /**
     * 合并多个 JSONObject
     * 生产新 JSONObject，不改变原本对象
     */
    public static JSONObject mergeAllJson(JSONObject... jsonObjects) {
        return DownloadSettingChecker.mergeAllJson(jsonObjects);
    }

    /**
     * 安全地向 JSONObject 添加属性
     */
    public static void putJsonSafely(JSONObject jsonObject, String jsonTag, Object jsonData) {
        // A null object or an empty tag does nothing. putOpt also ignores a null jsonData, so such
        // a call neither adds nor removes the key.
        if (jsonObject != null && !TextUtils.isEmpty(jsonTag)) {
            try {
                jsonObject.putOpt(jsonTag, jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断目标版本号是否是 33，且运行环境是否是 Android 13
     */
    public static boolean isTargetSdk33() {
        // True only when this app's targetSdkVersion and the running platform are both exactly 33.
        // For example, a target of 34 on an API 33 device gives false.
        try {
            // 获取app的包名
            String packageName = AppDownloadConfig.getContext().getPackageName();
            // 获取包管理者
            PackageManager pm = AppDownloadConfig.getContext().getPackageManager();
            // 获取包信息
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // 获取对应包的应用基本信息
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // 获取目标SDK版本
            int targetSdkVersion = applicationInfo.targetSdkVersion;
            if (targetSdkVersion == 33 && Build.VERSION.SDK_INT == 33) {
                return true;
            } else {
                return false;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断版本是否匹配
     */
    private static boolean isVersionSatisfied(int installedVersionCode, int versionCode, String installedVersionName, String versionName) {
        // No requirement (code 0 and an empty name) is always satisfied, and a positive required
        // code is met by any installed code at or above it. Otherwise the names decide through
        // compareVersions, where -2 for a missing or unparsable name counts as unsatisfied. For
        // example, installed code 5 against required 7 falls through to the names.
        if (versionCode == 0 && TextUtils.isEmpty(versionName)) {
            return true;
        } else if (versionCode > 0 && installedVersionCode >= versionCode) {
            return true;
        } else {
            return compareVersions(installedVersionName, versionName) >= 0;
        }
    }

    /**
     * 判断 Intent 能否被跳转
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // Any exception, including one caused by a null context or intent, is swallowed and
        // reported as not resolvable.
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * 判断归档apk的包名是否为指定包名，且版本号与已安装的版本号相同
     */
    public static boolean isApkMatchingPackage(Context context, String absolutePath, String packageName) {
        // True only when the archive declares exactly packageName and its versionCode equals the
        // installed one. Here oldVersionCode holds the archive's code and versionCode the
        // installed one; because the test is equality, the order does not matter.
        if (context != null && !TextUtils.isEmpty(absolutePath) && !TextUtils.isEmpty(packageName)) {
            try {
                File file = new File(absolutePath);
                if (!file.exists()) {
                    return false;
                } else {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                    if (packageInfo == null) {
                        return false;
                    } else {
                        if (!packageInfo.packageName.equals(packageName)) {
                            return false;
                        } else {
                            int oldVersionCode = packageInfo.versionCode;
                            PackageInfo mPackageInfo = null;

                            try {
                                // An uninstalled package is swallowed here and turns into false
                                // through the null check below.
                                mPackageInfo = pm.getPackageInfo(packageName, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                            if (mPackageInfo == null) {
                                return false;
                            } else {
                                int versionCode = mPackageInfo.versionCode;
                                return versionCode == oldVersionCode;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断下载模型对应的应用是否已安装且版本满足要求
     */
    public static boolean isModelInstalled(DownloadModel downloadModel) {
        // Follows the same path as isAdInstalled, but reads the package name and version
        // requirement from the DownloadModel.
        if (downloadModel == null) {
            return false;
        } else {
            String packageName = downloadModel.getPackageName();
            int versionCode = downloadModel.getVersionCode();
            String versionName = downloadModel.getVersionName();

            AdInfoManager installedVersionInfo = checkInstalledVersion(packageName, versionCode, versionName);
            return installedVersionInfo.isInstalledMatch();
        }
    }

    /**
     * 判断归档插件是否已安装成功
     */
    public static boolean isPluginReady(String pluginPackageName) {
        if (!TextUtils.isEmpty(pluginPackageName)) {
            return FileChecks.exists(pluginPackageName);
        } else {
            return false;
        }
    }

    /**
     * 比较两个签名类型数组是否相同
     */
    public static boolean signaturesEqual(Signature[] signatureArray1, Signature[] signatureArray2) {
        // The identity check makes two null arrays equal, while exactly one null array is unequal.
        // Arrays of different length are unequal.
        if (signatureArray1 == signatureArray2) {
            return true;
        } else if (signatureArray1 != null && signatureArray2 != null) {
            int count = signatureArray1.length;

            if (signatureArray2.length != count) {
                return false;
            } else {
                for (int index = 0; index < count; index++) {
                    // Entries are compared position by position, so the same signatures in a
                    // different order count as different. Two null entries at the same index
                    // match, and a null on only one side fails.
                    if (signatureArray1[index] == null && signatureArray2[index] != null || signatureArray1[index] != null && !signatureArray1[index].equals(signatureArray2[index])) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }
}
