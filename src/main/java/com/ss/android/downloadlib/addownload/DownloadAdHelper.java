/*
 * Decides whether to interrupt a download that is running on mobile data with a "download now or
 * wait for Wi-Fi" prompt, and wires up the callbacks that handle the user's choice.
 * handleWifiDownload reads a per-ad setting and reports its value as an event. It returns false
 * without prompting if the setting is off, the status is inactive, the device is on Wi-Fi, or a
 * non-v3 download already waits for Wi-Fi. Otherwise it stores a one-shot PromptCallback, and for
 * v3 possibly a DeleteCallback, in static fields, then opens TTDelegateActivity. The launched UI
 * is expected to fetch these callbacks through the static getters, so each call replaces what an
 * earlier call stored.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.prompt.PromptListener;
import com.ss.android.downloadlib.addownload.callback.DeleteCallback;
import com.ss.android.downloadlib.addownload.callback.PromptCallback;
import com.ss.android.downloadlib.deeplink.DownloadSettingsReader;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.log.ExceptionLogger;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONObject;

public class DownloadAdHelper {

    /**
     * Process-wide slots shared between handleWifiDownload and whatever UI reads them back; they
     * are not synchronized, and a later call overwrites an earlier one.
     */
    private static PromptCallback wifiListener;
    private static DeleteCallback adListener;

    public static PromptCallback getWifiListener() {
        return wifiListener;
    }

    public static DeleteCallback getAdListener() {
        return adListener;
    }

    public static void setWifiListener(PromptCallback listener) {
        wifiListener = listener;
    }

    public static void setAdListener(DeleteCallback listener) {
        adListener = listener;
    }

    /**
     * Treats codes 1 to 5, 7 and 8 as active. For example, 6 or 0 returns false, so
     * handleWifiDownload shows no prompt for a download in that state.
     */
    public static boolean isActiveStatus(int status) {
        return status == 1
                || status == 2
                || status == 3
                || status == 4
                || status == 5
                || status == 7
                || status == 8;
    }

    /**
     * 处理流量下载
     */
    public static boolean handleWifiDownload(final AdDownloadInfo adInfo, final DownloadInfo info, int fullStatus, final PromptListener promptListener, final boolean v3, final DeleteCallback deleteCallback) {
        // Both download descriptions are required; a null logs an error and returns false before
        // any event is sent or listener set.
        if (adInfo == null) {
            ExceptionLogger.getInstance().logError(decode(0, 31, 9027));
            return false;
        } else if (info == null) {
            ExceptionLogger.getInstance().logError(decode(31, 55, 731));
            return false;
        } else {
            final int downloadId = info.getId();
            boolean isOn;
            // v3 and non-v3 callers read different switches from the same ad info; the result
            // gates everything after the event report.
            if (v3) {
                isOn = DownloadSettingsReader.isModelFlagOn(adInfo);
            } else {
                isOn = DownloadSettingsReader.isModelEnabled(adInfo);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // The switch is recorded as 1 or 0 in the event's extra JSON; a failure to add it
                // is only printed, and the event is still sent.
                jsonObject.putOpt(decode(55, 68, 6434), isOn ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent before any of the early returns below, so the event is reported even when no
            // prompt follows.
            DownloadEventReporter.getInstance().sendEventWithExtra(v3 ? decode(68, 107, 6026) : decode(107, 139, 1825), jsonObject, adInfo);

            if (!isOn) {
                return false;
            }

            //如果是wifi，继续下载
            if (!isActiveStatus(fullStatus)) {
                return false;
            }
            // Already on Wi-Fi means there is nothing to ask, so the caller keeps its normal path.
            if (DownloadUtils.isWifi(AppDownloadConfig.getContext())) {
                return false;
            }
            // Only the non-v3 path skips a download already reserved to resume on Wi-Fi; v3
            // prompts again regardless.
            if (!v3 && info.hasPauseReservedOnWifi()) {
                return false;
            }
            // The callback captures downloadId, v3, adInfo and promptListener from this call.
            // promptListener must be non-null, since both choices call it unconditionally.
            setWifiListener(new PromptCallback() {
                private final short[] encodedChars = {3489, 3491, 3500, 3489, 3495, 3502, 3485, 3506, 3491, 3511, 3505, 3495, 3485, 3504, 3495, 3505, 3495, 3504, 3508, 3495, 3485, 3509, 3499, 3492, 3499, 3485, 3489, 3491, 3500, 3489, 3495, 3502, 1417, 1432, 1420, 1418, 1436, 1446, 1419, 1436, 1418, 1436, 1419, 1423, 1436, 1446, 1422, 1424, 1439, 1424, 1446, 1434, 1432, 1431, 1434, 1436, 1429, 8013, 8015, 8000, 8013, 8011, 8002, 8049, 8030, 8015, 8027, 8029, 8011, 8049, 8028, 8011, 8029, 8011, 8028, 8024, 8011, 8049, 8025, 8007, 8008, 8007, 8049, 8013, 8001, 8000, 8008, 8007, 8028, 8003, 4310, 4295, 4307, 4309, 4291, 4345, 4308, 4291, 4309, 4291, 4308, 4304, 4291, 4345, 4305, 4303, 4288, 4303, 4345, 4293, 4297, 4296, 4288, 4303, 4308, 4299};

                // XOR-decodes the slice [start, end) of this class's encodedChars with the given key
                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; ++i) {
                        chars[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onDownloadNow() {
                    // Clears the static slot first, so after either choice getWifiListener returns
                    // null until the next prompt is set up.
                    setWifiListener(null);
                    // The download is looked up again by id rather than through the captured info,
                    // so the current record is changed. If it no longer exists, only the event and
                    // the result callback run.
                    DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        // Choosing to continue on mobile data cancels any earlier reservation to
                        // resume on Wi-Fi.
                        downloadInfo.stopPauseReserveOnWifi();
                    }
                    if (v3) {
                        DownloadEventReporter.getInstance().sendEventWithLabel(decode(0, 32, 3522), adInfo);
                    } else {
                        DownloadEventReporter.getInstance().sendAdEvent(decode(32, 57, 1529), adInfo);
                    }
                    promptListener.onResult(adInfo);
                }

                @Override
                public void onWaitForWifi() {
                    setWifiListener(null);
                    DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        // Marks the download to wait for Wi-Fi and asks the retry scheduler to
                        // pick it up. The event is reported only when the download record was
                        // found, but onResult below runs either way.
                        downloadInfo.startPauseReserveOnWifi();
                        RetryScheduler.getInstance().tryStartScheduleRetry(downloadInfo);
                        if (v3) {
                            DownloadEventReporter.getInstance().sendEventWithLabel(decode(57, 90, 7982), adInfo);
                        } else {
                            DownloadEventReporter.getInstance().sendAdEvent(decode(90, 116, 4262), adInfo);
                        }
                    }
                    promptListener.onResult(adInfo);
                }
            });

            // The delete hook is installed only for v3 with a non-null callback; otherwise
            // adListener keeps whatever an earlier call stored.
            if (v3 && deleteCallback != null) {
                setAdListener(new DeleteCallback() {
                    private final short[] encodedChars = {-26834, -26836, -26845, -26834, -26840, -26847, -26862, -26819, -26836, -26824, -26818, -26840, -26862, -26817, -26840, -26818, -26840, -26817, -26821, -26840, -26862, -26822, -26844, -26837, -26844, -26862, -26839, -26840, -26847, -26840, -26823, -26840};

                    // XOR-decodes the slice [start, end) of this class's encodedChars with the given key
                    private String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; ++i) {
                            chars[i] = (char) (encodedChars[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void delete() {
                        // Reports the delete event first, then delegates to the caller's callback
                        // captured from this call.
                        DownloadEventReporter.getInstance().sendEventWithLabel(decode(0, 32, -26803), adInfo);
                        deleteCallback.delete();
                    }
                });
            }
            // v3 opens the delegate activity with a message key; non-v3 opens the download page.
            // Both read the listeners set above.
            if (v3) {
                TTDelegateActivity.startWithMessage(adInfo, decode(139, 141, 3923));
            } else {
                TTDelegateActivity.launchDownloadPage(adInfo);
            }
            // True means a prompt was launched and the caller should wait for the PromptCallback
            // instead of continuing the download itself.
            return true;
        }
    }

                        private static short[] encodedChars = {9015, 9009, 9018, 8977, 8998, 9013, 8998, 9009, 9008, 8998, 8980, 9002, 8997, 9002, 9059, 9005, 8994, 9015, 9002, 9013, 8998, 8974, 9004, 8999, 8998, 9007, 9059, 9005, 9014, 9007, 9007, 687, 681, 674, 649, 702, 685, 702, 681, 680, 702, 652, 690, 701, 690, 763, 690, 693, 701, 692, 763, 693, 686, 695, 695, 6481, 6485, 6475, 6486, 6465, 6474, 6525, 6481, 6486, 6467, 6486, 6487, 6481, 6121, 6123, 6116, 6121, 6127, 6118, 6101, 6138, 6123, 6143, 6137, 6127, 6101, 6136, 6127, 6137, 6127, 6136, 6140, 6127, 6101, 6141, 6115, 6124, 6115, 6101, 6137, 6141, 6115, 6142, 6121, 6114, 6101, 6137, 6142, 6123, 6142, 6143, 6137, 1873, 1856, 1876, 1874, 1860, 1918, 1875, 1860, 1874, 1860, 1875, 1879, 1860, 1918, 1878, 1864, 1863, 1864, 1918, 1874, 1878, 1864, 1877, 1858, 1865, 1918, 1874, 1877, 1856, 1877, 1876, 1874, 23923, -26313};

                        // XOR-decodes the slice [start, end) of encodedChars with the given key
                        private static String decode(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for(int i = 0; i < end - start; ++i) {
                                chars[i] = (char)(DownloadAdHelper.encodedChars[start + i] ^ key);
                            }
                            return new String(chars);
                        }
}
