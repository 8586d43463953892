package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.lang.ref.WeakReference;

/** Install-related events from outside the download flow: the unknown-source guide and installed packages. */
public class ExternalEventRouter {
    private static final ExternalEventRouter INSTANCE = new ExternalEventRouter();
    private WeakReference<Activity> guideActivity;

    public static ExternalEventRouter getInstance() {
        return INSTANCE;
    }

    /** Remembers the unknown-source guide on screen. */
    public void attachActivity(Activity activity) {
        guideActivity = new WeakReference<>(activity);
    }

    public Activity getAttachedActivity() {
        return guideActivity == null ? null : guideActivity.get();
    }

    /** The silent-install configuration JSON from the global "silent_install_config" setting. */
    public String getSilentConfig() {
        return DownloadSetting.obtainGlobal().optString("silent_install_config");
    }

    /** No silent installer exists on this device, so the normal install runs. */
    public int installSilently(Context context, int id, boolean autoExit) {
        return DownloadInstallHelper.installDownloadById(context, id, autoExit);
    }

    /** The package of a finished task is installed: its apk is no longer needed. */
    public void handlePackageEvent(DownloadInfo info, String packageName) {
        if (info == null || TextUtils.isEmpty(info.getTargetFilePath())) {
            return;
        }
        File apk = new File(info.getTargetFilePath());
        if (apk.exists()) {
            apk.delete();
        }
    }
}
