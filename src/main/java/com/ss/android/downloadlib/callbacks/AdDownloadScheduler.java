/*
 * Runs delayed checks on an ad download that may re-show its download notification, and reports an
 * ad event with the outcome of each check. Each public scheduling method picks a delay in seconds,
 * either a fixed 5 or a per-download setting that defaults to 5, and passes it to one of three
 * check schedulers (resume, install, open). Each check scheduler does nothing unless its own
 * per-download setting equals 1. Otherwise it warms the icon cache and posts a Runnable to
 * TaskExecutor with the delay in milliseconds. When the task runs, it builds a JSON extra holding
 * a type code and the download details, then either records a skip code or calls
 * showDownloadNotification, which may add a failure code of its own.
 */
package com.ss.android.downloadlib.callbacks;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.deeplink.DownloadStatsJson;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotificationItem;
import com.ss.android.socialbase.appdownloader.notification.NotificationIconCache;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionChecker;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class AdDownloadScheduler {
    /**
     * Character data for the settings keys, JSON keys and event names this class reads through
     * decode; each caller passes a start index, an exclusive end index and the mask for its slice.
     */
    private static short[] ENCODED = {235, 234, 241, 236, 227, 236, 230, 228, 241, 236, 234, 235, 218, 234, 245, 241, 218,
            183, 8445, 8444, 8423, 8442, 8437, 8442, 8432, 8434, 8423, 8442, 8444, 8445, 8396, 8444, 8419, 8423, 8396,
            8353, 4077, 4090, 4090, 4071, 4090, 4055, 4075, 4071, 4076, 4077, 5094, 5101, 5109, 5100, 5102, 5101, 5091,
            5094, 5085, 5100, 5101, 5110, 5099, 5092, 5099, 5089, 5091, 5110, 5099, 5101, 5100, 5085, 5105, 5098, 5101,
            5109, 3969, 3968, 3995, 3974, 4016, 3968, 3999, 3978, 3969, 4016, 3979, 3978, 3971, 3982, 3990, 4016, 3996,
            3978, 3980, 3996, 7836, 7837, 7814, 7835, 7853, 7835, 7836, 7809, 7814, 7827, 7838, 7838, 7853, 7830, 7831,
            7838, 7827, 7819, 7853, 7809, 7831, 7825, 7809, 5395, 5394, 5385, 5396, 5410, 5406, 5394, 5395, 5385, 5396,
            5395, 5384, 5400, 5410, 5401, 5400, 5393, 5404, 5380, 5410, 5390, 5400, 5406, 5390, 5163, 5162, 5169, 5164,
            5155, 5164, 5158, 5156, 5169, 5164, 5162, 5163, 5146, 5162, 5173, 5169, 5146, 5239};

    // Decodes an XOR-masked string stored in ENCODED.
    private static String decode(int start, int end, int key) {
        // The end index is exclusive, so decode(72, 92, k) gives a 20-character string; each short
        // is XORed with the key and narrowed to a char, and indices past the array throw
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private AdDownloadScheduler() {
    }

    /**
     * Holder idiom: INSTANCE is created when the JVM first initializes InstanceHolder, which it
     * does once and thread-safely, so every getInstance call returns the same object.
     */
    public static class InstanceHolder {
        private static AdDownloadScheduler INSTANCE = new AdDownloadScheduler();
        public static AdDownloadScheduler getInstance() {
            return INSTANCE;
        }
    }

    public static AdDownloadScheduler getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The delay is in seconds, read from a per-download setting with a default of 5, and it leads
     * to the open check, which uses type code 3.
     */
    public void scheduleDefaultDelay(AdDownloadInfo info) {
        DownloadSetting setting = DownloadSetting.obtain(info.getDownloadId());
        long delay = setting.optInt(decode(72, 92, 4079), 5);
        scheduleOpenCheck(info, delay);
    }

    /**
     * Always waits a fixed 5 seconds, unlike scheduleInstallPrompt, which reads its delay from a
     * setting.
     */
    public void scheduleInstallCheckNow(AdDownloadInfo info) {
        scheduleInstallCheck(info, 5L);
    }

    /**
     * Fixed 5-second open check, the same path scheduleDefaultDelay takes when its setting is
     * absent.
     */
    public void scheduleNotification(AdDownloadInfo info) {
        scheduleOpenCheck(info, 5L);
    }

    /**
     * Install check with a configurable delay that defaults to 5 seconds.
     */
    public void scheduleInstallPrompt(AdDownloadInfo info) {
        DownloadSetting setting = DownloadSetting.obtain(info.getDownloadId());
        long initDelay = setting.optInt(decode(92, 115, 7922), 5);
        scheduleInstallCheck(info, initDelay);
    }

    public void scheduleResumeCheckNow(AdDownloadInfo info) {
        // This is the only entry point that accepts a null info, and then it schedules nothing.
        if (info == null) return;
        DownloadSetting setting = DownloadSetting.obtain(info.getDownloadId());
        long resumeDelay = setting.optInt(decode(115, 139, 5501), 5);
        scheduleResumeCheck(info, resumeDelay);
    }

    /**
     * Reads the download record only when the cache has no icon for this id; an unknown id leaves
     * the cache as it is.
     */
    public void ensureIconCached(int downloadId) {
        if (NotificationIconCache.getInstance().getIcon(downloadId) == null) {
            DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                NotificationIconCache.getInstance().cacheIcon(downloadId, downloadInfo.getIconUrl());
            }
        }
    }

    /**
     * Writes into the extra owned by the calling task: a missing notification permission adds code
     * 1004 and an unknown record adds code 1005, and in both cases it returns without its own
     * event, while the caller still reports the extra.
     */
    private void showDownloadNotification(int downloadId, AdDownloadInfo info, JSONObject extra) {
        if (!NotificationPermissionChecker.isNotificationEnabled()) {
            PackageUtils.putJsonSafely(extra, decode(36, 46, 3976), 1004);
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            PackageUtils.putJsonSafely(extra, decode(36, 46, 3976), 1005);
            return;
        }
        // Any existing notification for this id is cancelled first, so the newly built item takes
        // its place.
        if (DownloadNotificationManager.getInstance().getNotificationItem(downloadId) != null) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        // The item is built from the current download record, and its byte counts and status are
        // copied so that it shows present progress.
        DownloadNotificationItem item = new DownloadNotificationItem(AppDownloadConfig.getContext(), downloadId,
                downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
        item.setCurBytes(downloadInfo.getCurBytes());
        item.setTotalBytes(downloadInfo.getTotalBytes());
        item.refreshStatus(downloadInfo.getStatus(), null, false, false);
        // The item is registered with the manager before updateNotification posts it.
        DownloadNotificationManager.getInstance().addNotification(item);
        item.updateNotification(null, false);
        // This second event is sent only when a notification was actually posted, and it carries
        // the same extra the task reports afterwards.
        DownloadEventReporter.getInstance().sendAdEventWithExtra(decode(46, 72, 4994), extra, info);
    }

    // Gives the delayed tasks access to the private notification method.
    public static void showNotificationFor(AdDownloadScheduler scheduler, int downloadId, AdDownloadInfo info, JSONObject extra) {
        scheduler.showDownloadNotification(downloadId, info, extra);
    }

    /**
     * Fixed 5-second resume check, the same path that scheduleResumeCheckNow takes when its
     * setting is absent.
     */
    public void scheduleDelayedNotification(AdDownloadInfo info) {
        scheduleResumeCheck(info, 5L);
    }

    /**
     * The gate uses optInt with no default, so the check is skipped unless the setting is exactly
     * 1; the delay is converted to milliseconds, so 5 becomes 5000.
     */
    public void scheduleOpenCheck(final AdDownloadInfo info, long delay) {
        final int downloadId = info.getDownloadId();
        DownloadSetting setting = DownloadSetting.obtain(downloadId);
        if (setting.optInt(decode(139, 157, 5189)) != 1) {
            return;
        }
        ensureIconCached(downloadId);
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            // Each task declares its own table and decode, which hide the outer ones, so decode
            // calls inside run read this table and not the class table.
            private static short[] ENCODED = {-19007, -19007, -18991, -18982, -19006, -18981, -18983, -18982, -18988, -18991,
                    -18992, -19001, -18966, -19007, -18996, -19003, -18992, -21829, -21844, -21844, -21839, -21844,
                    -21887, -21827, -21839, -21830, -21829, -23365, -23376, -23384, -23375, -23373, -23376, -23362,
                    -23365, -23424, -23375, -23376, -23381, -23370, -23367, -23370, -23364, -23362, -23381, -23370,
                    -23376, -23375, -23424, -23381, -23379, -23386, -23424, -23380, -23369, -23376, -23384};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void run() {
                // The record may be null here; it is passed as is to putDownloadDetails.
                DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
                JSONObject extra = new JSONObject();
                // Type code 3 marks the open check; the resume check writes 1 and the install
                // check writes 2.
                PackageUtils.putJsonSafely(extra, decode(0, 17, -19019), 3);
                DownloadStatsJson.putDownloadDetails(downloadInfo, extra);
                // When the package check returns true, code 1003 is recorded and no notification
                // is shown.
                if (PackageUtils.isPackageOutdated(info.getPackageName())) {
                    PackageUtils.putJsonSafely(extra, decode(17, 27, -21794), 1003);
                } else {
                    showNotificationFor(AdDownloadScheduler.this, downloadId, info, extra);
                }
                // Sent on both branches, carrying either the skip code or whatever
                // showDownloadNotification added.
                DownloadEventReporter.getInstance().sendAdEventWithExtra(decode(27, 57, -23329), extra, info);
            }
        }, delay * 1000);
    }

    /**
     * Same shape as scheduleOpenCheck but with its own gate setting and type code 1.
     */
    private void scheduleResumeCheck(final AdDownloadInfo info, long delay) {
        final int downloadId = info.getDownloadId();
        DownloadSetting setting = DownloadSetting.obtain(downloadId);
        if (setting.optInt(decode(18, 36, 8339)) != 1) {
            return;
        }
        ensureIconCached(downloadId);
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            private static short[] ENCODED = {-22031, -22031, -22047, -22038, -22030, -22037, -22039, -22038, -22044, -22047,
                    -22048, -22025, -22054, -22031, -22020, -22027, -22048, -17825, -17848, -17848, -17835, -17848,
                    -17819, -17831, -17835, -17826, -17825, -19802, -19795, -19787, -19796, -19794, -19795, -19805,
                    -19802, -19811, -19796, -19795, -19786, -19797, -19804, -19797, -19807, -19805, -19786, -19797,
                    -19795, -19796, -19811, -19786, -19792, -19781, -19811, -19791, -19798, -19795, -19787};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
                JSONObject extra = new JSONObject();
                PackageUtils.putJsonSafely(extra, decode(0, 17, -22139), 1);
                DownloadStatsJson.putDownloadDetails(downloadInfo, extra);
                // A notification is shown only when the record exists, its real status is -2 and
                // it is not waiting for Wi-Fi; any other state records code 1001.
                if (downloadInfo == null || -2 != downloadInfo.getRealStatus() || downloadInfo.isPauseReserveOnWifi()) {
                    PackageUtils.putJsonSafely(extra, decode(17, 27, -17862), 1001);
                } else {
                    showNotificationFor(AdDownloadScheduler.this, downloadId, info, extra);
                }
                DownloadEventReporter.getInstance().sendAdEventWithExtra(decode(27, 57, -19774), extra, info);
            }
        }, delay * 1000);
    }

    /**
     * Install check with its own gate setting, type code 2 and skip code 1002.
     */
    private void scheduleInstallCheck(final AdDownloadInfo info, long delay) {
        final int downloadId = info.getDownloadId();
        DownloadSetting setting = DownloadSetting.obtain(downloadId);
        if (setting.optInt(decode(0, 18, 133)) != 1) {
            return;
        }
        ensureIconCached(downloadId);
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            private static short[] ENCODED = {-20155, -20155, -20139, -20130, -20154, -20129, -20131, -20130, -20144, -20139,
                    -20140, -20157, -20114, -20155, -20152, -20159, -20140, -22009, -22000, -22000, -22003, -22000,
                    -21955, -22015, -22003, -22010, -22009, -26469, -26480, -26488, -26479, -26477, -26480, -26466,
                    -26469, -26464, -26479, -26480, -26485, -26474, -26471, -26474, -26468, -26466, -26485, -26474,
                    -26480, -26479, -26464, -26485, -26483, -26490, -26464, -26484, -26473, -26480, -26488};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(downloadId);
                JSONObject extra = new JSONObject();
                PackageUtils.putJsonSafely(extra, decode(0, 17, -20175), 2);
                DownloadStatsJson.putDownloadDetails(downloadInfo, extra);
                // If the ad's app is already installed, showing the notification is skipped.
                if (PackageUtils.isAdInstalled(info)) {
                    PackageUtils.putJsonSafely(extra, decode(17, 27, -21918), 1002);
                } else {
                    showNotificationFor(AdDownloadScheduler.this, downloadId, info, extra);
                }
                DownloadEventReporter.getInstance().sendAdEventWithExtra(decode(27, 57, -26369), extra, info);
            }
        }, delay * 1000);
    }
}
