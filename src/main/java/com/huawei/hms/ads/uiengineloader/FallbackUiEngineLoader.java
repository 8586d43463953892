package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.hms.ads.dynamicloader.SystemFirstPathClassLoader;

/** Child-first path loader over the APK. */
public final class FallbackUiEngineLoader extends UiEngineLoader {
    public static boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public ClassLoader createClassLoader(Context context, String apkPath, int version, PackageInfo info) {
        return new SystemFirstPathClassLoader(apkPath, context.getClassLoader());
    }
}
