package com.uc.crashsdk;

import android.content.Context;

import com.uc.crashsdk.util.FileUtils;

import java.io.File;

/**
 * The crash SDK's settings. Directories end with a separator (callers append file names). The
 * stats and validate servers' addresses are settings with no default: unset, a stats upload fails
 * and the settings check posts to the address the code names.
 */
public final class CrashConfig {
    private static boolean enabled = true;
    private static boolean statEnabled = true;
    private static boolean statReportEnabled = true;
    private static boolean debugEnabled = false;
    private static boolean debugLogEnabled = false;
    private static boolean verboseLogEnabled = false;
    private static boolean alternateConfig = false;
    private static boolean alternateAppId = false;
    private static boolean derivedKeyUpload = false;
    private static boolean activityScanEnabled = false;
    private static boolean resetOnVersionChange = true;
    private static String dataDir;
    private static String statServerUrl;
    private static String validateServerUrl;
    private static String sdkVersion = "3.3.2.2";
    private static String appVersion;
    private static String appSubVersion = "release";
    private static String buildId = "";
    private static String appBuildSeq = "";
    private static String channel = "";
    private static String customUuid = "";
    private static String extraId = "";
    private static long logcatInterval = 0L;
    private static int logcatLimit = 500;
    private static long restartInterval = -1L;

    private CrashConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isStatEnabled() {
        return statEnabled;
    }

    public static void setStatEnabled(boolean value) {
        statEnabled = value;
    }

    public static boolean isStatReportEnabled() {
        return statReportEnabled;
    }

    public static void setStatReportEnabled(boolean value) {
        statReportEnabled = value;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean value) {
        debugEnabled = value;
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public static void setDebugLogEnabled(boolean value) {
        debugLogEnabled = value;
    }

    public static boolean isVerboseLogEnabled() {
        return verboseLogEnabled;
    }

    public static boolean isAlternateConfig() {
        return alternateConfig;
    }

    public static boolean useAlternateAppId() {
        return alternateAppId;
    }

    public static boolean useDerivedKeyUpload() {
        return derivedKeyUpload;
    }

    public static void setDerivedKeyUpload(boolean value) {
        derivedKeyUpload = value;
    }

    public static boolean isActivityScanEnabled() {
        return activityScanEnabled;
    }

    public static boolean shouldResetOnVersionChange() {
        return resetOnVersionChange;
    }

    /** files/crashsdk/ of the app unless set. */
    public static String getDataDir() {
        if (dataDir == null) {
            Context context = FileUtils.getContextForCrash();
            if (context != null) {
                dataDir = new File(context.getFilesDir(), "crashsdk").getPath() + File.separator;
            }
        }
        return dataDir;
    }

    public static void setDataDir(String dir) {
        dataDir = dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    public static String getStatDir() {
        return getDataDir() + "stat" + File.separator;
    }

    public static String getCacheDir() {
        return getDataDir() + "cache" + File.separator;
    }

    /**
     * The stats address the settings check received (StatManager.setPendingTag keeps it in the
     * tmp-dir file), else the configured one.
     */
    public static String getStatServerUrl() {
        if (getDataDir() == null) {
            return statServerUrl;
        }
        return FileUtils.resolveOrDefault(CrashStateManager.getTmpDirPath(), statServerUrl, true);
    }

    public static void setStatServerUrl(String url) {
        statServerUrl = url;
    }

    /** Where the server-settings check posts (written to the trace-dir file the check reads). */
    public static String getValidateServerUrl() {
        return validateServerUrl;
    }

    public static void setValidateServerUrl(String url) {
        validateServerUrl = url;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getAppVersion() {
        if (appVersion == null) {
            Context context = FileUtils.getContextForCrash();
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Throwable t) {
                return "";
            }
        }
        return appVersion;
    }

    public static String getAppSubVersion() {
        return appSubVersion;
    }

    public static String getBuildId() {
        return buildId;
    }

    public static String getAppBuildSeq() {
        return appBuildSeq;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getCustomUuid() {
        return customUuid;
    }

    public static String getExtraId() {
        return extraId;
    }

    /** Seconds between logcat dumps; 0 or less is off. */
    public static long getLogcatInterval() {
        return logcatInterval;
    }

    public static void setLogcatInterval(long seconds) {
        logcatInterval = seconds;
    }

    public static int getLogcatLimit() {
        return logcatLimit;
    }

    /** Seconds a crash must lie back before the app is restarted again; below 0 is off. */
    public static long getRestartInterval() {
        return restartInterval;
    }

    public static void setRestartInterval(long seconds) {
        restartInterval = seconds;
    }
}
