package com.ss.android.socialbase.appdownloader.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

/** Checks of the running environment: a debuggable build, and a device that is not rooted or sandboxed. */
public class EnvironmentChecker {
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEnvironmentSafe() {
        Context context = DownloadComponentManager.getAppContext();
        return !SystemSecurityHelper.isRootedDevice() && !SystemSecurityHelper.isSandboxEnv()
                && (context == null || SystemSecurityHelper.isSafeContext(context));
    }
}
