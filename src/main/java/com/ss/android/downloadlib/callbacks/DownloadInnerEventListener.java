/*
 * Forwards internal downloader monitor events as ad events, dropping any event whose download id
 * has no record or no cached ad info. For one particular event name, onEvent replaces the extra
 * with the result of copyJson and adds download info and the ad id before reporting; every other
 * event is passed on with the caller's extra. onUnityEvent resolves the same way but reports
 * through sendEventWithExtra without adding anything.
 */
package com.ss.android.downloadlib.callbacks;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadHelper;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;

import org.json.JSONObject;

public class DownloadInnerEventListener implements InnerEventListener {
    private static short[] ENCODED = {23395, 23396, 23417, 23422, 23403, 23398, 23398, 23381, 23420, 23395, 23407, 23421,
            23381, 23416, 23407, 23417, 23423, 23398, 23422, 21633, 21635, 21640, 21641, 21632, 21683, 21637, 21640};

    // Decodes an XOR-masked string stored in ENCODED.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onEvent(int downloadId, String event, JSONObject extra) {
        DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo info = AdModelCache.getInstance().getAdInfo(downloadInfo);
        if (info == null) return;
        // newExtra starts as the caller's object and is replaced only when the event name matches.
        JSONObject newExtra = extra;
        if (decode(0, 19, 23306).equals(event)) {
            newExtra = PackageUtils.copyJson(extra);
            AdDownloadHelper.appendDownloadInfo(newExtra, downloadInfo);
            // The ad id is added under a second decoded key after the download info, so it ends up
            // in the same object that is reported.
            Long adId = info.getAdId();
            PackageUtils.putJsonSafely(newExtra, decode(19, 27, 21740), adId);
        }
        DownloadEventReporter.getInstance().sendAdEventWithExtra(event, newExtra, info);
    }

    @Override
    public void onUnityEvent(int downloadId, String event, JSONObject extra) {
        DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo info = AdModelCache.getInstance().getAdInfo(downloadInfo);
        if (info == null) return;
        DownloadEventReporter.getInstance().sendEventWithExtra(event, extra, info);
    }
}
