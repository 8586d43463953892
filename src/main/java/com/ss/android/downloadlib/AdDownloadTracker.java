package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The main-thread handler of the library, the button of a url, and failed-download bookkeeping. */
public class AdDownloadTracker {
    private static final AdDownloadTracker INSTANCE = new AdDownloadTracker();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdDownloadTracker getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public DownloadActionHandler findHandler(String url) {
        return DownloadHandler.getInstance(AppDownloadConfig.getContext()).getHandler(url);
    }

    /** The ad record of a failed task takes the failed status and one more retry. */
    public void handleDownloadFailed(DownloadInfo info) {
        AdDownloadInfo record = AdModelCache.getInstance().getAdInfo(info);
        if (record == null) {
            return;
        }
        record.setDownloadStatus(info.getStatus());
        record.setRetryCount(record.getRetryCount() + 1);
        AdModelCache.getInstance().saveAdInfo(record);
    }
}
