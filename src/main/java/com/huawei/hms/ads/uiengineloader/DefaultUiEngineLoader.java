package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.hms.ads.dynamicloader.SystemFirstDexClassLoader;

import java.io.File;

/** Child-first loader over the APK, optimized into the app's code cache. */
public final class DefaultUiEngineLoader extends UiEngineLoader {
    public static boolean isAvailable(Context context) {
        return context != null && context.getCodeCacheDir() != null;
    }

    @Override
    public ClassLoader createClassLoader(Context context, String apkPath, int version, PackageInfo info) {
        File dir = new File(context.getCodeCacheDir(), "uiengine_" + version);
        dir.mkdirs();
        String libs = info != null && info.applicationInfo != null ? info.applicationInfo.nativeLibraryDir : null;
        return new SystemFirstDexClassLoader(apkPath, dir.getPath(), libs, context.getClassLoader());
    }
}
