/*
 * Holds the download module's process-wide configuration in static fields that host code fills
 * through the setters and the rest of the module reads through the getters. Several getters
 * install a fallback the first time they find their field null: a no-op exception handler and
 * install listener, a DefaultDialogProvider, a DefaultDownloadNetworkConfig, an empty-builder
 * model provider, and anonymous delegates that override nothing. The other getters just return
 * null until their setter has run. The application Context must be supplied through initContext or
 * setContext before getContext or getDownloadPath are called.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.ss.android.download.api.config.AdDownloadConfig;
import com.ss.android.download.api.config.AppBaseInfo;
import com.ss.android.download.api.config.AppInfoProvider;
import com.ss.android.download.api.config.AppInstallDelegate;
import com.ss.android.download.api.config.AppStatusCallback;
import com.ss.android.download.api.config.CreativeType;
import com.ss.android.download.api.config.DialogProvider;
import com.ss.android.download.api.config.DownloadDirConfig;
import com.ss.android.download.api.config.DownloadEventConfig;
import com.ss.android.download.api.config.DownloadListener;
import com.ss.android.download.api.config.DownloadNetworkConfig;
import com.ss.android.download.api.config.DownloadPermissionConfig;
import com.ss.android.download.api.config.DownloadSpeedConfig;
import com.ss.android.download.api.config.LogConfig;
import com.ss.android.download.api.config.NetworkOptions;
import com.ss.android.download.api.config.NetworkStrategy;
import com.ss.android.download.api.config.SettingsProvider;
import com.ss.android.download.api.exception.ExceptionHandler;
import com.ss.android.download.api.impl.DefaultDialogProvider;
import com.ss.android.download.api.impl.DefaultDownloadNetworkConfig;
import com.ss.android.download.api.model.DownloadModelProvider;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.listener.InstallErrorListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class AppDownloadConfig {

    /**
     * Required by isConfigured; it has no default and is read back unchanged by getNetworkOptions.
     */
    private static NetworkOptions networkOptions;
    private static AppBaseInfo appBaseInfo;
    private static DownloadListener downloadListener;
    /**
     * Source of the JSON that getSettingsJson returns; when it is unset or its getSettings result
     * is null, callers get the shared emptyJson instead.
     */
    private static SettingsProvider settingsProvider;
    private static NetworkStrategy networkStrategy;
    /**
     * Set by setAppLifecycle and required by isConfigured; getAppLifecycle returns null until it
     * is set.
     */
    private static CreativeType appLifecycle;
    private static DownloadEventConfig downloadEventConfig;
    private static DownloadNetworkConfig downloadNetworkConfig;
    private static DownloadModelProvider downloadModelProvider;
    private static ExceptionHandler exceptionHandler;
    private static AppStatusCallback appStatusCallback;
    private static InstallErrorListener installErrorListener;
    private static LogConfig logConfig;
    /**
     * getDownloadPolicy fills this lazily with a DefaultDialogProvider, so calling
     * setDownloadPolicy(null) makes the next get build a fresh default.
     */
    private static DialogProvider downloadPolicy;
    private static DownloadSpeedConfig downloadSpeedConfig;
    private static AppInstallDelegate appInstallDelegate;
    private static AdDownloadConfig downloadPreferences;
    private static AppInfoProvider appInfoProvider;
    private static DownloadDirConfig downloadDirConfig;
    private static DownloadPermissionConfig downloadPermissionConfig;

    /**
     * Both setters store context.getApplicationContext() rather than the context passed in, so an
     * Activity handed in is not kept in this static field.
     */
    private static Context appContext;

    /**
     * decode reads contiguous slices of this array, so each (start, end, key) triple used below
     * depends on these positions staying where they are.
     */
    private static short[] ENCODED_STRINGS = {830, 801, 824, 801, 831, 28799, 28755, 28754, 28744, 28761, 28740, 28744, 28700, 28757,
            28751, 28700, 28754, 28745, 28752, 28752, 3450, 3451, 3448, 3455, 3435, 3442, 3434, 3393, 3437, 3455, 3432,
            3451, 3393, 3450, 3447, 3436, 3393, 3440, 3455, 3443, 3451, 11291, 11296, 11309, 11324, 11293, 11318, 11310,
            11319, 11317, 11318, 11320, 11325, 7585, 7565, 7564, 7574, 7559, 7578, 7574, 7618, 7563, 7569, 7618, 7564,
            7575, 7566, 7566};

    // Strings are kept XOR-encoded and decoded on use.
    private static String decode(int start, int end, int key) {
        // The result has end - start characters; an end past the array length or a negative start
        // throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    public static String getIdentifier() {
        // The string is rebuilt from the first five entries on every call; nothing is cached.
        return decode(0, 5, 783);
    }

    public static Context getContext() {
        if (appContext == null) {
            // Throws IllegalArgumentException instead of returning null, so getDownloadPath and
            // anything else that needs the context must run after initContext or setContext.
            throw new IllegalArgumentException(decode(5, 20, 28732));
        }
        return appContext;
    }

    public static AppStatusCallback getAppStatusCallback() {
        return appStatusCallback;
    }

    public static ExceptionHandler getExceptionHandler() {
        if (exceptionHandler == null) {
            // The fallback ignores every throwable, so callers can report errors without a null
            // check even when the host supplied no handler.
            exceptionHandler = new ExceptionHandler() {
                @Override
                public void handleException(Throwable throwable, String message) {
                }
            };
        }
        return exceptionHandler;
    }

    public static InstallErrorListener getDefaultInstallListener() {
        if (installErrorListener == null) {
            // This class has no setter for this field, so here it only ever holds this no-op
            // listener.
            installErrorListener = new InstallErrorListener() {
                @Override
                public void onInstallError(DownloadInfo downloadInfo, BaseException exception, int cause) {

                }
            };
        }
        return installErrorListener;
    }

    /**
     * A single mutable JSONObject is returned to every caller while settings are unavailable, so
     * anything written into it is seen by all later callers.
     */
    public static final JSONObject emptyJson = new JSONObject();

    public static JSONObject getSettingsJson() {
        if (settingsProvider != null && settingsProvider.getSettings() != null) {
            // A provider whose getSettings returns null is treated the same as no provider.
            return settingsProvider.getSettings();
        }
        return emptyJson;
    }

    public static DialogProvider getDownloadPolicy() {
        if (downloadPolicy == null) {
            downloadPolicy = new DefaultDialogProvider();
        }
        return downloadPolicy;
    }

    public static DownloadSpeedConfig getDownloadSpeedConfig() {
        return downloadSpeedConfig;
    }

    public static AppInstallDelegate getAppInstallDelegate() {
        if (appInstallDelegate == null) {
            // The anonymous subclass overrides nothing, so its behaviour is whatever
            // AppInstallDelegate itself defines.
            appInstallDelegate = new AppInstallDelegate() {
            };
        }
        return appInstallDelegate;
    }

    public static DownloadPermissionConfig getDownloadPermissionConfig() {
        if (downloadPermissionConfig == null) {
            downloadPermissionConfig = new DownloadPermissionConfig() {

            };
        }
        return downloadPermissionConfig;
    }

    public static DownloadDirConfig getDownloadDirConfig() {
        return downloadDirConfig;
    }

    public static DownloadListener getDownloadListener() {
        // No default exists; this returns null until setDownloadListener runs.
        return downloadListener;
    }

    public static AdDownloadConfig getDownloadPreferences() {
        return downloadPreferences;
    }

    public static AppBaseInfo getAppBaseInfo() {
        return appBaseInfo;
    }

    public static NetworkStrategy getNetworkStrategy() {
        return networkStrategy;
    }

    public static DownloadNetworkConfig getDownloadNetworkConfig() {
        if (downloadNetworkConfig == null) {
            // The default instance is cached here, so setDownloadNetworkConfig(null) makes the
            // next call build a new one.
            downloadNetworkConfig = new DefaultDownloadNetworkConfig();
        }
        return downloadNetworkConfig;
    }

    public static DownloadEventConfig getDownloadEventConfig() {
        return downloadEventConfig;
    }

    public static boolean isConfigured() {
        // Only these five fields are tested. The context and optional pieces such as appBaseInfo
        // are not, so a true result does not guarantee that getContext will succeed.
        return networkOptions != null && downloadListener != null
                && settingsProvider != null
                && downloadEventConfig != null
                && appLifecycle != null;
    }

    public static CreativeType getAppLifecycle() {
        return appLifecycle;
    }

    public static DownloadModelProvider getDownloadModelProvider() {
        if (downloadModelProvider == null) {
            // The default is built from a Builder with nothing set on it.
            downloadModelProvider = new DownloadModelProvider.Builder().build();
        }
        return downloadModelProvider;
    }

    public static String getDownloadPath() {
        try {
            int targetSdkVersion = getContext().getApplicationInfo().targetSdkVersion;
            // App-specific storage is used on API 29 or newer when the app targets above 29, or
            // targets exactly 29 without legacy external storage. Example: on an API 30 device
            // with targetSdk 29 and the legacy flag true, the else branch runs and the path is
            // built under the shared external root.
            if (Build.VERSION.SDK_INT >= 29 &&
                    ((targetSdkVersion == 29 && !Environment.isExternalStorageLegacy()) || targetSdkVersion > 29)) {
                // getExternalFilesDir can return null when storage is unavailable; the
                // NullPointerException that follows is caught below and turns into a null result.
                return getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            } else {
                String rootDirPath = Environment.getExternalStorageDirectory().getPath();
                // The subfolder name is read from the settings JSON under a fixed key, and the
                // second decoded string is used when that key is absent.
                return rootDirPath + File.separator + getSettingsJson().optString(decode(20, 41, 3358), decode(41, 53, 11353));
            }
        } catch (Throwable t) {
            // Any failure, including an unset context, yields null, so callers must handle a
            // missing path.
            return null;
        }
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static AppInfoProvider getAppInfoProvider() {
        if (appInfoProvider == null) {
            appInfoProvider = new AppInfoProvider() {

            };
        }
        return appInfoProvider;
    }

    public static void initContext(Context context) {
        // Only the first usable context is kept. Later calls and null input are skipped silently,
        // unlike setContext, which overwrites and throws.
        if (appContext != null || context == null || context.getApplicationContext() == null) {
            return;
        }
        appContext = context.getApplicationContext();
    }

    public static NetworkOptions getNetworkOptions() {
        return networkOptions;
    }

    public static void setContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            // A null context, or one without an application context, is rejected outright instead
            // of being ignored.
            throw new IllegalArgumentException(decode(53, 68, 7650));
        }
        appContext = context.getApplicationContext();
    }

    public static void logDownloadEvent(String tag) {
        // Forwards the tag to the AppDownloadComponents singleton; nothing is recorded in this
        // class.
        AppDownloadComponents.getInstance().logEvent(tag);
    }

    public static void setAppLifecycle(CreativeType creativeType) {
        appLifecycle = creativeType;
    }

    public static void setDownloadNetworkConfig(DownloadNetworkConfig config) {
        // Passing null here lets getDownloadNetworkConfig rebuild its default on the next call.
        downloadNetworkConfig = config;
    }

    public static void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void setDownloadPolicy(DialogProvider provider) {
        downloadPolicy = provider;
    }

    public static void setNetworkOptions(NetworkOptions options) {
        networkOptions = options;
    }

    public static void setSettingsProvider(SettingsProvider provider) {
        settingsProvider = provider;
    }

    public static void setDownloadEventConfig(DownloadEventConfig config) {
        downloadEventConfig = config;
    }

    public static void setDownloadModelProvider(DownloadModelProvider provider) {
        // Passing null makes getDownloadModelProvider build a fresh default on the next call.
        downloadModelProvider = provider;
    }

    public static void setExceptionHandler(ExceptionHandler handler) {
        // Passing null brings back the no-op handler on the next getExceptionHandler call.
        exceptionHandler = handler;
    }

    public static void setDownloadPreferences(AdDownloadConfig preferences) {
        downloadPreferences = preferences;
    }

    public static void setAppBaseInfo(AppBaseInfo info) {
        appBaseInfo = info;
    }

    public static void setAppStatusCallback(AppStatusCallback callback) {
        appStatusCallback = callback;
    }

    public static void setDownloadSpeedConfig(DownloadSpeedConfig config) {
        downloadSpeedConfig = config;
    }
}
