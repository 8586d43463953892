/*
 * Tries to install a finished download when its conditions hold, then reports the outcome to any
 * registered listeners. notifyInstalledIfPresent decides on the calling thread whether to call
 * DownloadInstallHelper.installWithCallback or to use the value 2. It then hands a task to the CPU
 * thread executor. That task runs only if an app-level or per-download notification listener is
 * registered and the saved file exists. It resolves the package info and sends an event with a
 * package name to each non-null listener, and the install result decides which package name is
 * sent.
 */
package com.ss.android.socialbase.appdownloader.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

public class InstallNotifier {

    // Decodes an XOR-obfuscated string from the encoded table.
    private static String decodeString(int startIndex, int endIndex, int xorKey) {
        // Builds a string of endIndex - startIndex characters, each one the table entry at that
        // offset XOR-ed with xorKey. The range is half-open, so endIndex itself is excluded, and
        // an index outside the table throws ArrayIndexOutOfBoundsException.
        char[] result = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            result[i] = (char) (encodedStrings[startIndex + i] ^ xorKey);
        }
        return new String(result);
    }

    /**
     * Read only through decodeString. The two ranges used in this class meet at index 39, so
     * together they cover all 63 entries.
     */
    private static short[] encodedStrings = {1832, 1849, 1849, 1829, 1824, 1834, 1832, 1853, 1824, 1830, 1831, 1894, 1855, 1831, 1837, 1895, 1832, 1831, 1837, 1851, 1830, 1824, 1837, 1895, 1849, 1832, 1834, 1826, 1832, 1838, 1836, 1892, 1832, 1851, 1834, 1825, 1824, 1855, 1836, 6978, 6998, 6999, 6988, 7036, 6986, 6989, 6992, 6999, 6978, 6991, 6991, 7036, 6996, 6987, 6982, 6989, 7036, 6993, 6982, 6992, 6998, 6990, 6982};

    public static void notifyInstalledIfPresent(DownloadInfo info) {
        Context context = DownloadComponentManager.getAppContext();
        int v;
        // Because && binds tighter than ||, this reads as: (not auto-resumed, or shown for network
        // resume) and not skipped and mime type non-empty and equal to the decoded value; OR the
        // per-download setting equals 1. That setting alone starts the install, even when the mime
        // type does not match.
        if((!info.isAutoResumed()
                || info.isShowNotificationForNetworkResumed())
                && !DownloadInstallHelper.shouldSkipInstall(info.getExtra())
                && !TextUtils.isEmpty(info.getMimeType())
                && info.getMimeType().equals(decodeString(0, 39, 1865))
                || DownloadSetting.obtain(info.getId()).optInt(decodeString(39, 63, 6947), 0) == 1) {
            v = DownloadInstallHelper.installWithCallback(context, info.getId(), false);
        } else {
            // With no install attempt the mode is 2, which the background task treats the same as
            // every result other than 1.
            v = 2;
        }
        int installMode = v;

        // The listener lookups, file check and package parsing run off the calling thread, so this
        // method returns before any event is sent.
        DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppDownloadEventListener listener = AppDownloader.getInstance().getAppDownloadEventListener();
                IDownloadNotificationEventListener notificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
                // With no listener registered the task does nothing and skips the file check and
                // the parsing.
                if(listener != null || notificationEventListener != null) {
                    // The file is the save directory plus the file name; if it is missing,
                    // reporting is skipped without any error.
                    File apk = new File(info.getSavePath(), info.getName());
                    if(apk.exists()) {
                        try {
                            PackageInfo packageInfo = DownloadInstallHelper.getOrParsePackageInfo(info, apk);
                            if(packageInfo != null) {
                                // The parsed package name is used when the install call returned 1
                                // or the download has no stored name; otherwise the stored name
                                // wins. Example: mode 2 with a non-empty stored name sends the
                                // stored name.
                                String packageName = installMode != 1 && !TextUtils.isEmpty(info.getPackageName())?info.getPackageName():packageInfo.packageName;
                                if(listener != null) {
                                    // Event code 1 and status -3 are passed as they are, together
                                    // with the download time.
                                    listener.onDownloadEvent(info.getId(), 1, packageName, -3, info.getDownloadTime());
                                }

                                if(notificationEventListener != null) {
                                    notificationEventListener.onNotificationEvent(1, info, packageName, "");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from the first listener is printed and
                            // swallowed; if the first listener throws, the notification listener
                            // is not called.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
