/*
 * Sets up crash reporting for the SDK and routes caught exceptions to the crash handler. initAsync
 * schedules a single background task. When the crash report switch is on, that task builds a
 * CrashConfig from SDK config, app info and a storage directory, initialises CrashHandler, marks
 * initialized and flushes pending exceptions. Until then handleException queues exceptions under
 * the class lock; afterwards they go straight to CrashHandler.report. The nested provider and
 * listener supply per-crash app and SDK details and react to crash callbacks, and StorageHelper
 * picks the directory for crash files.
 */
package com.kwad.components.core.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.calralin.download.DownloadTask;
import com.kuaishou.aegon.Aegon;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.SdkUtils;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.SdkConfigRegistry;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.FileUploadResultCallback;
import com.kwad.sdk.crash.CrashConfig;
import com.kwad.sdk.crash.CrashEntry;
import com.kwad.sdk.crash.CrashHandler;
import com.kwad.sdk.crash.CrashInfoProvider;
import com.kwad.sdk.crash.CrashListener;
import com.kwad.sdk.crash.model.message.CrashMessage;
import com.kwad.sdk.crash.model.message.ExceptionMessage;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.IdUtils;
import com.kwad.sdk.utils.AppVersionUtils;
import com.kwad.sdk.utils.BackgroundThreadUtils;
import com.kwai.CpuMemoryProfiler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashReporter {
    /**
     * Shared character table read by this class's decode.
     */
    private static short[] encoded = {194, 206, 204, 143, 202, 214, 192, 197, 143, 210, 197, 202, 3973, 4010, 4000, 4022, 4011, 4013, 4000, 12183};
    /**
     * Exceptions waiting for initialization. It is null when none are pending, is created on the
     * first queued one and is reset to null by flushPendingExceptions.
     */
    private static List<Throwable> exceptions;

    /**
     * Guarded by the class lock in initAsync. Once true, later calls schedule nothing, even if the
     * task found crash reporting switched off and never set initialized.
     */
    private static boolean initStarted = false;
    /**
     * Read without the lock by handleException and set by the background task before it flushes
     * the queue.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Supplies the app and SDK fields attached to each crash message; it keeps the context it was
     * built with to read the package name and version name.
     */
    private static final class CrashInfoProviderImpl implements CrashInfoProvider {
        private static short[] encoded = {4621, 4651, 4627, 4609, 4612, 4641, 4624, 4624, 4649, 4612, 11099, 11133, 11077, 11095, 11090, 11127, 11078, 11078, 11128, 11095, 11099, 11091, 7472, 7446, 7470, 7484, 7481, 7452, 7469, 7469, 7437, 7484, 7486, 7478, 7484, 7482, 7480, 7443, 7484, 7472, 7480, 648, 686, 662, 644, 641, 676, 661, 661, 691, 640, 663, 662, 652, 650, 651, 5968, 6006, 5966, 5980, 5977, 5998, 5977, 5974, 6003, 5980, 5968, 5976, 4707, 4719, 4717, 4654, 4715, 4727, 4705, 4708, 4654, 4723, 4708, 4715, 7502, 7528, 7504, 7490, 7495, 7536, 7495, 7496, 7541, 7494, 7505, 7504, 7498, 7500, 7501, 2116, 2146, 2138, 2120, 2125, 2170, 2125, 2146, 2175, 2124, 2139, 2138, 2112, 2118, 2119, 2154, 2118, 2125, 2124, 1729, 1767, 1759, 1741, 1736, 1791, 1736, 1735, 1773, 1756, 1733, 1786, 1737, 1758, 1759, 1733, 1731, 1730, 1800, 1838, 1814, 1796, 1793, 1846, 1793, 1838, 1828, 1813, 1804, 1843, 1792, 1815, 1814, 1804, 1802, 1803, 1830, 1802, 1793, 1792, 6166, 6192, 6152, 6170, 6175, 6184, 6175, 6160, 6191, 6146, 6155, 6174, 1653, 1626, 1645, 1649, 1652, 1660, 1622, 1645, 1653, 1658, 1661, 1642};
        private final Context context;

        CrashInfoProviderImpl(Context context) {
            this.context = context;
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override // com.kwad.sdk.crash.CrashInfoProvider
        public final CrashMessage getCrashInfo() {
            CrashMessage crashMessage = new CrashMessage();
            crashMessage.setRequestId(FileUploadResultCallback.getRequestId());
            crashMessage.putString(decode(0, 10, 4704), ServiceProvider.getAppInfo().appId);
            crashMessage.putString(decode(10, 22, 11062), ServiceProvider.getAppInfo().appName);
            crashMessage.putString(decode(22, 41, 7517), this.context.getPackageName());
            crashMessage.putString(decode(41, 56, 741), AppVersionUtils.getVersionName(this.context));
            crashMessage.putString(decode(56, 68, 5949), decode(68, 80, 4608));
            crashMessage.putString(decode(80, 95, 7459), ExceptionMessage.getSdkCrashVersionName(KsAdSDKImpl.get().getSDKVersion(), 1));
            crashMessage.putInt(decode(95, 114, 2089), KsAdSDKImpl.get().getSDKVersionCode());
            crashMessage.putString(decode(114, 132, 1708), ExceptionMessage.getSdkCrashVersionName(KsAdSDKImpl.get().getApiVersion(), 1));
            crashMessage.putInt(decode(132, 154, 1893), KsAdSDKImpl.get().getApiVersionCode());
            crashMessage.putInt(decode(154, 166, 6267), 1);
            crashMessage.putInt(decode(166, 178, 1560), 398);
            return crashMessage;
        }
    }

    private static final class CrashListenerImpl implements CrashListener {
        private static short[] encoded = {5192, 5193, 5224, 5188, 5188, 5202, 5205, 5205, 5186, 5187, 5127, 5188, 5205, 5190, 5204, 5199, 5235, 5214, 5207, 5186, 5146, 2532, 2524, 2542, 2507, 2538, 2519, 2508, 2506, 2527, 2523, 2502, 2496, 2497, 2540, 2496, 2499, 2499, 2506, 2508, 2523, 2496, 2525, 2535, 2506, 2499, 2527, 2506, 2525};

        CrashListenerImpl() {
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override // com.kwad.sdk.crash.CrashListener
        public final void onCrash(int i, ExceptionMessage exceptionMessage) {
            SdkUtils.notifyCrash();
            if (i == 1 || i == 3 || i == 4) {
                AdLogger.debug(decode(21, 49, 2479), new StringBuilder(decode(0, 21, 5159)).append(i).toString());
            }
        }
    }

    /**
     * Same scheme as the other decode methods: each char is encoded[start + i] XOR key, for end
     * minus start chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    // Returns the class name cut before its second dot, e.g. the first two package parts.
    private static String getPackagePrefix(String str) {
        try {
            // 46 is the char code of '.'. For "a.b.c.D" the dots fall at 1 and 3, and the result
            // is "a.b".
            int indexOf = str.indexOf(46);
            int indexOf2 = str.indexOf(46, indexOf + 1);
            // With fewer than two dots the second search returns -1 and null is returned; a null
            // name throws, is caught and also gives null.
            if (indexOf2 > 0) {
                return str.substring(0, indexOf2);
            }
        } catch (Throwable t) {
            AdLogger.printStackTraceOnly(t);
        }
        return null;
    }

    /**
     * The context is only checked for null; the config later takes its context from
     * ServiceProvider. Being synchronized together with initStarted, concurrent calls schedule at
     * most one task.
     */
    public static synchronized void initAsync(Context context) {
        if (context != null) {
            if (!initialized.get() && !initStarted) {
                initStarted = true;
                BackgroundThreadUtils.execute(new SafeRunnable() {
                    private static short[] encoded = {26801, 26761, 26811, 26782, 26815, 26754, 26777, 26783, 26762, 26766, 26771, 26773, 26772, 26809, 26773, 26774, 26774, 26783, 26777, 26766, 26773, 26760, 26802, 26783, 26774, 26762, 26783, 26760, 29699, 29700, 29699, 29726};

                    private static String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encoded[start + index] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override // com.kwad.sdk.utils.SafeRunnable
                    public final void doTask() {
                        // With the switch off the task does nothing, so queued exceptions stay
                        // queued.
                        if (AdConfig.getBoolean(SdkConfigRegistry.crashReportEnabled)) {
                            AdLogger.debug(decode(0, 28, 26874), decode(28, 32, 29802));
                            CrashHandler.init(CrashReporter.getCrashConfig());
                            // Set before the flush so that exceptions arriving from now on are
                            // reported directly rather than added to a list that is about to be
                            // dropped.
                            CrashReporter.getInitialized().set(true);
                            CrashReporter.onCrashInitialized();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports each queued exception once, then drops the list. The next early exception starts a
     * new list. queueException shares this lock, so no add happens during the loop.
     */
    private static synchronized void flushPendingExceptions() {
        List<Throwable> list = exceptions;
        if (list == null) {
            return;
        }
        for (Throwable t : list) {
            CrashHandler.report(t);
        }
        exceptions.clear();
        exceptions = null;
    }

    /**
     * Built anew on each call. ensureDirPath runs first and creates the crash storage directory if
     * needed. Switches and their values come from AdConfig, and version names go through
     * getSdkCrashVersionName. The app id serves as both app id and product id, and each config
     * gets a new provider and listener.
     */
    private static CrashConfig buildCrashConfig() {
        Context context = ServiceProvider.getContext();
        String ensureDirPath = StorageHelper.ensureDirPath(context);
        return new CrashConfig.Builder().setContext(context).setPrimarySwitch(AdConfig.getBoolean(SdkConfigRegistry.crashPrimarySwitch)).setSecondarySwitch(AdConfig.getBoolean(SdkConfigRegistry.crashSecondarySwitch)).setExternal(KsAdSDKImpl.get().getIsExternal()).setPrimaryValue(AdConfig.getString(SdkConfigRegistry.crashPrimaryValue)).setSecondaryValue(AdConfig.getString(SdkConfigRegistry.crashSecondaryValue)).setSdkVersion(ExceptionMessage.getSdkCrashVersionName(KsAdSDKImpl.get().getSDKVersion(), 1)).setSdkVersionCode(KsAdSDKImpl.get().getSDKVersionCode()).setApiVersion(ExceptionMessage.getSdkCrashVersionName(KsAdSDKImpl.get().getApiVersion(), 1)).setApiVersionCode(KsAdSDKImpl.get().getApiVersionCode()).setPlatform(1).setPlatformName(decode(0, 12, 161)).setPackageName(context.getPackageName()).setAppId(ServiceProvider.getAppInfo().appId).setAppName(ServiceProvider.getAppInfo().appName).setVersionName(AppVersionUtils.getVersionName(context)).setDeviceId(IdUtils.getDeviceId()).setProductId(ServiceProvider.getAppInfo().appId).setOsName(decode(12, 19, 4036)).setStoragePath(ensureDirPath).setCrashInfoProvider(new CrashInfoProviderImpl(context)).setCrashListener(new CrashListenerImpl()).setKnownPackages(getKnownPackages()).setCrashPackages(getCrashPackages()).build();
    }

    /**
     * Collects the package prefixes of four SDK and library classes. The two pairs sit in separate
     * try blocks, so a Throwable from the second pair, such as a class that cannot be loaded,
     * still leaves the first two. Within a pair, a failure on the first skips the second. Entries
     * can be null when getPackagePrefix finds fewer than two dots.
     */
    private static String[] getKnownPackages() {
        ArrayList arrayList = new ArrayList();
        try {
            arrayList.add(getPackagePrefix(KsAdSDKImpl.class.getName()));
            arrayList.add(getPackagePrefix(DownloadTask.class.getName()));
        } catch (Throwable t) {
            AdLogger.printStackTraceOnly(t);
        }
        try {
            arrayList.add(getPackagePrefix(CpuMemoryProfiler.class.getName()));
            arrayList.add(getPackagePrefix(Aegon.class.getName()));
        } catch (Throwable t) {
            AdLogger.printStackTraceOnly(t);
        }
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Returns a one-element array holding the CrashEntry class name cut at the last occurrence of
     * the decoded separator. If the separator is missing, substring throws, the error is logged
     * and the element stays null.
     */
    private static String[] getCrashPackages() {
        String[] packages = new String[1];
        try {
            String name = CrashEntry.class.getName();
            packages[0] = name.substring(0, name.lastIndexOf(decode(19, 20, 12217)));
        } catch (Throwable t) {
            AdLogger.printStackTraceOnly(t);
        }
        return packages;
    }

    public static CrashConfig getCrashConfig() {
        return buildCrashConfig();
    }

    // Keeps exceptions reported before the crash handler is ready.
    private static synchronized void queueException(Throwable t) {
        // Checks again under the lock: if initialization finished after handleException's unlocked
        // check, the exception is reported now instead of being queued after the flush.
        if (initialized.get()) {
            CrashHandler.report(t);
            return;
        }
        if (exceptions == null) {
            // Created lazily, so the list exists only while exceptions are pending.
            exceptions = new CopyOnWriteArrayList();
        }
        exceptions.add(t);
    }

    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    /**
     * Always prints the stack trace first. The unlocked check only chooses a path, since
     * queueException checks again under the lock.
     */
    public static void handleException(Throwable t) {
        AdLogger.printStackTraceOnly(t);
        if (!initialized.get()) {
            queueException(t);
        } else {
            CrashHandler.report(t);
        }
    }

    public static void onCrashInitialized() {
        flushPendingExceptions();
    }

    /**
     * Finds the directory for crash files; ensureDirPath is its only public method.
     */
    public static final class StorageHelper {
        private static short[] encoded = {11503, 11507, 11493, 11488, 11483, 11489, 11516, 19055, 18980, 18977, 18996, 18977, 19055, 24000, 23947, 23950, 23963, 23950, 24000, 23947, 23950, 23963, 23950, 24000};

        /**
         * Uses mkdir, not mkdirs, so the directory is made only if its parent exists. The return
         * value is ignored, and the path is returned even when creation failed.
         */
        public static String ensureDirPath(Context context) {
            File file = new File(getDataDir(context), decode(0, 7, 11396));
            if (!file.exists()) {
                file.mkdir();
            }
            return file.getAbsolutePath();
        }

        /**
         * API 29 and up uses the app's external files directory when it is available, and
         * otherwise, like API 24 to 28, uses getDataDir.
         * Below 24, the path is built from the system data directory and the package name. If that
         * path does not exist, a second fixed prefix plus the package name is returned without
         * checking it.
         */
        private static File getDataDir(Context context) {
            File dataDirectory;
            if (Build.VERSION.SDK_INT >= 29) {
                File externalDir = context.getExternalFilesDir(null);
                if (externalDir != null) {
                    return new File(externalDir.getAbsolutePath());
                }
            }
            // Context.getDataDir exists only from API 24, hence the version check.
            if (Build.VERSION.SDK_INT >= 24) {
                dataDirectory = context.getDataDir();
            } else {
                dataDirectory = null;
            }
            if (dataDirectory == null) {
                dataDirectory = new File(Environment.getDataDirectory().getPath() + decode(7, 13, 19008) + context.getPackageName());
                if (!dataDirectory.exists()) {
                    return new File(decode(13, 24, 24047) + context.getPackageName());
                }
            }
            return dataDirectory;
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }
    }
}
