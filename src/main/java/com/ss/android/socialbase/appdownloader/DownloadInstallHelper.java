/*
 * Prepares and launches installation of downloaded APK files and answers version and package
 * questions about them. installById and the handler-free path of installWithCallback go through
 * installByMode. That method reads per-download settings to optionally cancel the notification and
 * to choose between an external silent-install route and installDownloadById. installDownloadById
 * checks the record and file, then runs installApkFile on an IO thread; it parses the archive's
 * PackageInfo (cached on the DownloadInfo by getOrParsePackageInfo), stops on package mismatches,
 * launches the installed app when its version is not older, and otherwise tries a vendor service
 * and then an install intent with a file URI. The remaining static helpers compare version codes,
 * format byte sizes, derive file names, create the notification channel and re-enqueue downloads,
 * with most string constants drawn from the string table through decodeString.
 */
package com.ss.android.socialbase.appdownloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ss.android.socialbase.appdownloader.config.RomUtils;
import com.ss.android.socialbase.appdownloader.config.manifest.PackageArchiveReader;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadFilter;
import com.ss.android.socialbase.appdownloader.depend.ExternalUriProvider;
import com.ss.android.socialbase.appdownloader.depend.InstallCallback;
import com.ss.android.socialbase.appdownloader.depend.InstallHandler;
import com.ss.android.socialbase.appdownloader.depend.SilentInstallStrategy;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;

import util.FileNameUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; its fields are shared by all callers and threads, including the IO task that
 * installDownloadById submits.
 */
public class DownloadInstallHelper {
    /**
     * Written by installWithCallback before the handler runs and by its callback through
     * setResultCode. The value returned is whatever it holds when install returns, so it reflects
     * the callback's result only if the handler calls back synchronously.
     */
    private static int resultCode = 0;
    /**
     * Assigned on the first ensureNotificationChannel call and reused afterwards; it is set before
     * registration, so a registration that throws is not retried on later calls.
     */
    private static NotificationChannel notificationChannel;
    /**
     * Character table read by decodeString; each string is addressed by a [start, end) slice and a
     * seed.
     */
    private static short[] encodedStrings = {};
    /**
     * Goes straight to installByMode and ignores any InstallHandler, which is why
     * installWithCallback's callback calls this and does not re-enter the handler.
     */
    public static int installById(Context context, int id, boolean required) {
        return DownloadInstallHelper.installByMode(context, id, required);
    }

    // XOR-decodes the slice [start, end) of the string table with the given seed
    private static String decodeString(int start, int end, int seed) {
        // The output length equals end minus start, so a slice such as (174, 176) yields a
        // two-character string.
        char[] outputChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each table entry is XORed with the seed and narrowed to a char, keeping only the low
            // 16 bits of the result.
            outputChars[i] = (char) (encodedStrings[start + i] ^ seed);
        }
        return new String(outputChars);
    }

    /**
     * Returns a new two-element list built from two adjacent table slices, 39 and 19 characters
     * long; callers may modify it.
     */
    public static List<String> getSupportedPackageNames() {
        ArrayList<String> arrayList = new ArrayList<>(2);
        arrayList.add(decodeString(0, 39, 3227));
        arrayList.add(decodeString(39, 58, 8331));
        return arrayList;
    }
    
    /**
     * Needs a context and a non-empty save path and file name, otherwise false. It parses the
     * archive, or reuses the PackageInfo cached on the record, and returns isVersionUpgradable's
     * answer. A missing file or a failed parse gives a null PackageInfo and therefore false.
     */
    public static boolean canInstallDownload(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null || TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName())) {
            return false;
        }
        return DownloadInstallHelper.isVersionUpgradable(context, downloadInfo, DownloadInstallHelper.parsePackageInfoFromPath(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName()));
    }
    
    /**
     * Null or empty input is false; anything else must match one table string exactly, case
     * included.
     */
    public static boolean isApkMimeType(String str) {
        return !TextUtils.isEmpty(str) && str.equals(decodeString(58, 97, 2920));
    }

    /**
     * Routing step shared by installById and the handler-free path of installWithCallback. It
     * reads two integer settings for this id. A value of 1 in the first cancels the download's
     * notification before anything else. A value of 1 in the second (default 0) hands the install
     * to ExternalEventRouter's silent path instead of installDownloadById.
     */
    private static int installByMode(Context context, int id,
            boolean autoExit) {
        int intValue = DownloadSetting.obtain(id).optInt(decodeString(97, 115, 9221));
        if (intValue == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(id);
        }

        DownloadInstallHelper.needsSilentInstall(ExternalEventRouter.getInstance().getSilentConfig());
        if (DownloadSetting.obtain(id).optInt(decodeString(115, 135, 8558), 0) == 1) {
            return ExternalEventRouter.getInstance().installSilently(context, id, autoExit);
        }
        return DownloadInstallHelper.installDownloadById(context, id, autoExit);
    }

    /**
     * Returns null for empty text or any parse failure instead of throwing, so enqueueDownload can
     * pass the result straight into the builder.
     */
    private static JSONObject parseJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (Throwable unused) {
            return null;
        }
    }
    
    /**
     * Stores and returns the value, so the callback in installWithCallback can publish its result
     * in one expression.
     */
    public static int setResultCode(int value) {
        resultCode = value;
        return value;
    }
    
    /**
     * Returns 1 as soon as the install work is queued, not when it finishes. Every other case
     * returns 2 after reporting 2 through sendInstallEvent, which is skipped for a null record:
     * missing record, wrong MIME type, empty path or name, or absent file.
     */
    public static int installDownloadById(final Context context, final int downloadId,
            final boolean directInstall) {
        final DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        if (info != null) {
            String str = info.getMimeType();
            // Only records whose MIME type equals this table string are installed; any other type,
            // including null, falls through to the failure report below.
            if (decodeString(135, 174, 1380).equals(str) && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
                final File file = new File(info.getSavePath(), info.getName());
                if (file.exists()) {
                    // Parsing, the service start and the intent launch all run on the IO executor.
                    // The real result of installApkFile (1, 2 or 0) therefore reaches callers only
                    // through the installer listener and the reported event.
                    DownloadComponentManager.submitIOTask(new Runnable() {
                        @Override
                        public void run() {
                            AppDownloadComponents.getInstance().onInstallStart();
                            int result = DownloadInstallHelper.installApkFile(context, downloadId, directInstall, info, file);
                            // The installer listener hears that the installer opened only for
                            // result 1, and always with a null second argument.
                            if (result == 1 && AppDownloadComponents.getInstance().getInstallerListener() != null) {
                                AppDownloadComponents.getInstance().getInstallerListener().onOpenInstaller(info, null);
                            }
                            DownloadInstallHelper.reportInstallEvent(info, directInstall, result);
                        }
                    });
                    return 1;
                }
            }
        }
        // The same report is also sent when the record is null, but sendInstallEvent drops it in
        // that case.
        DownloadInstallHelper.sendInstallEvent(info, directInstall, 2);
        return 2;
    }
    
    /**
     * Returns 0 for any missing input. A positive code already on the record is returned without
     * touching the file. Otherwise the archive is parsed and its code is written back to the
     * record, so later calls take the fast path.
     */
    public static int getPackageVersionCode(Context context, DownloadInfo downloadInfo) {
        int appVersionCode = 0;
        if (context == null) {
            return appVersionCode;
        }
        if (downloadInfo == null) {
            return appVersionCode;
        }
        if (TextUtils.isEmpty(downloadInfo.getSavePath())) {
            return appVersionCode;
        }
        if (TextUtils.isEmpty(downloadInfo.getName())) {
            return appVersionCode;
        }
        // Only values above 0 short-circuit; a stored 0 sends the next call down the parse path
        // again, where the cached PackageInfo may be reused.
        appVersionCode = downloadInfo.getAppVersionCode();
        if (appVersionCode > 0) {
            return appVersionCode;
        }
        try {
            PackageInfo parsePackageInfoFromPath = DownloadInstallHelper.parsePackageInfoFromPath(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
            if (parsePackageInfoFromPath != null) {
                appVersionCode = parsePackageInfoFromPath.versionCode;
                downloadInfo.setAppVersionCode(appVersionCode);
            } else {
                appVersionCode = 0;
            }
        } catch (Throwable th) {
            // Any failure while parsing yields 0 rather than propagating.
            return 0;
        }
        return appVersionCode;
    }

    public static String getDownloadPath() {
        return DownloadUtils.getDownloadPath();
    }

    /**
     * Picks the largest unit from 2^40 down to 1 byte that does not exceed the value, and formats
     * with formatSizeUnit. For example, 1536 skips 2^40, 2^30 and 2^20, matches 1024, and is
     * formatted from 1536 / 1024 = 1.5 with the fourth label.
     */
    public static String formatBytes(long j) {
        long[] jArr = new long[]{1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
        String[] strArr = new String[]{decodeString(174, 176, 6618), decodeString(176, 178, 1837), decodeString(178, 180, 2365), decodeString(180, 182, 3426), decodeString(182, 183, 4464)};
        // Zero and negative sizes skip the loop and return a fixed table prefix followed by the
        // smallest-unit label.
        if (j < 1) {
            return new StringBuilder(decodeString(183, 185, 3048)).append(strArr[4]).toString();
        }
        String formatSizeUnit = null;
        // For any j of at least 1 the last divisor, 1, always matches, so the null initial value
        // is never returned from this branch.
        for (int i = 0; i < 5; i++) {
            if (j >= jArr[i]) {
                formatSizeUnit = DownloadInstallHelper.formatSizeUnit(j, jArr[i], strArr[i]);
                break;
            }
        }
        return formatSizeUnit;
    }
    
    /**
     * Creates the channel with importance 3 (NotificationManager.IMPORTANCE_DEFAULT), no sound and
     * no badge. It registers the channel through a system service looked up by a table name. The
     * channel id is returned in every case, even when creation or registration threw and only a
     * stack trace was printed.
     */
    @TargetApi(26)
    public static String ensureNotificationChannel(Context context) {
        String decodedEncodedString = decodeString(185, 191, 8317);
        try {
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(decodedEncodedString, decodeString(191, 212, 3416), 3);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                ((NotificationManager) context.getSystemService(decodeString(212, 224, 5761))).createNotificationChannel(notificationChannel);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return decodedEncodedString;
    }

    /**
     * Builds a three-field payload: 1 when the flag is set and 2 otherwise, the numeric result,
     * and the package name parsed from the file. It sends the payload under a fixed event name to
     * the global listener. A JSON error only prints a stack trace, so the event still goes out
     * with the fields added so far; a null record sends nothing.
     */
    private static void sendInstallEvent(DownloadInfo downloadInfo, boolean z, int i) {
        if (downloadInfo == null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decodeString(224, 231, 7018), z ? 1 : 2);
            jSONObject.put(decodeString(231, 242, 8076), i);
            jSONObject.put(decodeString(242, 259, 3811), downloadInfo.getFilePackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentManager.getEventListener().onEvent(downloadInfo.getId(), decodeString(259, 278, 9069), jSONObject);
    }
    
    /**
     * Non-strict comparison; isVersionNewer's per-download setting decides whether equal versions
     * count.
     */
    public static boolean isVersionUpgradable(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        return DownloadInstallHelper.isVersionNewer(context, downloadInfo, packageInfo, false);
    }

    /**
     * True when the JSON has the first flag set to true or the second set to false. The second
     * defaults to true, so an object with neither key gives false. Empty or malformed text also
     * gives false.
     */
    public static boolean shouldSkipInstall(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            return jSONObject.optBoolean(decodeString(278, 286, 6205), false) || !jSONObject.optBoolean(decodeString(286, 316, 2831), true);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Flag value passed to every installed-package lookup and archive parse in this class; it is 0
     * unless the components report install as enabled.
     */
    public static int getPackageFlags() {
        if (AppDownloadComponents.getInstance().isInstallEnabled()) {
            return 16384;
        }
        return 0;
    }

    /**
     * Maps a download status to an install-state code: 0 stays 0, -2 becomes 2, 1 becomes 4, any
     * downloading status or 11 becomes 1, any finished status becomes 3, and anything else 0.
     * Because 0, -2 and 1 are tested first, they keep these codes even if the DownloadStatus
     * predicates would also accept them.
     */
    public static int toInstallStatus(int i) {
        if (i == 0) {
            return 0;
        }
        if (i == -2) {
            return 2;
        }
        if (i == 1) {
            return 4;
        }
        if (DownloadStatus.isDownloading(i) || i == 11) {
            return 1;
        }
        if (DownloadStatus.isDownloadOver(i)) {
            return 3;
        }
        return 0;
    }

    /**
     * Adding 0.5 before truncation rounds positive results to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
    
    /**
     * Without an InstallHandler this behaves like installById. With one, the handler decides when
     * to proceed, and its callback performs the real install through installById and stores the
     * result in resultCode. This method returns 1 unless the callback ran synchronously and
     * overwrote it.
     */
    public static int installWithCallback(final Context context, final int i, final boolean z) {
        InstallHandler installHandler = AppDownloadComponents.getInstance().getInstallHandler();
        if (installHandler == null) {
            return DownloadInstallHelper.installByMode(context, i, z);
        }
        // The record may be null and is handed to the handler as is.
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(i);
        resultCode = 1;
        installHandler.install(downloadInfo, new InstallCallback() {
            @Override
            public void onInstallComplete() {
                DownloadInstallHelper.setResultCode(DownloadInstallHelper.installById(context, i, z));
            }
        });
        return resultCode;
    }
    
    /**
     * Returns 1 when an app, installer or service was started or another party took over. It
     * returns 2 when a package mismatch blocked the install or a listener intercepted it, and 0
     * when no intent could be built or started.
     */
    public static int installApkFile(final Context context, int downloadId, boolean autoExit, DownloadInfo downloadInfo, File apkFile) {
        // Files under the device data directory are first passed to a shell command formed from a
        // table prefix plus the absolute path, and the method waits for it. Failures are only
        // printed, and the process is destroyed whenever it was created.
        if (apkFile.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new StringBuilder(decodeString(316, 326, 9389)).append(apkFile.getAbsolutePath()).toString());
                process.waitFor();
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        Throwable e;
        PackageInfo parsePackageInfoFromPath = null;
        try {
            // A thrown parse error is kept in e so it can be attached to the 2001 error below
            // instead of aborting the install.
            parsePackageInfoFromPath = DownloadInstallHelper.getOrParsePackageInfo(downloadInfo, apkFile);
            if (parsePackageInfoFromPath != null) {
                downloadInfo.setFilePackageName(parsePackageInfoFromPath.packageName);
            }
            e = null;
        } catch (Throwable th2) {
            e = th2;
        }
        // When an install-error listener exists it is always notified: with a 2001 BaseException
        // when no PackageInfo was obtained, or with a null exception and code 11 otherwise.
        if (AppDownloadComponents.getInstance().getInstallErrorListener() != null) {
            if (parsePackageInfoFromPath == null) {
                BaseException baseException = new BaseException(2001, e);
                AppDownloadComponents.getInstance().getInstallErrorListener().onInstallError(downloadInfo, baseException, baseException.getErrorCode());
            } else {
                AppDownloadComponents.getInstance().getInstallErrorListener().onInstallError(downloadInfo, null, 11);
            }
        }
        // A parsed package whose name differs from the record's, including a record with no
        // package name, is reported and may end the install with 2.
        if (DownloadInstallHelper.interceptPackageMismatch(context, downloadInfo, parsePackageInfoFromPath)) {
            return 2;
        }
        // With this bug-fix switch on, the parsed package name and version are cached on the
        // record. isInstalledMatching can then still compare them after the file is gone.
        if (parsePackageInfoFromPath != null && DownloadSetting.obtain(downloadInfo.getId()).optBugFix(decodeString(326, 348, 7672))) {
            downloadInfo.getTempCacheData().put(decodeString(348, 370, 3153), parsePackageInfoFromPath.packageName);
            downloadInfo.getTempCacheData().put(decodeString(370, 392, 711), parsePackageInfoFromPath.versionCode);
        }
        Intent intent;
        // Single-element out-parameter for buildInstallIntent, set to 1 when a listener
        // intercepted the install.
        int[] iArr = new int[1];
        // If the installed copy is not older, the app is launched instead of reinstalled. The
        // parsed info is non-null here because isVersionNewer returns false for null.
        if (DownloadInstallHelper.isVersionUpgradable(context, downloadInfo, parsePackageInfoFromPath)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(parsePackageInfoFromPath.packageName);
        } else {
            // The vendor service is tried only when autoExit is false. On success a table flag is
            // set on the record and 1 is returned without building an intent.
            if (!autoExit && DownloadInstallHelper.startInstallService(context, downloadId, apkFile)) {
                downloadInfo.getTempCacheData().put(decodeString(392, 420, 1721), Boolean.TRUE);
                return 1;
            }
            intent = DownloadInstallHelper.buildInstallIntent(context, downloadInfo, apkFile, autoExit, iArr);
        }
        // A null intent means one of three cases: no launch intent for the package (0), no usable
        // URI (0), or a listener interception, flagged in iArr (2).
        if (intent == null) {
            return iArr[0] == 1 ? 2 : 0;
        } else {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the context may not be an
            // Activity.
            intent.addFlags(268435456);
            // Downloads with a positive link mode and this setting at 1 get an extra boolean on
            // the intent.
            if (downloadInfo.getLinkMode() > 0 && DownloadSetting.obtain(downloadInfo.getId()).optInt(decodeString(420, 445, 25), 0) == 1) {
                intent.putExtra(decodeString(445, 479, 1450), true);
            }
            // InstallInterceptor may take over the prepared intent, in which case 1 is returned
            // without starting it here.
            if (iArr[0] == 0 && InstallInterceptor.intercept(context, downloadInfo, intent, autoExit)) {
                return 1;
            }
            return DownloadInstallHelper.startInstallIntent(context, intent);
        }
    }
    
    /**
     * Tries the pluggable app installer first. If it is absent, declines or throws, the method
     * falls back to context.startActivity. It returns 1 when either path started the intent and 0
     * when startActivity throws.
     */
    public static int startInstallIntent(Context context, Intent intent) {
        try {
            if (AppDownloadComponents.getInstance().getAppInstaller() != null && AppDownloadComponents.getInstance().getAppInstaller().installApp(intent)) {
                return 1;
            }
            try {
                context.startActivity(intent);
                return 1;
            } catch (Throwable th) {
                return 0;
            }
        } catch (Throwable th2) {
            try {
                context.startActivity(intent);
                return 1;
            } catch (Throwable th3) {
                return 0;
            }
        }
    }

    /**
     * Returns null when no URI can be built or when a listener intercepts. iArr[0] is written only
     * after the URI succeeds, so it stays 0 in the first case and tells the caller which case
     * occurred.
     */
    private static Intent buildInstallIntent(Context context, DownloadInfo downloadInfo, File file, boolean z, int[] iArr) {
        Intent intent = new Intent(decodeString(479, 505, 5571));
        if (Build.VERSION.SDK_INT >= 24) {
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving installer
            // read a content URI on API 24 and later.
            intent.addFlags(1);
        }
        // The URI comes from the per-download provider, then the app-wide provider, then
        // FileProvider or a plain file URI, as ordered in buildFileUri.
        Uri buildFileUri = DownloadInstallHelper.buildFileUri(downloadInfo.getId(), Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId()), context, AppDownloadComponents.getInstance().getFileProviderAuthority(), file);
        if (buildFileUri == null) {
            return null;
        }
        intent.setDataAndType(buildFileUri, decodeString(505, 544, 2524));
        boolean intercepted = false;
        AppDownloadEventListener eventListener = AppDownloadComponents.getInstance().getEventListener();
        // The event listener may intercept based on the download id and the flag passed in.
        if (eventListener != null) {
            intercepted = eventListener.onInstallIntercepted(downloadInfo.getId(), z);
        }
        // When this listener exists its answer replaces the event listener's, so with both present
        // only the second decides.
        IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (downloadNotificationEventListener != null) {
            intercepted = downloadNotificationEventListener.interceptAfterNotificationSuccess(z);
        }
        iArr[0] = intercepted ? 1 : 0;
        if (intercepted) {
            return null;
        }
        return intent;
    }

    /**
     * Returns null for an empty directory or name or a missing file. Otherwise it logs the path
     * and length and delegates to getOrParsePackageInfo, which may return a cached value without
     * reading the file.
     */
    public static PackageInfo parsePackageInfoFromPath(Context context, DownloadInfo downloadInfo, String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        File file = new File(str, str2);
        if (!file.exists()) {
            return null;
        }
        Log.e(decodeString(592, 608, 2758), new StringBuilder(decodeString(544, 580, 6576)).append(file.getPath()).append(decodeString(580, 592, 7634)).append(file.length()).toString());
        return DownloadInstallHelper.getOrParsePackageInfo(downloadInfo, file);
    }

    /**
     * A record caches the parsed PackageInfo, so only the first successful parse per record reads
     * the archive. A null result is stored as well but is not reused, so the next call parses
     * again. Without a record, the archive is parsed on every call through the application
     * context.
     */
    public static PackageInfo getOrParsePackageInfo(DownloadInfo downloadInfo, File file) {
        if (downloadInfo == null) {
            return PackageArchiveReader.getPackageArchiveInfo(DownloadComponentManager.getAppContext(), file, DownloadInstallHelper.getPackageFlags());
        }
        PackageInfo packageInfo = downloadInfo.getPackageInfo();
        if (packageInfo != null) {
            return packageInfo;
        }
        packageInfo = PackageArchiveReader.getPackageArchiveInfo(DownloadComponentManager.getAppContext(), file, DownloadInstallHelper.getPackageFlags());
        downloadInfo.setPackageInfo(packageInfo);
        return packageInfo;
    }
    
    /**
     * Tries the per-download provider when given, otherwise the app-wide external provider;
     * exceptions from either become null. If the URI is still null, it falls back to a plain file
     * URI below API 24 or with an empty authority, and to FileProvider otherwise. If that throws,
     * the trace is printed and null is returned.
     */
    public static Uri buildFileUri(int downloadId, IDownloadFileUriProvider downloadFileUriProvider, Context context, String authority, File file) {
        Uri uri;
        if (downloadFileUriProvider != null) {
            try {
                uri = downloadFileUriProvider.getUriForFile(authority, file.getAbsolutePath());
            } catch (Throwable th) {
                uri = null;
            }
        } else {
            ExternalUriProvider uriProvider = AppDownloadComponents.getInstance().getUriProvider();
            if (uriProvider != null) {
                try {
                    uri = uriProvider.getUri(downloadId, authority, file.getAbsolutePath());
                } catch (Throwable th) {
                    uri = null;
                }
            } else {
                uri = null;
            }
        }
        if (uri == null) {
            try {
                // Plain file URIs are used only before API 24 or when no authority is configured;
                // from API 24 on, an authority routes through FileProvider.
                if (Build.VERSION.SDK_INT < 24 || TextUtils.isEmpty(authority)) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(context, authority, file);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Same as formatBytesWithSeparator with the flag set, so every unit gets the longer decimal
     * pattern.
     */
    public static String formatBytesDefault(long j) {
        return DownloadInstallHelper.formatBytesWithSeparator(j, true);
    }

    /**
     * Divides by the unit size, skipped when the unit is 1. It chooses one of two DecimalFormat
     * patterns depending on whether the label equals one table string, and appends the label with
     * no separator.
     */
    private static String formatSizeUnit(long j, long j2, String str) {
        double d = (double) j;
        if (j2 > 1) {
            d /= (double) j2;
        }
        if (decodeString(608, 610, 1073).equals(str)) {
            return new StringBuilder().append(new DecimalFormat(decodeString(610, 611, 815)).format(d)).append(str).toString();
        }
        return new StringBuilder().append(new DecimalFormat(decodeString(611, 615, 5569)).format(d)).append(str).toString();
    }

    /**
     * Like formatSizeUnit, but inserts a one-character separator between number and label. It uses
     * the four-character pattern when the flag is set or the label is one of two table strings,
     * and the one-character pattern otherwise.
     */
    private static String formatSizeUnitWithSign(long j, long j2, String str, boolean z) {
        double d = (double) j;
        if (j2 > 1) {
            d /= (double) j2;
        }
        String str2 = decodeString(615, 616, 6290);
        return (z || decodeString(616, 618, 5469).equals(str) || decodeString(618, 620, 8922).equals(str)) ? new StringBuilder().append(new DecimalFormat(decodeString(621, 625, 2439)).format(d)).append(str2).append(str).toString() : new StringBuilder().append(new DecimalFormat(decodeString(620, 621, 4015)).format(d)).append(str2).append(str).toString();
    }

    /**
     * Same unit selection as formatBytes, but formatting goes through formatSizeUnitWithSign. For
     * example, 3 * 1048576 matches the third divisor and formats 3.0 with the third label.
     */
    public static String formatBytesWithSeparator(long j, boolean z) {
        long[] jArr = new long[]{1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
        String[] strArr = new String[]{decodeString(625, 627, 4716), decodeString(627, 629, 9667), decodeString(629, 631, 7702), decodeString(631, 633, 1901), decodeString(633, 634, 7826)};
        if (j < 1) {
            return new StringBuilder(decodeString(634, 636, 118)).append(strArr[4]).toString();
        }
        String formatSizeUnitWithSign = null;
        for (int i = 0; i < 5; i++) {
            if (j >= jArr[i]) {
                formatSizeUnitWithSign = DownloadInstallHelper.formatSizeUnitWithSign(j, jArr[i], strArr[i], z);
                break;
            }
        }
        return formatSizeUnitWithSign;
    }

    /**
     * Reads a nested object and a template string from the settings. A leading table character is
     * stripped. If the template contains a table marker it is filled with String.format using str,
     * leaving it unchanged on failure; otherwise str is appended as an extension. Returns empty
     * when settings or the object are missing, and otherwise the possibly empty result.
     */
    public static String buildNameFromSetting(String str, DownloadSetting downloadSetting) {
        if (downloadSetting != null) {
            JSONObject optJSONObject = downloadSetting.optJSONObject(decodeString(636, 648, 6220));
            if (optJSONObject != null) {
                String optString = optJSONObject.optString(decodeString(648, 656, 4195));
                if (!TextUtils.isEmpty(optString) && optString.startsWith(decodeString(656, 657, 5506))) {
                    optString = optString.substring(1);
                }
                if (!TextUtils.isEmpty(optString)) {
                    if (optString.contains(decodeString(657, 659, 4336))) {
                        try {
                            optString = String.format(optString, str);
                        } catch (Throwable th) {
                        }
                    } else {
                        optString = FileNameUtils.appendExtension(optString, str);
                    }
                    // Keeping the tail preserves the appended extension; a 300-character name
                    // keeps characters 45 through 299.
                    if (optString.length() > 255) {
                        return optString.substring(optString.length() - 255);
                    }
                }
                return optString;
            }
        }
        return "";
    }
    
    /**
     * Resolves a file name from a URL. With z set, a non-empty str2 wins and the URL's last
     * segment is only a fallback. With z clear, a usable last segment wins over str2. A segment is
     * unusable when empty or when it contains a table marker; if neither source is usable, a table
     * default name is used. An empty URL returns empty.
     */
    public static String resolveFileName(String str, String str2, String str3, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String str4 = str2;
        Uri parse = Uri.parse(str);
        String decodedEncodedString = decodeString(659, 670, 5718);
        String decodedEncodedString2 = decodeString(670, 672, 432);
        String str5;
        if (z) {
            if (TextUtils.isEmpty(str2)) {
                // A segment holding the marker is treated like a missing one, so the default name
                // is used.
                if (TextUtils.isEmpty(parse.getLastPathSegment()) || parse.getLastPathSegment().contains(decodedEncodedString2)) {
                    str4 = decodedEncodedString;
                } else {
                    str4 = parse.getLastPathSegment();
                }
            }
        } else {
            if (!TextUtils.isEmpty(parse.getLastPathSegment()) && !parse.getLastPathSegment().contains(decodedEncodedString2)) {
                str5 = parse.getLastPathSegment();
            } else {
                str5 = "";
            }
            if (!TextUtils.isEmpty(str5)) {
                str4 = str5;
            } else if (TextUtils.isEmpty(str2)) {
                str4 = decodedEncodedString;
            }
        }
        // When str3 is the APK MIME type, the table extension is appended unless the name already
        // ends with it.
        if (DownloadInstallHelper.isApkMimeType(str3)) {
            str5 = decodeString(672, 676, 4925);
            if (!str4.endsWith(str5)) {
                str4 = FileNameUtils.appendExtension(str4, str5);
            }
        }
        return str4;
    }
    
    /**
     * Finishes only a live activity that is not already finishing; exceptions are printed rather
     * than thrown.
     */
    public static void finishActivity(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry to sendInstallEvent, used by the IO task in installDownloadById.
     */
    public static void reportInstallEvent(DownloadInfo downloadInfo, boolean z, int i) {
        DownloadInstallHelper.sendInstallEvent(downloadInfo, z, i);
    }
    
    /**
     * Rebuilds a request from an existing record by copying its fields. It forces autoResume on,
     * ORs forceOnWifi into the Wi-Fi-only flag, takes notifyInstall from notify, and parses the
     * stored settings JSON (null when empty or invalid). The request is then submitted to the
     * components.
     */
    public static void enqueueDownload(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo, boolean notify, boolean forceOnWifi) {
        DownloadRequestBuilder builder = new DownloadRequestBuilder(DownloadComponentManager.getAppContext(), downloadInfo.getUrl())
                .title(downloadInfo.getTitle())
                .name(downloadInfo.getName())
                .savePath(downloadInfo.getSavePath())
                .showNotification(downloadInfo.isShowNotification())
                .autoInstallWithoutNotification(downloadInfo.isAutoInstallWithoutNotification())
                .onlyWifi(downloadInfo.isOnlyWifi() || forceOnWifi)
                .extra(downloadInfo.getExtra())
                .mimeType(downloadInfo.getMimeType())
                .extraHeaders(downloadInfo.getExtraHeaders())
                .autoResume(true)
                .retryCount(downloadInfo.getRetryCount())
                .backUpUrlRetryCount(downloadInfo.getBackUpUrlRetryCount())
                .backUpUrls(downloadInfo.getBackUpUrls())
                .minProgressTimeMsInterval(downloadInfo.getMinProgressTimeMsInterval())
                .maxProgressCount(downloadInfo.getMaxProgressCount())
                .notifyInstall(notify)
                .httpsToHttpRetry(downloadInfo.isNeedHttpsToHttpRetry())
                .packageName(downloadInfo.getPackageName())
                .md5(downloadInfo.getMd5())
                .expectFileLength(downloadInfo.getExpectFileLength())
                .defaultHttpServiceBackUp(downloadInfo.isNeedDefaultHttpServiceBackUp())
                .reuseFirstConnection(downloadInfo.isNeedReuseFirstConnection())
                .independentProcess(downloadInfo.isNeedIndependentProcess())
                .enqueueType(downloadInfo.getEnqueueType())
                .force(downloadInfo.isForce())
                .headConnectionAvailable(downloadInfo.isHeadConnectionAvailable())
                .retryDelay(downloadInfo.isNeedRetryDelay())
                .retryDelayTimeArray(downloadInfo.getRetryDelayTimeArray())
                .settings(parseJson(downloadInfo.getDownloadSettingString()))
                .iconUrl(downloadInfo.getIconUrl())
                .executorGroup(downloadInfo.getExecutorGroup())
                .autoInstall(downloadInfo.isAutoInstall());
        AppDownloadComponents.getInstance().submitRequest(builder);
    }

    /**
     * Compares a resource color with the textColor of a resolved style. Returns false for a null
     * context or any failure, and recycles the TypedArray on both paths when it was obtained.
     */
    public static boolean isThemeColorMatch(Context context) {
        if (context == null) {
            return false;
        }
        TypedArray typedArray = null;
        try {
            int color = context.getResources().getColor(SystemConstants.resolveKeyX());
            typedArray = context.obtainStyledAttributes(SystemConstants.resolveKeyRn(), new int[]{android.R.attr.textColor});
            // A missing attribute reads as 0, so a resource color of 0 also counts as a match.
            boolean z = color == typedArray.getColor(0, 0);
            try {
                typedArray.recycle();
                return z;
            } catch (Throwable th) {
                return z;
            }
        } catch (Throwable th2) {
            if (typedArray == null) {
                return false;
            }
            try {
                typedArray.recycle();
                return false;
            } catch (Throwable th3) {
                return false;
            }
        }
    }

    /**
     * Returns false without starting anything when the first setting is 1 (its default), when the
     * platform is neither RomUtils type, or when the named service is absent. Otherwise it sends
     * the component two ints (0 and 256), the APK path and the component's package name, and
     * returns true if startService did not throw.
     */
    public static boolean startInstallService(Context context, int id, File apk) {
        if (DownloadSetting.obtain(id).optInt(decodeString(676, 700, 225), 1) == 1) {
            return false;
        }
        if (!(RomUtils.isPlatformTypeB() || RomUtils.isPlatformTypeA())) {
            return false;
        }
        String str = decodeString(700, 721, 4439);
        String str2 = decodeString(721, 766, 98);
        if (!SystemUtils.checkServiceExists(context, str, str2)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(str, str2));
        Bundle bundle = new Bundle();
        bundle.putInt(decodeString(766, 772, 6606), 0);
        bundle.putInt(decodeString(772, 776, 7478), 256);
        bundle.putString(decodeString(776, 783, 5039), apk.getPath());
        bundle.putString(decodeString(783, 795, 8967), str);
        intent.putExtras(bundle);
        try {
            context.startService(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Calls isAlreadyInstalled with checkMd5 true, so a record without a positive version code is
     * judged by parsing its file.
     */
    public static boolean canInstallDownloadAlways(Context context, DownloadInfo downloadInfo) {
        return DownloadInstallHelper.isAlreadyInstalled(context, downloadInfo, true);
    }
    
    /**
     * Acts only when a parsed package exists and its name differs from the record's. Both
     * listeners receive event code 8. The first blocks when isInstallBlocked is true; the second
     * blocks only when the download filter is a SilentInstallStrategy with silent install enabled.
     * In all other cases it returns false and installation continues.
     */
    public static boolean interceptPackageMismatch(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        if (packageInfo != null && !packageInfo.packageName.equals(downloadInfo.getPackageName())) {
            AppDownloadEventListener eventListener = AppDownloadComponents.getInstance().getEventListener();
            if (eventListener != null) {
                eventListener.onInstallMismatch(downloadInfo.getId(), 8, downloadInfo.getPackageName(), packageInfo.packageName, "");
                if (eventListener.isInstallBlocked()) {
                    return true;
                }
            }
            IDownloadNotificationEventListener notificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
            if (notificationEventListener != null) {
                notificationEventListener.onNotificationEvent(8, downloadInfo, packageInfo.packageName, "");
                AppDownloadFilter appDownloadFilter = AppDownloadComponents.getInstance().getDownloadFilter();
                if ((appDownloadFilter instanceof SilentInstallStrategy) && ((SilentInstallStrategy) appDownloadFilter).isSilentInstallEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns false for null info or a package that is not installed, and stores the parsed
     * version code on the record as a side effect. Parsed lower than installed is always true.
     * Equal versions count only in the default mode, so parsed 5 against installed 5 is true
     * unless strict is set or the setting is 1.
     */
    public static boolean isVersionNewer(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo, boolean strict) {
        if (packageInfo == null) {
            return false;
        }
        String packageName = packageInfo.packageName;
        int versionCode = packageInfo.versionCode;
        if (downloadInfo != null) {
            downloadInfo.setAppVersionCode(versionCode);
        }
        PackageInfo installedInfo = null;
        try {
            installedInfo = context.getPackageManager().getPackageInfo(packageName, DownloadInstallHelper.getPackageFlags());
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        if (installedInfo == null) {
            return false;
        }
        int installedVersionCode = installedInfo.versionCode;
        if (strict) {
            return versionCode < installedVersionCode;
        } else if (downloadInfo != null && DownloadSetting.obtain(downloadInfo.getId()).optInt(decodeString(795, 825, 6852), 0) == 1) {
            return versionCode < installedVersionCode;
        } else {
            return versionCode <= installedVersionCode;
        }
    }
    
    /**
     * Compares the downloaded package's version with the installed one for packageName. With the
     * file present, the version comes from the parsed archive. Without it, and only when the
     * bug-fix switch is on, it comes from the name and code cached by installApkFile. True only
     * when the names match and the version codes are exactly equal; any exception, including one
     * from a null record, gives false.
     */
    public static boolean isInstalledMatching(Context context, DownloadInfo downloadInfo, String packageName) {
        if (context == null) {
            return false;
        }
        boolean matching = false;
        try {
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            int versionCode;
            PackageInfo installedInfo = null;
            if (file.exists()) {
                Log.e(decodeString(825, 841, 823), new StringBuilder(decodeString(841, 877, 8378)).append(downloadInfo.getName()).append(decodeString(877, 890, 337)).append(file.length()).append(decodeString(890, 899, 8673)).append(downloadInfo.getUrl()).toString());
                PackageInfo packageInfo = DownloadInstallHelper.getOrParsePackageInfo(downloadInfo, file);
                if (packageInfo == null) {
                    return false;
                } else if (!packageInfo.packageName.equals(packageName)) {
                    return false;
                } else {
                    versionCode = packageInfo.versionCode;
                }
            } else {
                // Without the file, the cached values are the only source, and they are written
                // only when the same switch was on in installApkFile.
                if (!DownloadSetting.obtain(downloadInfo.getId()).optBugFix(decodeString(899, 921, 7092))) {
                    return false;
                }
                String cachedPackageName = DownloadUtils.getString(downloadInfo.getTempCacheData().get(decodeString(921, 943, 4736)), null);
                versionCode = DownloadUtils.getInt(downloadInfo.getTempCacheData().get(decodeString(943, 965, 6914)), 0);
                if (cachedPackageName == null || TextUtils.isEmpty(cachedPackageName)) {
                    return false;
                } else if (!cachedPackageName.equals(packageName)) {
                    return false;
                }
            }
            try {
                installedInfo = context.getPackageManager().getPackageInfo(packageName, DownloadInstallHelper.getPackageFlags());
            } catch (PackageManager.NameNotFoundException ignore) {
            }
            boolean matching2;
            // An uninstalled package or any version difference, higher or lower, is not a match.
            if (installedInfo == null || versionCode != installedInfo.versionCode) {
                matching2 = false;
            } else {
                matching2 = true;
            }
            matching = matching2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matching;
    }

    /**
     * Returns false for a null record. When the record has no positive version code and checkMd5
     * is set, it delegates to canInstallDownload. Otherwise it compares the recorded version code
     * with the installed package's, using < when the setting is 1 and <= otherwise. A version of 0
     * with checkMd5 false therefore counts as installed whenever the package exists.
     */
    public static boolean isAlreadyInstalled(Context context, DownloadInfo downloadInfo, boolean checkMd5) {
        if (downloadInfo == null) {
            return false;
        }
        int versionCode;
        String packageName = downloadInfo.getPackageName();
        int appVersionCode = downloadInfo.getAppVersionCode();
        if (appVersionCode <= 0 && checkMd5) {
            return DownloadInstallHelper.canInstallDownload(context, downloadInfo);
        }
        PackageInfo packageInfo2 = null;
        try {
            packageInfo2 = context.getPackageManager().getPackageInfo(packageName, getPackageFlags());
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo2 == null) {
            return false;
        }
        int installedApkVersionCode = packageInfo2.versionCode;
        // A setting of 1 selects the strict comparison below; any other value keeps <=.
        if (DownloadSetting.obtain(downloadInfo.getId()).optInt(decodeString(965, 995, 1928), 0) == 1) {
            versionCode = 1;
        } else {
            versionCode = 0;
        }
        if (versionCode != 0) {
            if (appVersionCode < installedApkVersionCode) {
                return true;
            }
            return false;
        } else if (appVersionCode <= installedApkVersionCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty packageName is false, and an equal recorded package name is an immediate match.
     * Otherwise, when the record has a file name, it falls back to isInstalledMatching with the
     * application context.
     */
    public static boolean isPackageMatch(DownloadInfo downloadInfo, String packageName) {
        boolean nameMatch;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else if (!TextUtils.isEmpty(downloadInfo.getPackageName()) && packageName.equals(downloadInfo.getPackageName())) {
            return true;
        } else {
            if (!TextUtils.isEmpty(downloadInfo.getName())) {
                nameMatch = DownloadInstallHelper.isInstalledMatching(DownloadComponentManager.getAppContext(), downloadInfo, packageName);
            } else {
                nameMatch = false;
            }
            if (nameMatch) {
                return true;
            }
            return false;
        }
    }
    
    /**
     * True only when the text is valid JSON and the table flag is true; empty text, a missing key
     * or malformed JSON give false.
     */
    public static boolean needsSilentInstall(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            if (new JSONObject(str).optBoolean(decodeString(995, 1003, 2722), false)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
