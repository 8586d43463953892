/*
 * Builds analytics events for ad-driven downloads and hands them to the configured event handler.
 * Public entry points look up ad state in AdModelCache, either by DownloadInfo or by ad id, and
 * fill a JSONObject of extra fields. They then funnel into the private six-argument sendEvent.
 * That method merges the per-ad environment from buildEventJson with the caller's extra, builds a
 * ProfilePostParams and passes it to dispatchModel. One shared instance comes from InstanceHolder.
 * sendStartEvent and sendStatusEvent write the start timestamp, click count and status into the
 * cached AdDownloadInfo and save it back, and sendFailedEvent later reads those values.
 */
package com.ss.android.downloadlib.event;

import android.os.Build;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.ProfilePostParams;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.deeplink.DownloadStatsJson;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.log.ExceptionLogger;
import com.ss.android.downloadlib.CleanupRecorder;
import com.ss.android.socialbase.appdownloader.config.RomUtils;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionChecker;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEventReporter {

    // 字符串常量以异或编码存储，按区间和密钥解码
    private static short[] CHARS = {1169, 1178, 1154, 1179, 1177, 1178, 1172, 1169, 1194, 1152, 1159, 1177, 1176, 1161,
            1163, 1155, 1161, 1167, 1165, 1207, 1158, 1161, 1157, 1165, 427, 420, 430, 440, 421, 419, 430, 405, 419,
            420, 446, 7864, 7845, 7847, 7829, 7844, 7851, 7847, 7855, 3788, 3793, 3795, 3809, 3784, 3803, 3788, 3789,
            3799, 3793, 3792, 6837, 6837, 6821, 6830, 6838, 6831, 6829, 6830, 6816, 6821, 6820, 6835, 743, 756, 751,
            751, 740, 749, 734, 757, 760, 753, 740, 9413, 9415, 9430, 9440, 9411, 9425, 9415, 9448, 9425, 9421, 9420,
            7300, 7301, 7342, 7325, 7310, 7301, 7327, 7371, 7311, 7306, 7327, 7306, 7371, 7301, 7326, 7303, 7303, 7463,
            7462, 7437, 7486, 7469, 7462, 7484, 7528, 7429, 7463, 7468, 7469, 7460, 7434, 7463, 7472, 7528, 7462, 7463,
            7484, 7454, 7465, 7460, 7457, 7468, 2836, 2844, 2835, 2836, 2837, 2836, 2837, 2862, 2832, 2837, 5552, 5553,
            5530, 5545, 5562, 5553, 5547, 4502, 4480, 4491, 4481, 4513, 4490, 4498, 4491, 4489, 4490, 4484, 4481, 4515,
            4484, 4492, 4489, 4480, 4481, 4512, 4499, 4480, 4491, 4497, 4549, 4491, 4484, 4497, 4492, 4499, 4480, 4520,
            4490, 4481, 4480, 4489, 4549, 4491, 4496, 4489, 4489, 6889, 6894, 6886, 6883, 6864, 6908, 6907, 6894, 6907,
            6906, 6908, 3143, 3136, 3144, 3149, 3198, 3148, 3154, 3142, 8017, 8026, 8002, 8027, 8025, 8026, 8020, 8017,
            8042, 8019, 8020, 8028, 8025, 8016, 8017, 8042, 8001, 8028, 8024, 8016, 8006, 3273, 3266, 3290, 3267, 3265,
            3266, 3276, 3273, 3314, 3293, 3272, 3295, 3278, 3272, 3267, 3289, 7431, 7438, 7452, 7472, 7452, 7434, 7425,
            7435, 7472, 7435, 7424, 7448, 7425, 7427, 7424, 7438, 7435, 7472, 7433, 7438, 7430, 7427, 7434, 7435, 7472,
            7433, 7430, 7425, 7438, 7427, 7427, 7446, 3443, 3433, 3397, 3439, 3434, 3454, 3451, 3438, 3455, 3397, 3454,
            3445, 3437, 3444, 3446, 3445, 3451, 3454, 8677, 8686, 8694, 8687, 8685, 8686, 8672, 8677, 8670, 8679, 8672,
            8680, 8685, 8676, 8677, 7045, 7059, 7064, 7058, 7093, 7066, 7071, 7061, 7069, 7091, 7040, 7059, 7064, 7042,
            7126, 7099, 7065, 7058, 7059, 7066, 7092, 7065, 7054, 7126, 7064, 7065, 7042, 7072, 7063, 7066, 7071, 7058,
            4852, 4859, 4862, 4852, 4860, 260, 271, 279, 270, 268, 271, 257, 260, 319, 259, 268, 265, 259, 267, 319,
            276, 281, 272, 261, 268, 281, 270, 273, 277, 271, 271, 277, 275, 274, 291, 274, 275, 264, 277, 282, 277,
            287, 285, 264, 277, 275, 274, 9325, 9318, 9335, 9332, 9324, 9329, 9320, 9308, 9314, 9333, 9314, 9322, 9327,
            9314, 9313, 9327, 9318, 3490, 3508, 3519, 3509, 3476, 3495, 3508, 3519, 3493, 3569, 3484, 3518, 3509, 3508,
            3517, 3475, 3518, 3497, 3569, 3519, 3518, 3493, 3463, 3504, 3517, 3512, 3509, 3039, 3028, 3020, 3029, 3031,
            3028, 3034, 3039, 3044, 3016, 3032, 3038, 3029, 3038, 1229, 1218, 1223, 1229, 1221, 1265, 1223, 1216, 1245,
            1242, 1231, 1218, 1218, 4780, 4771, 4774, 4780, 4772, 4752, 4780, 4768, 4769, 4795, 4774, 4769, 4794, 4778,
            8027, 8020, 8017, 8027, 8019, 8039, 8008, 8025, 8013, 8011, 8029, 2833, 2846, 2843, 2833, 2841, 2861, 2817,
            2822, 2835, 2816, 2822, 2761, 2766, 2773, 2760, 2779, 2781, 2783, 2789, 2782, 2783, 2772, 2755, 9329, 9338,
            9314, 9339, 9337, 9338, 9332, 9329, 9290, 9313, 9340, 9336, 9328, 4607, 4600, 4592, 4597, 4550, 4586, 4589,
            4600, 4589, 4588, 4586, 8127, 8120, 8112, 8117, 8070, 8116, 8106, 8126, 7037, 7030, 7022, 7031, 7029, 7030,
            7032, 7037, 6982, 7039, 7032, 7024, 7029, 7036, 7037, 2771, 2757, 2766, 2756, 2801, 2773, 2761, 2755, 2763,
            2785, 2768, 2768, 2789, 2774, 2757, 2766, 2772, 2688, 2797, 2767, 2756, 2757, 2764, 2786, 2767, 2776, 2688,
            2766, 2767, 2772, 2806, 2753, 2764, 2761, 2756, 3727, 3716, 3740, 3717, 3719, 3716, 3722, 3727, 3764, 3720,
            3719, 3714, 3720, 3712, 3764, 3743, 3730, 3739, 3726, 9439, 9438, 9438, 9419, 9431, 9426, 9429, 9424, 9444,
            9418, 9422, 9426, 9432, 9424, 9434, 9419, 9419, 9444, 9416, 9422, 9432, 9432, 9438, 9416, 9416, 1426, 1427,
            1427, 1414, 1434, 1439, 1432, 1437, 1449, 1415, 1411, 1439, 1429, 1437, 1431, 1414, 1414, 1449, 1424, 1431,
            1439, 1434, 1427, 1426, 6238, 6229, 6221, 6228, 6230, 6229, 6235, 6238, 6245, 6216, 6239, 6217, 6223, 6231,
            6239, 687, 680, 672, 677, 662, 698, 701, 680, 701, 700, 698, 9890, 9893, 9901, 9896, 9883, 9897, 9911, 9891,
            1966, 1957, 1981, 1956, 1958, 1957, 1963, 1966, 1941, 1964, 1963, 1955, 1958, 1967, 1966, 1941, 1982, 1955,
            1959, 1967, 1977, 9432, 9427, 9419, 9426, 9424, 9427, 9437, 9432, 9443, 9420, 9433, 9422, 9439, 9433, 9426,
            9416, 7915, 7904, 7928, 7905, 7907, 7904, 7918, 7915, 7888, 7932, 7931, 7918, 7931, 7930, 7932, 6462, 6435,
            6439, 6447, 6421, 6444, 6456, 6437, 6439, 6421, 6457, 6462, 6443, 6456, 6462, 6421, 6446, 6437, 6461, 6436,
            6438, 6437, 6443, 6446, 8325, 8344, 8348, 8340, 8366, 8343, 8323, 8350, 8348, 8366, 8341, 8350, 8326, 8351,
            8349, 8350, 8336, 8341, 8366, 8323, 8340, 8322, 8324, 8348, 8340, 9781, 9775, 9731, 9769, 9772, 9784, 9789,
            9768, 9785, 9731, 9784, 9779, 9771, 9778, 9776, 9779, 9789, 9784, 7164, 7166, 7153, 7104, 7148, 7159, 7152,
            7144, 7104, 7153, 7152, 7147, 7158, 7161, 7158, 7164, 7166, 7147, 7158, 7152, 7153, 1874, 1883, 1865, 1893,
            1865, 1887, 1876, 1886, 1893, 1886, 1877, 1869, 1876, 1878, 1877, 1883, 1886, 1893, 1884, 1883, 1875, 1878,
            1887, 1886, 1893, 1884, 1875, 1876, 1883, 1878, 1878, 1859, 3086, 3077, 3101, 3076, 3078, 3077, 3083, 3086,
            3125, 3081, 3083, 3076, 3081, 3087, 3078, 3637, 3619, 3624, 3618, 3603, 3624, 3631, 3634, 3647, 3587, 3632,
            3619, 3624, 3634, 3686, 3595, 3625, 3618, 3619, 3626, 3588, 3625, 3646, 3686, 3624, 3625, 3634, 3600, 3623,
            3626, 3631, 3618, 8412, 8391, 8384, 8413, 8400, 8438, 8389, 8392, 8395, 8396, 8389, 5123, 5131, 5124, 5123,
            5122, 5123, 5122, 5177, 5127, 5122, 9779, 9779, 9763, 9768, 9776, 9769, 9771, 9768, 9766, 9763, 9762, 9781,
            9752, 9778, 9769, 9774, 9779, 9790, 8297, 8302, 8307, 8308, 8289, 8300, 8300, 8287, 8294, 8297, 8302, 8297,
            8307, 8296};

    /**
     * Returns a string of length end - start, made by XORing each short in CHARS from index start
     * up to, but not including, end with key and casting the result to char. For example,
     * decode(0, 12, 1269) yields a 12-character string. A range past the array, or one with end
     * below start, throws. Nothing is cached, so every event rebuilds its field names.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Private so that instances come only from InstanceHolder.
     */
    private DownloadEventReporter() {

    }

    /**
     * The instance is created when InstanceHolder is first initialized. JVM class initialization
     * runs that static initializer once, even under concurrent first calls.
     */
    public static class InstanceHolder {

        /**
         * Not final, but nothing shown reassigns it, so every caller gets the same object.
         */
        private static DownloadEventReporter instance = new DownloadEventReporter();

        public static DownloadEventReporter getInstance() {
            return instance;
        }
    }

    public static DownloadEventReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Reports a failure snapshot from values that earlier calls stored on the cached
     * AdDownloadInfo: the status code and text from sendStatusEvent and the start timestamp from
     * sendStartEvent. It returns silently on a null downloadInfo, when no ad info is cached, or
     * while pendingAck is set. Unlike sendStatusEvent, it neither changes nor saves the ad info.
     */
    public void sendFailedEvent(DownloadInfo downloadInfo, BaseException reason) {
        if (downloadInfo == null) return;
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) return;
        // pendingAck suppresses the report here and in sendStatusEvent alike.
        if (adDownloadInfo.pendingAck.get()) return;
        JSONObject extra = new JSONObject();
        try {
            CleanupRecorder.putCleanupInfo(extra, downloadInfo);
            // putOpt skips null values, so a missing status or status text leaves its key out
            // rather than writing a null.
            extra.putOpt(decode(671, 682, 713), adDownloadInfo.getDownloadStatus());
            extra.putOpt(decode(682, 690, 9924), adDownloadInfo.getStatusText());
            extra.put(decode(690, 711, 1994), adDownloadInfo.getClickCount());
            // The guard avoids dividing by zero when the size is unknown. For example, 250 of 1000
            // bytes gives 0.25. When the total is 0 or negative, the key is left out.
            if (downloadInfo.getTotalBytes() > 0) {
                extra.put(decode(711, 727, 9404), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extra.put(decode(727, 742, 7823), downloadInfo.getRealStatus());
            // One clock reading serves both durations, so the two fields are measured against the
            // same instant.
            long currentTime = System.currentTimeMillis();
            // Elapsed milliseconds since sendStartEvent stored its timestamp. For example, a start
            // of 1000 and a now of 4500 give 3500. A zero timestamp means the start was never
            // recorded, so the field is left out.
            if (adDownloadInfo.getStartTimestamp() > 0) {
                extra.put(decode(742, 766, 6474), currentTime - adDownloadInfo.getStartTimestamp());
            }
            if (adDownloadInfo.getEffectiveStartTime() > 0) {
                extra.put(decode(766, 791, 8433), currentTime - adDownloadInfo.getEffectiveStartTime());
            }
            // Booleans are written as 1 for true and 2 for false, here and in the next two fields.
            extra.put(decode(791, 809, 9820), adDownloadInfo.getMobileAllowed() ? 1 : 2);
            extra.put(decode(809, 830, 7071), NotificationPermissionChecker.hasPermission() ? 1 : 2);
            extra.put(decode(830, 862, 1850), !adDownloadInfo.pendingInstall.get() ? 2 : 1);
        } catch (JSONException e) {
            // If a put fails, the fields written so far stay in extra and the event is still sent
            // below.
            e.printStackTrace();
        }
        // The first argument is a tag candidate that the private sendEvent combines with the ad's
        // own tag. The second argument becomes the event label.
        sendEvent(adDownloadInfo.getClickButtonTag(), decode(862, 877, 3178), extra, adDownloadInfo);
    }

    /**
     * Stamps the start time on the cached ad info, sends the start event, then saves the info so
     * the timestamp lasts for later failure reports. Any Throwable is printed and swallowed. If it
     * occurs before saveAdInfo, the new timestamp stays in memory only.
     */
    public void sendStartEvent(DownloadInfo downloadInfo) {
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) return;
        try {
            JSONObject extra = new JSONObject();
            DownloadStatsJson.putDownloadInfo(downloadInfo, extra);
            // Set before sending, so the timestamp exists even if the send is dropped.
            // sendFailedEvent later subtracts it from the current time.
            adDownloadInfo.setStartTimestamp(System.currentTimeMillis());
            sendEvent(adDownloadInfo.getClickButtonTag(), decode(656, 671, 6202), extra, adDownloadInfo);
            AdModelCache.getInstance().saveAdInfo(adDownloadInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the bundle for adId, marks an AdDownloadModel with funnel type 3, records the scene
     * and sends one of two labels chosen by isShow. An empty bundle is reported. A bundle with no
     * quick-app model returns without a report.
     */
    public void sendQuickAppEvent(long adId, boolean isShow, int scene) {
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getModelInfo(adId);
        if (downloadInfo2.isEmpty()) {
            ExceptionLogger.getInstance().reportError(decode(553, 588, 2720));
            return;
        }
        if (downloadInfo2.model.getQuickAppModel() == null) return;
        // Only AdDownloadModel carries a funnel type; other model types are sent unchanged.
        if (downloadInfo2.model instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadInfo2.model).setFunnelType(3);
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decode(588, 607, 3819), scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventWithExtra(isShow ? decode(607, 632, 9403) : decode(632, 656, 1526), extra, downloadInfo2);
    }

    /**
     * No empty check is made here. An empty bundle is caught, reported and dropped by the private
     * sendEvent. A constant 0 is always written; the error code and message are added only when
     * reason is non-null.
     */
    public void sendErrorEvent(long adId, BaseException reason) {
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getModelInfo(adId);
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decode(506, 519, 9237), 0);
            if (reason != null) {
                extra.putOpt(decode(519, 530, 4505), reason.getErrorCode());
                extra.putOpt(decode(530, 538, 8153), reason.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdEventWithExtra(decode(538, 553, 6937), extra, downloadInfo2);
    }

    /**
     * Maps buttonType 1 to 5 to a label from the event config, combined with a fixed fallback.
     * Types 2 to 5 also add download fields. Any other buttonType leaves the label null, and the
     * event is still sent with the third flag only. downloadInfo may be null, because
     * sendEventById passes null. Only case 5 checks for that; cases 2 to 4 hand it straight to
     * DownloadStatsJson.
     */
    public void sendButtonEvent(long adId, int buttonType, DownloadInfo downloadInfo) {
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getModelInfo(adId);
        if (downloadInfo2.isEmpty()) {
            ExceptionLogger.getInstance().reportError(decode(404, 431, 3537));
            return;
        }
        String label = null;
        JSONObject extra = new JSONObject();
        // Written before the switch, so every button type carries the third flag.
        Integer isThird = downloadInfo2.getThirdFlag();
        PackageUtils.putJsonSafely(extra, decode(431, 445, 3003), isThird);
        switch (buttonType) {
            case 1:
                label = PackageUtils.mergeStrings(new String[]{downloadInfo2.eventConfig.getStorageDenyLabel(), decode(494, 506, 2746)});
                break;
            case 2:
                label = PackageUtils.mergeStrings(new String[]{downloadInfo2.eventConfig.getClickStartLabel(), decode(483, 494, 2930)});
                DownloadStatsJson.putDownloadStatus(downloadInfo, extra);
                break;
            case 3:
                label = PackageUtils.mergeStrings(new String[]{downloadInfo2.eventConfig.getClickPauseLabel(), decode(472, 483, 7992)});
                DownloadStatsJson.putDownloadDetails(downloadInfo, extra);
                break;
            case 4:
                label = PackageUtils.mergeStrings(new String[]{downloadInfo2.eventConfig.getClickContinueLabel(), decode(458, 472, 4815)});
                DownloadStatsJson.putDownloadInfo(downloadInfo, extra);
                break;
            case 5:
                // The install case is the only one that tolerates a null downloadInfo.
                if (downloadInfo != null) {
                    // A failure here is ignored, so the install event is still sent with whatever
                    // fields were added.
                    try {
                        DownloadStatsJson.putInstalledApps(extra, downloadInfo.getId());
                        CleanupRecorder.putInstallCleanupInfo(extra, downloadInfo);
                    } catch (Throwable ignore) {

                    }
                }
                label = PackageUtils.mergeStrings(new String[]{downloadInfo2.eventConfig.getClickInstallLabel(), decode(445, 458, 1198)});
                break;
            default:
                break;
        }
        // A null tag leaves the tag to the bundle's click button tag and the fallback. An
        // extraValue of 0 keeps the bundle's own value. A type of 1 replaces the default of 2 that
        // other paths get.
        sendEvent(null, label, extra, 0, 1, downloadInfo2);
    }

    /**
     * clickType 1 selects the item tag; any other value selects the button tag. After sending, a
     * record with the model's log extra is stored only when the resolved label equals the default
     * label, and only when the model is non-null.
     */
    public void sendClickEvent(long adId, int clickType) {
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getModelInfo(adId);
        if (downloadInfo2.isEmpty()) {
            ExceptionLogger.getInstance().reportError(decode(308, 340, 7158));
            return;
        }

        // Disabled click events return silently, unlike the empty bundle above, which is reported.
        if (!downloadInfo2.eventConfig.isEnableClickEvent()) return;

        String tag = clickType == 1 ? downloadInfo2.eventConfig.getClickItemTag() : downloadInfo2.eventConfig.getClickButtonTag();
        String defaultLabel = decode(340, 345, 4759);
        String label = PackageUtils.mergeStrings(new String[]{downloadInfo2.eventConfig.getClickLabel(), defaultLabel});
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decode(345, 364, 352), clickType);
            extra.putOpt(decode(364, 387, 380), NotificationPermissionChecker.hasPermission() ? 1 : 2);
            // Network connected is written as 1, disconnected as 2. The check uses the context
            // from AppDownloadConfig.
            extra.putOpt(decode(387, 404, 9219), !DownloadUtils.isNetworkConnected(AppDownloadConfig.getContext()) ? 2 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(tag, label, extra, downloadInfo2);
        // A content comparison; defaultLabel is never null, so a null label simply fails it.
        if (defaultLabel.equals(label)) {
            if (downloadInfo2.model != null) {
                DownloadEventStore.getInstance().saveRecord(adId, downloadInfo2.model.getLogExtra());
            }
        }
    }

    /**
     * A null tag means the tag comes only from the controller and the fixed fallback.
     */
    public void sendAdEvent(String label, AdInfo adController) {
        sendEvent(null, label, adController);
    }

    public void sendAdEventWithExtra(String label, JSONObject extra, AdInfo adController) {
        sendEvent(null, label, extra, adController);
    }

    /**
     * Unlike sendFailedEvent, this method changes and saves the cached ad info. It copies the
     * reason's code and text onto it and increments the click count, and sendFailedEvent later
     * reports those values. Missing ad info is reported, whereas sendFailedEvent returns silently.
     */
    public void sendStatusEvent(DownloadInfo downloadInfo, BaseException reason) {
        if (downloadInfo == null) return;
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) {
            ExceptionLogger.getInstance().reportError(decode(147, 187, 4581));
            return;
        }
        if (adDownloadInfo.pendingAck.get()) return;
        JSONObject extra = new JSONObject();
        try {
            DownloadStatsJson.putDownloadInfo(downloadInfo, extra);
            CleanupRecorder.putCleanupInfo(extra, downloadInfo);
            if (reason != null) {
                extra.putOpt(decode(187, 198, 6799), reason.getErrorCode());
                extra.putOpt(decode(198, 206, 3105), reason.getErrorMessage());
                // Stored, not just sent, so a later sendFailedEvent can report the same code and
                // text.
                adDownloadInfo.setDownloadStatus(reason.getErrorCode());
                adDownloadInfo.setStatusText(reason.getErrorMessage());
            }
            // Incremented before being written, so a count of 0 is reported as 1.
            adDownloadInfo.increaseClickCount();
            extra.put(decode(206, 227, 7989), adDownloadInfo.getClickCount());
            if (downloadInfo.getTotalBytes() > 0) {
                extra.put(decode(227, 243, 3245), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extra.put(decode(243, 275, 7535), adDownloadInfo.pendingInstall.get() ? 1 : 2);
            DownloadStatsJson.putAdExtras(adDownloadInfo, extra);
            extra.put(decode(275, 293, 3354), !adDownloadInfo.getMobileAllowed() ? 2 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(adDownloadInfo.getClickButtonTag(), decode(293, 308, 8577), extra, adDownloadInfo);
        // Saved after sending, so the incremented count and the new status persist for the next
        // call.
        AdModelCache.getInstance().saveAdInfo(adDownloadInfo);
    }

    /**
     * The label ends up inside the extra JSON, not as the event label, because sendEventWithExtra
     * moves it there. The extra passed on is null.
     */
    public void sendEventWithLabel(String label, AdInfo adController) {
        sendEventWithExtra(label, (JSONObject) null, adController);
    }

    public void sendEvent(String label, String category, AdInfo adController) {
        sendEvent(label, category, null, adController);
    }

    /**
     * Passing extraValue 0 and type 0 makes the private sendEvent fall back to the controller's
     * extra value and to type 2.
     */
    public void sendEvent(String label, String category, JSONObject extra, AdInfo adController) {
        sendEvent(label, category, extra, 0, 0, adController);
    }

    /**
     * Every public send path ends here. A null controller, or a AdModelBundle whose isEmpty() is
     * true, is reported and dropped rather than thrown.
     */
    private void sendEvent(String label, String category, JSONObject extra, long extraValue, int type, AdInfo adController) {
        // A null controller is reported and dropped rather than throwing.
        if (adController == null) {
            ExceptionLogger.getInstance().reportError(decode(88, 105, 7403));
            return;
        }
        if (adController instanceof AdModelBundle && ((AdModelBundle) adController).isEmpty()) {
            ExceptionLogger.getInstance().reportError(decode(105, 130, 7496));
            return;
        }
        try {
            // The tag combines the caller's label, the controller's click button tag and a fixed
            // fallback; category becomes the label. A positive extraValue wins over the
            // controller's: a scene of 3 from sendEventWithTag gives 3, while 0 uses the
            // controller's value. A positive type wins; otherwise 2 is used. The caller's extra,
            // which may be null, is merged with the environment JSON.
            ProfilePostParams profilePostParams = new ProfilePostParams.Builder()
                    .setTag(PackageUtils.mergeStrings(new String[]{label, adController.getClickButtonTag(), decode(130, 140, 2929)}))
                    .setLabel(category)
                    .setIsAd(adController.isAd())
                    .setAdId(adController.getAdId())
                    .setLogExtra(adController.getLogExtra())
                    .setExtraValue(extraValue > 0 ? extraValue : adController.getExtraValue())
                    .setRefer(adController.getRefer())
                    .setTags(adController.getTags())
                    .setExtra(PackageUtils.mergeAllJson(new JSONObject[]{buildEventJson(adController), extra}))
                    .setBackupJson(adController.getBackupJson())
                    .setReserved(adController.getReserved())
                    .setType(type > 0 ? type : 2)
                    .setEnableV3Event(adController.isEnableV3Event())
                    .build();

            dispatchModel(profilePostParams);
        } catch (Exception e) {
            // Any Exception from building or dispatching is logged here and not rethrown, so
            // callers never see it.
            ExceptionLogger.getInstance().logThrowable(e, decode(140, 147, 5599));
        }
    }

    public void sendEvent(JSONObject extra, AdDownloadInfo adDownloadInfo) {
        // adDownloadInfo must be non-null, because its tag is read before the private sendEvent's
        // null guard runs.
        sendEvent(adDownloadInfo.getClickButtonTag(), decode(948, 962, 8192), extra, adDownloadInfo);
    }

    /**
     * Wraps label in a new JSON field and merges it with extra, which may be null. It then sends
     * under a fixed tag and a fixed category, so the caller's label travels only inside the extra
     * data.
     */
    public void sendEventWithExtra(String label, JSONObject extra, AdInfo downloadInfo) {
        JSONObject jsExtra = new JSONObject();
        PackageUtils.putJsonSafely(jsExtra, decode(909, 920, 8361), label);
        JSONObject mergeJson = PackageUtils.mergeJson(extra, jsExtra);
        sendEvent(decode(920, 930, 5222), decode(930, 948, 9799), mergeJson, downloadInfo);
    }

    public void sendEventWithExtraById(String label, JSONObject extra, long adId) {
        // A cached AdDownloadInfo for the id takes precedence. The model bundle is the fallback,
        // and an empty bundle is reported here before anything is sent.
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfoById(adId);
        if (adDownloadInfo != null) {
            sendEventWithExtra(label, extra, adDownloadInfo);
            return;
        }
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getModelInfo(adId);
        if (downloadInfo2.isEmpty()) {
            ExceptionLogger.getInstance().reportError(decode(877, 909, 3654));
            return;
        }
        sendEventWithExtra(label, extra, downloadInfo2);
    }

    public void sendEventById(long adId, int eventType) {
        // eventType is passed as the buttonType, with no DownloadInfo, so button types 2 to 4
        // reach the DownloadStatsJson helpers with null.
        sendButtonEvent(adId, eventType, null);
    }

    /**
     * Builds a new AdModelBundle on every call. A null downloadModel throws here, before any
     * reporting guard runs.
     */
    public void sendModelEvent(String label, DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
        sendAdEvent(label, new AdModelBundle(downloadModel.getId(), downloadModel, downloadEventConfig, downloadController));
    }

    public void sendEventByTime(String label, long adId) {
        // Same lookup order as sendEventWithExtraById, but with no empty check here. An empty
        // bundle is reported and dropped by the private sendEvent instead.
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getAdInfoById(adId);
        if (adDownloadInfo != null) {
            sendAdEvent(label, adDownloadInfo);
            return;
        }
        AdModelBundle downloadInfo2 = AdModelCache.getInstance().getModelInfo(adId);
        sendAdEvent(label, downloadInfo2);
    }

    public void sendEventWithTag(String label, int scene, AdModelBundle downloadInfo2) {
        // scene is passed as the extraValue, so a positive scene replaces the bundle's own extra
        // value.
        sendEvent(null, label, null, scene, 0, downloadInfo2);
    }

    private void dispatchModel(ProfilePostParams model) {
        // With no event config set, events are dropped without any report.
        if (AppDownloadConfig.getDownloadEventConfig() == null) return;
        // The params decide whether the config logs the event immediately or through its normal
        // log path.
        if (model.isImmediate()) {
            AppDownloadConfig.getDownloadEventConfig().logImmediately(model);
        } else {
            AppDownloadConfig.getDownloadEventConfig().log(model);
        }
    }

    /**
     * Starts from an empty object and merges in the controller's extra JSON, then its params JSON.
     * It then puts fixed fields: source key, app key, SDK level, ROM type and version, a constant
     * 1, and model type. Those puts replace any same-named key from the merged JSON whenever the
     * value is non-null. On an exception, the object built so far is returned.
     */
    private JSONObject buildEventJson(AdInfo adController) {
        JSONObject env = new JSONObject();
        try {
            env = PackageUtils.mergeJson(adController.getExtraJson(), env);
            env = PackageUtils.mergeJson(adController.getParamsJson(), env);
            env.putOpt(decode(0, 12, 1269), adController.getSourceKey());
            env.putOpt(decode(12, 24, 1256), adController.getAppKey());
            env.putOpt(decode(24, 35, 458), Build.VERSION.SDK_INT);
            env.putOpt(decode(35, 43, 7882), RomUtils.getRomType());
            env.putOpt(decode(43, 54, 3774), RomUtils.getRomVersion());
            env.putOpt(decode(54, 66, 6849), 1);
            env.putOpt(decode(66, 77, 641), adController.getModelType());
            // App info is added only for model type 2.
            if (adController.getModelType() == 2) {
                DownloadStatsJson.putAppInfo(env, adController);
            }

            //在符合条件的品牌下才拼接deviceInfo
            if (RomUtils.isDeviceBrandMatch()) {
                DownloadStatsJson.putDeviceInfo(env);
            }
        } catch (Exception e) {
            // The exception goes to the configured handler instead of the logger, and the caller
            // still gets the partly built env.
            AppDownloadConfig.getExceptionHandler().handleException(e, decode(77, 88, 9378));
        }
        return env;
    }
}
