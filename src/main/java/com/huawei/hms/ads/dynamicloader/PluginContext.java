/*
 * Wraps a host Context so that code loaded from a separate APK sees that archive's class loader,
 * resources and package name, while selected system services and component callbacks still reach
 * the host. One constructor takes ready-made resources and a class loader; the other parses the
 * archive, picks one of two class-loader factories and builds resources for the archive path, and
 * getResources falls back to the host's when those could not be built.
 */
package com.huawei.hms.ads.dynamicloader;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.hms.ads.uiengineloader.DefaultUiEngineLoader;
import com.huawei.hms.ads.uiengineloader.FallbackUiEngineLoader;
import com.huawei.hms.ads.uiengineloader.UiEngineSupport;
import com.huawei.openplatform.abl.log.HwLogger;

import java.util.Arrays;

public class PluginContext extends ThemedContextWrapper {

    private static short[] ENCODED = {3416, 3429, 3442, 3453, 3441, 3445, 3455, 3423, 3443, 3442, 3432, 3449, 3428,
            3432, 7713, 7696, 7687, 7683, 7702, 7687, 7746, 7686, 7707, 7692, 7683, 7695, 7691, 7681, 7713, 7693, 7692,
            7702, 7687, 7706, 7702, 7746, 7697, 7703, 7681, 7681, 7687, 7697, 7697, 7756, 6857, 6900, 6883, 6892, 6880,
            6884, 6894, 6862, 6882, 6883, 6905, 6888, 6901, 6905, 1393, 1374, 1362, 1370, 1393, 1360, 1355, 1401, 1360,
            1354, 1361, 1371, 1402, 1351, 1372, 1370, 1359, 1355, 1366, 1360, 1361, 1285, -18769, -18781, -18782,
            -18782, -18775, -18769, -18760, -18779, -18758, -18779, -18760, -18763, -19864, -19861, -19865, -19867,
            -19856, -19859, -19861, -19862, -21696, -21666, -21679, -21666, -17043, -17045, -17027, -17046, -22919,
            -22929, -22940, -22919, -22939, -22920, 9194, 9175, 9152, 9167, 9155, 9159, 9165, 9197, 9153, 9152, 9178,
            9163, 9174, 9178};

    private static String PLUGIN_KEY = decode(114, 128, 9134);

    public final String apkPath;

    public final PackageInfo packageInfo;

    private final ClassLoader classLoader;

    private final Resources hostResources;

    private final Resources pluginResources;

    /**
     * Per-thread override for getApplicationInfo; a thread with no value gets the wrapped
     * context's info. No method of this class sets it.
     */
    private static final ThreadLocal<ApplicationInfo> applicationInfoHolder = new ThreadLocal<>();

    // Rebuilds a string from ENCODED[start, end) XORed with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * With no archive, packageInfo and apkPath stay null, so getPackageName falls back to the
     * host's name.
     */
    public PluginContext(Context hostContext, Resources resources, ClassLoader classLoader) {
        super(hostContext);

        this.packageInfo = null;
        this.hostResources = hostContext.getResources();
        this.classLoader = classLoader;
        this.pluginResources = resources;
        this.apkPath = null;
    }

    public PluginContext(Context hostContext, String apkPath, int version) {
        super(hostContext);

        // Package info is parsed from the archive file itself; when that fails it is null,
        // loadResources returns null and the host's resources are used.
        packageInfo = getBaseContext().getPackageManager().getPackageArchiveInfo(apkPath, 0x80);

        // The default loader is used only when UiEngineSupport reports it enabled and it is
        // available for the host; otherwise the fallback loader builds the class loader from the
        // same path, version and package info.
        classLoader = (UiEngineSupport.isEnabled() && DefaultUiEngineLoader.isAvailable(hostContext)
                ? new DefaultUiEngineLoader() : new FallbackUiEngineLoader())
                .createClassLoader(hostContext, apkPath, version, packageInfo);
        // Must follow the packageInfo assignment, since loadResources reads it.
        pluginResources = loadResources(apkPath);
        hostResources = hostContext.getResources();

        this.apkPath = apkPath;

        HwLogger.i(decode(0, 14, 3356),
                decode(14, 44, 7778));
    }


    private Resources loadResources(String apkPath) {
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        // Both source paths point at the archive so the package manager opens resources from that
        // file; this also changes the publicly exposed packageInfo.
        packageInfo.applicationInfo.publicSourceDir = apkPath;
        packageInfo.applicationInfo.sourceDir = apkPath;

        try {
            return getBaseContext().getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            HwLogger.w(decode(44, 58, 6797),
                    decode(58, 80, 1343), e);
        }
        return null;
    }

    private PackageInfo getPackageInfo() {
        return packageInfo;
    }


    private String getApkPath() {
        return apkPath;
    }


    /**
     * Returning itself keeps callers that ask for the application context on the archive's
     * resources and class loader.
     */
    @Override
    public final Context getApplicationContext() {
        return this;
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return applicationInfoHolder.get() != null ? applicationInfoHolder.get() : super.getApplicationInfo();
    }


    @Override
    public final ClassLoader getClassLoader() {
        return classLoader;
    }


    @Override
    public String getPackageName() {
        return packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)
                ? packageInfo.packageName : super.getPackageName();
    }

    @Override
    public final Resources getResources() {
        return pluginResources == null ? hostResources : pluginResources;
    }

    @Override
    public final Object getSystemService(String key) {
        // Names in this list go straight to the host context, skipping the themed wrapper; any
        // other name goes through ThemedContextWrapper.getSystemService.
        if (Arrays.asList(decode(80, 92, -18740),
                decode(92, 100, -19964),
                decode(100, 104, -21705),
                decode(104, 108, -17128))
                .contains(key)) {
            return getBaseContext().getSystemService(key);
        }
        return Arrays.asList(decode(108, 114, -23030))
                .contains(key) ? super.getSystemService(key) : super.getSystemService(key);
    }

    @Override
    public final void registerComponentCallbacks(ComponentCallbacks componentCallbacks) {
        // Registration targets the host's application context, since this class's
        // getApplicationContext returns itself; unregister uses the same target so the pair stays
        // matched.
        super.getApplicationContext().registerComponentCallbacks(componentCallbacks);
    }

    @Override
    public final void unregisterComponentCallbacks(ComponentCallbacks componentCallbacks) {
        super.getApplicationContext().unregisterComponentCallbacks(componentCallbacks);
    }
}
