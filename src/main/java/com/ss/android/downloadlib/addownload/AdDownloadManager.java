package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Quick-app opens of download buttons. */
public class AdDownloadManager {
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    /** A quick app is opened only while no download of the button runs or is finished. */
    public static boolean isQuickAppAllowed(DownloadInfo info) {
        return info == null || info.getStatus() == 0 || info.getStatus() == -4;
    }

    public void sendQuickAppEvent(DownloadActionHandler handler, int type, DownloadModel model) {
        if (model != null) {
            DownloadEventReporter.getInstance().sendQuickAppEvent(model.getId(), true, type);
        }
    }
}
