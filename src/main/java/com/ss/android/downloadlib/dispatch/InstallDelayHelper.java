package com.ss.android.downloadlib.dispatch;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.deeplink.PackageUtils;

/** Whether the ad's app may be launched after its deep link failed: only when it is installed. */
public class InstallDelayHelper {
    public static boolean isInstallAllowed(AdDownloadInfo info) {
        return info != null && PackageUtils.isPackageInstalled(AppDownloadConfig.getContext(), info.getPackageName());
    }
}
