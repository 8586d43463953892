/*
 * Reacts to system broadcasts on behalf of the app downloader, choosing a path by the intent's
 * action. For two of the actions it starts DownloadHandlerService with that same action, after a
 * two-second delay on the scheduler, provided the component manager allows auto refresh of
 * unfinished tasks. For two other actions it reads a package name from the intent's data URI on
 * the CPU executor. It then tells the event listener and looks through successful downloads of one
 * MIME type for the first one matching that package. For that match it fires a notification event
 * and refreshes its notification, may pass the event to ExternalEventRouter, and after one second
 * clears the redirected save directory.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadFilter;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Character codes for every string the class needs; decode reads a slice of it, so each
     * start/end pair below must stay within this array.
     */
    private static short[] STRING_TABLE = {5087, 5108, 5100, 5109, 5111, 5108, 5114, 5119, 5065, 5118, 5112, 5118, 5106, 5101,
            5118, 5097, 20826, 20821, 20831, 20809, 20820, 20818, 20831, 20757, 20818, 20821, 20815, 20830, 20821,
            20815, 20757, 20826, 20824, 20815, 20818, 20820, 20821, 20757, 20857, 20852, 20852, 20847, 20836, 20856,
            20852, 20854, 20843, 20855, 20862, 20847, 20862, 20863, 21553, 21510, 21504, 21510, 21514, 21525, 21510,
            21511, 21571, 21505, 21521, 21516, 21506, 21511, 21504, 21506, 21520, 21527, 21571, 21514, 21517, 21527,
            21510, 21517, 21527, 21571, 21509, 21516, 21521, 21571, 21506, 21517, 21511, 21521, 21516, 21514, 21511,
            21581, 21514, 21517, 21527, 21510, 21517, 21527, 21581, 21506, 21504, 21527, 21514, 21516, 21517, 21581,
            21537, 21548, 21548, 21559, 21564, 21536, 21548, 21550, 21555, 21551, 21542, 21559, 21542, 21543, 30492,
            30483, 30489, 30479, 30482, 30484, 30489, 30547, 30484, 30483, 30473, 30488, 30483, 30473, 30547, 30492,
            30494, 30473, 30484, 30482, 30483, 30547, 30512, 30520, 30521, 30516, 30524, 30498, 30512, 30514, 30504,
            30515, 30505, 30520, 30521, 31815, 31856, 31862, 31856, 31868, 31843, 31856, 31857, 31797, 31863, 31847,
            31866, 31860, 31857, 31862, 31860, 31846, 31841, 31797, 31868, 31867, 31841, 31856, 31867, 31841, 31797,
            31859, 31866, 31847, 31797, 31860, 31867, 31857, 31847, 31866, 31868, 31857, 31803, 31868, 31867, 31841,
            31856, 31867, 31841, 31803, 31860, 31862, 31841, 31868, 31866, 31867, 31803, 31832, 31824, 31825, 31836,
            31828, 31818, 31832, 31834, 31808, 31835, 31809, 31824, 31825, 32258, 32269, 32263, 32273, 32268, 32266,
            32263, 32333, 32266, 32269, 32279, 32262, 32269, 32279, 32333, 32258, 32256, 32279, 32266, 32268, 32269,
            32333, 32307, 32290, 32288, 32296, 32290, 32292, 32294, 32316, 32290, 32295, 32295, 32294, 32295, 32502,
            32505, 32499, 32485, 32504, 32510, 32499, 32441, 32510, 32505, 32483, 32498, 32505, 32483, 32441, 32502,
            32500, 32483, 32510, 32504, 32505, 32441, 32455, 32470, 32468, 32476, 32470, 32464, 32466, 32456, 32453,
            32466, 32455, 32475, 32470, 32468, 32466, 32467};

    /**
     * Built once from the first 16 entries and used as the tag for both verbose log calls.
     */
    private static final String logTag = decode(0, 16, 5019);

    /**
     * Bound to the main looper so the one-second cleanup delay is timed there, while the cleanup
     * itself hops back to the CPU executor.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadReceiver() {
    }

    // Each character is stored XOR-ed with the given key
    private static String decode(int start, int end, int key) {
        // start is inclusive and end exclusive, so decode(0, 16, key) gives a 16-character string;
        // an end beyond the table length throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (STRING_TABLE[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Android normally passes both, but the guard keeps a null from crashing the receiver.
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Read once per broadcast; a null filter places no restriction on the first action.
        AppDownloadFilter appDownloadFilter = AppDownloadComponents.getInstance().getAppDownloadFilter();

        // Only this first action is gated by the filter; the second action below schedules the
        // service without consulting it.
        if (action.equals(decode(16, 52, 20795)) && (appDownloadFilter == null || appDownloadFilter.isEnabled())) {
            if (Logger.debug()) {
                Logger.v(logTag, decode(52, 118, 21603));
            }
            scheduleServiceAction(context, action);
        } else if (action.equals(decode(118, 153, 30589))) {
            if (Logger.debug()) {
                Logger.v(logTag, decode(153, 218, 31765));
            }
            scheduleServiceAction(context, action);
        } else if (action.equals(decode(218, 253, 32355)) || action.equals(decode(253, 291, 32407))) {
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                // Separate table for this runnable's own strings, decoded the same way as the
                // outer class.
                private short[] taskStringTable = {-21078, -21061, -21061, -21081, -21086, -21080, -21078, -21057, -21086,
                        -21084, -21083, -21020, -21059, -21083, -21073, -21019, -21078, -21083, -21073, -21063,
                        -21084, -21086, -21073, -21019, -21061, -21078, -21080, -21088, -21078, -21076, -21074,
                        -21018, -21078, -21063, -21080, -21085, -21086, -21059, -21074, -24597, -24596, -24591,
                        -24586, -24605, -24594, -24594, -24611, -24589, -24585, -24601, -24585, -24601, -24611,
                        -24601, -24596, -24605, -24608, -24594, -24601};

                private String decodeTaskString(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) (taskStringTable[start + index] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void run() {
                    // An intent with no data URI carries no package name, so nothing is done.
                    Uri dataUri = intent.getData();
                    if (dataUri == null) {
                        return;
                    }
                    // For a URI of the form "scheme:part" this returns "part", which is then
                    // compared against downloads.
                    String packageName = dataUri.getSchemeSpecificPart();
                    AppDownloadEventListener appDownloadEventListener = AppDownloadComponents.getInstance().getAppDownloadEventListener();
                    if (appDownloadEventListener != null) {
                        // The listener hears about every package event with a data URI, whether or
                        // not a matching download is found.
                        appDownloadEventListener.onPackageEvent(context, packageName);
                    }
                    // Only downloads that completed successfully and have the MIME type from the
                    // table are considered; a null list ends the task.
                    List<DownloadInfo> downloadInfos = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(decodeTaskString(0, 39, -21045));
                    if (downloadInfos == null) {
                        return;
                    }
                    for (final DownloadInfo info : downloadInfos) {
                        if (info == null) {
                            continue;
                        }
                        if (DownloadInstallHelper.isPackageMatch(info, packageName)) {
                            IDownloadNotificationEventListener notificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
                            // The listener is called only when its declared notify process name
                            // matches the current process, so a listener registered for another
                            // process is skipped.
                            if (notificationEventListener != null && DownloadUtils.isProcessNameSame(notificationEventListener.getNotifyProcessName())) {
                                // Event code 9 is sent with the matched package name and an empty
                                // extra string.
                                notificationEventListener.onNotificationEvent(9, info, packageName, "");
                            }
                            AbsNotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(info.getId());
                            if (notificationItem != null) {
                                // The existing notification for this download id is redrawn with a
                                // null argument and false.
                                notificationItem.updateNotification(null, false);
                            }
                            // Per-download setting read with a default of 0; only the exact value
                            // 1 turns on routing the package event.
                            boolean autoDeleteApk = DownloadSetting.obtain(info.getId()).optInt(decodeTaskString(39, 59, -24702), 0) == 1;
                            if (autoDeleteApk) {
                                ExternalEventRouter.getInstance().handlePackageEvent(info, packageName);
                            }
                            // The one-second delay runs through the main handler, and the file
                            // work is then resubmitted to the CPU executor so it stays off the
                            // main thread.
                            getHandler(DownloadReceiver.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                //清理劫持目录
                                                if (info.isSavePathRedirected()) {
                                                    // Only downloads whose save path was redirected have
                                                    // a directory to clear.
                                                    DownloadUtils.clearAntiHijackDir(info);
                                                }
                                            } catch (Throwable throwable) {
                                                // Any failure while clearing is printed and dropped,
                                                // so it cannot break the executor thread.
                                                throwable.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }, 1000);
                            // Stops at the first matching download, so one package event handles
                            // at most one download.
                            break;
                        }
                    }
                }
            });
        }
    }

    private void scheduleServiceAction(final Context context, final String action) {
        // When auto refresh of unfinished tasks is off, neither action starts the service.
        if (!DownloadComponentManager.needAutoRefreshUnSuccessTask()) {
            return;
        }
        // The service start is deferred by 2000 milliseconds through the component manager's
        // scheduler rather than run inside onReceive.
        DownloadComponentManager.submitScheduleTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent serviceIntent = new Intent(context, DownloadHandlerService.class);
                    serviceIntent.setAction(action);
                    // Any Throwable from starting the service is caught and printed, so a refused
                    // start does not escape the scheduled task.
                    context.startService(serviceIntent);
                } catch (Throwable me) {
                    me.printStackTrace();
                }
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Static accessor used by the package-handling runnable to reach this receiver's main-thread
     * handler.
     */
    public static Handler getHandler(DownloadReceiver receiver) {
        return receiver.mainHandler;
    }
}
