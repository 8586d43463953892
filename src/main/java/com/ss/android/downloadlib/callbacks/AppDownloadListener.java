/*
 * Bridges downloader callbacks to the ad layer. Each status callback looks up the download record
 * by id, maps it to the cached AdDownloadInfo, and then syncs state, records the file or sends an
 * event; a missing record or missing ad info ends the call silently. The other callbacks hand
 * package updates, URL opening, failure tracking, capability and permission checks to other
 * singletons, such as DownloadedAppManager, AdDownloadHelper and AdDownloadTracker.
 */
package com.ss.android.downloadlib.callbacks;

import android.content.Context;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadHelper;
import com.ss.android.downloadlib.AdDownloadTracker;
import com.ss.android.downloadlib.addownload.AdDownloadRecorder;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadedAppManager;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.appdownloader.event.AppDownloadEventListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class AppDownloadListener implements AppDownloadEventListener {
    private static short[] ENCODED = {8399, 8388, 8412, 8389, 8391, 8388, 8394, 8399, 8436, 8389, 8388, 8415, 8386, 8397,
            8386, 8392, 8394, 8415, 8386, 8388, 8389, 3765, 3774, 3750, 3775, 3773, 3774, 3760, 3765, 3726, 3775, 3774,
            3749, 3768, 3767, 3768, 3762, 3760, 3749, 3768, 3774, 3775, 3726, 3762, 3773, 3768, 3762, 3770, 1613, 1606,
            1630, 1607, 1605, 1606, 1608, 1613, 1654, 1607, 1606, 1629, 1600, 1615, 1600, 1610, 1608, 1629, 1600, 1606,
            1607, 1654, 1610, 1606, 1607, 1629, 1600, 1607, 1628, 1612, 5202, 5209, 5185, 5208, 5210, 5209, 5207, 5202,
            5225, 5208, 5209, 5186, 5215, 5200, 5215, 5205, 5207, 5186, 5215, 5209, 5208, 5225, 5190, 5207, 5187, 5189,
            5203, 8688, 8699, 8675, 8698, 8696, 8699, 8693, 8688, 8651, 8698, 8699, 8672, 8701, 8690, 8701, 8695, 8693,
            8672, 8701, 8699, 8698, 8651, 8701, 8698, 8679, 8672, 8693, 8696, 8696, 4014, 4031, 4031, 4003, 4006, 4012,
            4014, 4027, 4006, 4000, 4001, 4064, 4025, 4001, 4011, 4065, 4014, 4001, 4011, 4029, 4000, 4006, 4011, 4065,
            4031, 4014, 4012, 4004, 4014, 4008, 4010, 4066, 4014, 4029, 4012, 4007, 4006, 4025, 4010, 9023, 9000, 9021,
            8994, 9023, 9017, 8978, 9001, 8994, 9018, 8995, 8993, 8994, 9004, 9001, 8978, 9006, 9004, 8995, 9006, 9000,
            8993};

    private Context context;

    // Decodes an XOR-masked string stored in ENCODED.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public AppDownloadListener(Context context) {
        // Keeps the application context rather than the caller's, so a long-lived listener does
        // not hold an Activity; a null argument throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDownloadStatusAction(int downloadId, int status, String url, int totalBytes, long currentBytes) {

        if (context == null) return;

        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // A record with status 0 is handled the same way as a missing one.
        if (downloadInfo == null || downloadInfo.getStatus() == 0) {
            return;
        }
        AdDownloadInfo info = AdModelCache.getInstance().getAdInfo(downloadInfo);
        if (info == null) return;
        // Status 1 syncs the ad model and may record the file, while statuses 3, 5, 6 and 7 each
        // send an event with the same first argument and a different label; only status 3 attaches
        // an extra with download details, and other statuses do nothing.
        switch (status) {
            case 1:
                AdDownloadHelper.syncDownloadInfo(downloadInfo, info);
                String mimeType = downloadInfo.getMimeType();
                // With the constant on the left, a null MIME type simply fails the comparison, and
                // only downloads of that one type are recorded.
                if (decode(134, 173, 4047).equals(mimeType)) {
                    AdDownloadRecorder.getInstance().record(downloadInfo, info.getAdId(), info.getExtraValue(), info.getPackageName(), downloadInfo.getTitle(), info.getLogExtra(), downloadInfo.getTargetFilePath());
                }
                break;
            case 3:
                JSONObject extra = AdDownloadHelper.buildEventExtra(new JSONObject(), downloadInfo);
                DownloadEventReporter.getInstance().sendEvent(decode(0, 21, 8363), decode(105, 134, 8596), extra, info);
                break;
            case 5:
                DownloadEventReporter.getInstance().sendEvent(decode(0, 21, 8363), decode(78, 105, 5174), info);
                break;
            case 6:
                DownloadEventReporter.getInstance().sendEvent(decode(0, 21, 8363), decode(48, 78, 1577), info);
                break;
            case 7:
                DownloadEventReporter.getInstance().sendEvent(decode(0, 21, 8363), decode(21, 48, 3793), info);
                break;
            default:
                break;
        }


    }

    @Override
    public void onPackageUpdate(int downloadId, int status, String url, String name, String path) {
        if (context == null) return;
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // Acts only on records whose status is -3.
        if (downloadInfo == null ||
                downloadInfo.getStatus() != -3) {
            return;
        }
        // The package name is written into the record before it reaches DownloadedAppManager, so
        // the manager sees the updated name.
        downloadInfo.setPackageName(name);
        DownloadedAppManager.getInstance().handlePackageUpdate(context, downloadInfo);
    }

    @Override
    public void onOpenUrl(Context context, String url) {
        AdDownloadHelper.getInstance().openUrl(url);
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // Failure tracking runs first and does not depend on the setting below.
        AdDownloadTracker.getInstance().handleDownloadFailed(downloadInfo);
        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
        // The setting defaults to 1; a value of 1 sends a failed event and any other value sends a
        // status event, both with code 1012 and an empty message.
        int downloadFailedStatus = setting.optInt(decode(173, 195, 9037), 1);
        if (downloadFailedStatus == 1) {
            DownloadEventReporter.getInstance().sendFailedEvent(downloadInfo, new BaseException(1012, ""));
        } else {
            DownloadEventReporter.getInstance().sendStatusEvent(downloadInfo, new BaseException(1012, ""));
        }
    }

    @Override
    public boolean canHandleDownload() {
        return DownloadedAppManager.getInstance().canHandleDownload();
    }

    @Override
    public boolean onCheckPermission(int downloadId, boolean isBackDownload) {
        // Returns false when no speed config is set; otherwise the config decides, given whether
        // this is a background download.
        return AppDownloadConfig.getDownloadSpeedConfig() != null && AppDownloadConfig.getDownloadSpeedConfig().isAllowed(isBackDownload);
    }
}
