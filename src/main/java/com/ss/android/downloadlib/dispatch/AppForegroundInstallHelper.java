/*
 * Runs an install callback at once and, if the app is still not in the foreground afterwards,
 * waits for it to come to the front and runs the install again. On Android 10 (Q) and later, a
 * background app first tries to bring itself to the front. If that works, the download info is
 * marked as having shown its dialog. The foreground listener removes itself on its first call. It
 * re-runs the install, after marking the info resumed and reporting an event, only when the ad's
 * package is not yet installed.
 */
package com.ss.android.downloadlib.dispatch;

import android.os.Build;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.guide.install.InstallCallback;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.logger.Logger;

/**
 * App 处于前台安装助手
 */
public class AppForegroundInstallHelper {
    /**
     * XOR-encoded characters for the log tag and message; each decode call reads one slice of this
     * array.
     */
    private static short[] ENCODED = {5353, 5336, 5336, 5345, 5318, 5339, 5340, 5321, 5316, 5316, 5351, 5336, 5340, 5313,
            5317, 5313, 5339, 5325, 5344, 5325, 5316, 5336, 5325, 5338, 5253, 5253, 5270, 5313, 5339, 5353, 5336, 5336,
            5358, 5319, 5338, 5325, 5327, 5338, 5319, 5341, 5318, 5324, 5371, 5325, 5323, 5319, 5318, 5324, 5266, 5266,
            5266, 5571, 5618, 5618, 5579, 5612, 5617, 5622, 5603, 5614, 5614, 5581, 5618, 5622, 5611, 5615, 5611, 5617,
            5607, 5578, 5607, 5614, 5618, 5607, 5616};

    /**
     * Builds a string of end - start characters by XORing ENCODED[start..end) with key; end is
     * exclusive, so decode(51, 75, ...) yields 24 characters.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * 检测 App 是否处于前台，不在前台时尝试让 App 到前台，
     * 仍不在前台时监听 App 切换到前台后继续安装流程
     */
    public static void checkInstallOnForeground(AdDownloadInfo adDownloadInfo, InstallCallback callback) {
        // 检测是否应用是否处于前台
        boolean isAppForeground = AppStatusManager.getInstance().isAppForeground();
        // Only a background app on Android 10 or later tries to bring itself to the front; older
        // versions go straight to the second check.
        if (!isAppForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PackageUtils.bringAppToFront();
        }
        // 重新检测应用是否前台
        boolean isForegroundNow = AppStatusManager.getInstance().isAppForeground();
        // 由后台被拉回前台时进行标记
        if (!isAppForeground && isForegroundNow) {
            // adDownloadInfo may be null on this path, so the dialog flag is set only when the
            // info is present.
            if (adDownloadInfo != null) {
                adDownloadInfo.setDialogShown(true);
            }
        }
        // The install runs once here whatever the foreground state; the listener below may run it
        // a second time.
        callback.onInstall();
        // Logs the foreground flag from the second check, appended to a decoded message.
        Logger.d(decode(51, 75, 5506), decode(0, 51, 5288).concat(String.valueOf(isForegroundNow)));

        // 监听，App 切换回前台，继续流转下载流程
        AppStatusManager.AppStatusChangeListener listener = new AppStatusManager.AppStatusChangeListener() {
            private static short[] ENCODED = {13135, 13182, 13182, 13127, 13152, 13181, 13178, 13167, 13154, 13154, 13121,
                    13182, 13178, 13159, 13155, 13159, 13181, 13163, 13126, 13163, 13154, 13182, 13163, 13180,
                    10927, 10910, 10910, 10919, 10880, 10909, 10906, 10895, 10882, 10882, 10913, 10910, 10906,
                    10887, 10883, 10887, 10909, 10891, 10918, 10891, 10882, 10910, 10891, 10908, 10947, 10947,
                    10960, 10881, 10880, 10927, 10910, 10910, 10920, 10881, 10908, 10891, 10889, 10908, 10881,
                    10907, 10880, 10890, 8611, 8612, 8633, 8638, 8619, 8614, 8614, 8597, 8622, 8623, 8614, 8619,
                    8627, 8597, 8611, 8612, 8636, 8613, 8609, 8623};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onAppForeground() {
                Logger.d(decode(0, 24, 13070), decode(24, 66, 10990));
                // Unregisters itself before doing anything else, so only the first switch to the
                // foreground continues the flow.
                AppStatusManager.getInstance().unregisterAppSwitchListener(this);
                // If the package was installed in the meantime, the listener does nothing more.
                if (!PackageUtils.isAdInstalled(adDownloadInfo)) {
                    adDownloadInfo.setResumed(true);
                    DownloadEventReporter.getInstance().sendEventWithLabel(decode(66, 86, 8650), adDownloadInfo);
                    callback.onInstall();
                }
            }

            @Override
            public void onAppBackground() {
            }
        };

        // The listener is registered only while the app is still in the background; otherwise the
        // install above is the only one.
        if (!isForegroundNow) {
            AppStatusManager.getInstance().registerAppSwitchListener(listener);
        }
    }
}
