package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.dispatch.AdDownloadDispatcher;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** After a downloaded app shows up installed: the ad record learns it and the open step runs. */
public class DownloadedAppManager {
    private static final DownloadedAppManager INSTANCE = new DownloadedAppManager();

    public static DownloadedAppManager getInstance() {
        return INSTANCE;
    }

    /** Downloads are handled unless the global setting "disable_download_handle" is 1. */
    public boolean canHandleDownload() {
        return AppDownloadConfig.getSettingsJson().optInt("disable_download_handle", 0) != 1;
    }

    public void handlePackageUpdate(Context context, DownloadInfo info) {
        AdDownloadInfo record = AdModelCache.getInstance().getAdInfo(info);
        if (record == null) {
            return;
        }
        record.setPackageName(info.getPackageName());
        record.setCompleted(true);
        AdModelCache.getInstance().saveAdInfo(record);
        AdDownloadDispatcher.handleOpenAction(record);
    }
}
