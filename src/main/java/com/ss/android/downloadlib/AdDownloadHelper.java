package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.deeplink.DeepLinkOpener;
import com.ss.android.downloadlib.deeplink.DownloadStatsJson;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/** Moves engine task values into ad records and event data. */
public class AdDownloadHelper {
    private static final AdDownloadHelper INSTANCE = new AdDownloadHelper();

    public static AdDownloadHelper getInstance() {
        return INSTANCE;
    }

    public void openUrl(String url) {
        DeepLinkOpener.openUrl(AppDownloadConfig.getContext(), url);
    }

    public static void appendDownloadInfo(JSONObject json, DownloadInfo info) {
        DownloadStatsJson.putDownloadInfo(info, json);
    }

    public static JSONObject buildEventExtra(JSONObject json, DownloadInfo info) {
        DownloadStatsJson.putDownloadDetails(info, json);
        return json;
    }

    /**
     * The record takes the task's status, bytes, time and mime type, and its download id. Its
     * bytes field is scheduleTime; bytesDownloaded keeps the time of the last continue.
     */
    public static void syncDownloadInfo(DownloadInfo info, AdDownloadInfo record) {
        if (info == null || record == null) {
            return;
        }
        record.setDownloadId(info.getId());
        record.setDownloadStatus(info.getStatus());
        record.setScheduleTime(info.getCurBytes());
        record.setDownloadTime(info.getDownloadTime());
        if (info.getMimeType() != null) {
            record.setMimeType(info.getMimeType());
        }
    }
}
