/*
 * Handles intents that download notifications send: each start routes one action and then the
 * service stops itself. handleIntent reads a download id from the intent, loads its DownloadInfo
 * and compares the action string against several decoded constants. Depending on the match, it
 * pauses, resumes, restarts or installs the download, opens the delete-task screen, hides the
 * notification, or retries failed tasks in the background. After most actions, the app-level
 * AppDownloadEventListener and the per-download IDownloadNotificationEventListener receive numeric
 * event codes. Every string constant is built at runtime by XOR-decoding a slice of a short table.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * A started service with no binding; all its work begins in onStartCommand and ends with stopSelf
 * in the same call.
 */
public class DownloadHandlerService extends Service {

    /**
     * Packed character codes for every string constant in this class; each constant is a [start,
     * end) slice decoded with its own key, so inserting or removing entries shifts every slice
     * after that point.
     */
    private static short[] encodedStrings = {941, 902, 926, 903, 901, 902, 904, 909, 929, 904, 903, 909, 901, 908, 923, 954, 908, 923, 927, 896, 906, 908, 2685, 2656, 2668, 2666, 2681, 2631, 2683, 2676, 2673, 2683, 2675, 2631, 2684, 2679, 2671, 2678, 2676, 2679, 2681, 2684, 2631, 2673, 2684, 2667, 3199, 3136, 3157, 3166, 3088, 3190, 3153, 3161, 3164, 3089, 8204, 8221, 8221, 8193, 8196, 8206, 8204, 8217, 8196, 8194, 8195, 8258, 8219, 8195, 8201, 8259, 8204, 8195, 8201, 8223, 8194, 8196, 8201, 8259, 8221, 8204, 8206, 8198, 8204, 8202, 8200, 8256, 8204, 8223, 8206, 8197, 8196, 8219, 8200, 1843, 1842, 1833, 1844, 1851, 1844, 1854, 1852, 1833, 1844, 1842, 1843, 1794, 1854, 1841, 1844, 1854, 1846, 1794, 1844, 1843, 1838, 1833, 1852, 1841, 1841, 1794, 1852, 1832, 1833, 1842, 1794, 1854, 1852, 1843, 1854, 1848, 1841, 3074, 3081, 3078, 3077, 3083, 3074, 3128, 3081, 3080, 3091, 3086, 3073, 3086, 3076, 3078, 3091, 3086, 3080, 3081, 3128, 3090, 3086, 4339, 4334, 4322, 4324, 4343, 4297, 4341, 4346, 4351, 4341, 4349, 4297, 4338, 4345, 4321, 4344, 4346, 4345, 4343, 4338, 4297, 4351, 4338, 4325, 2603, 2614, 2618, 2620, 2607, 2577, 2605, 2594, 2599, 2605, 2597, 2577, 2602, 2593, 2617, 2592, 2594, 2593, 2607, 2602, 2577, 2599, 2602, 2621, 1654, 1643, 1639, 1633, 1650, 1612, 1648, 1663, 1658, 1648, 1656, 1612, 1655, 1660, 1636, 1661, 1663, 1660, 1650, 1655, 1612, 1639, 1642, 1635, 1654, 4625, 4620, 4608, 4614, 4629, 4651, 4626, 4614, 4635, 4633, 4651, 4634, 4635, 4608, 4637, 4626, 4637, 4631, 4629, 4608, 4637, 4635, 4634, 5444, 5445, 5470, 5443, 5452, 5443, 5449, 5451, 5470, 5443, 5445, 5444, 5493, 5445, 5466, 5470, 5493, 5400, 9948, 9939, 9945, 9935, 9938, 9940, 9945, 9875, 9934, 9934, 9875, 9940, 9939, 9929, 9944, 9939, 9929, 9875, 9948, 9950, 9929, 9940, 9938, 9939, 9875, 9977, 9970, 9962, 9971, 9969, 9970, 9980, 9977, 9954, 9982, 9969, 9972, 9982, 9974, 9954, 9982, 9970, 9971, 9961, 9976, 9971, 9961, 339, 348, 342, 320, 349, 347, 342, 284, 321, 321, 284, 347, 348, 326, 343, 348, 326, 284, 339, 337, 326, 347, 349, 348, 284, 374, 381, 357, 380, 382, 381, 371, 374, 365, 381, 354, 375, 380, 7796, 7803, 7793, 7783, 7802, 7804, 7793, 7739, 7782, 7782, 7739, 7804, 7803, 7777, 7792, 7803, 7777, 7739, 7796, 7798, 7777, 7804, 7802, 7803, 7739, 7761, 7770, 7746, 7771, 7769, 7770, 7764, 7761, 7754, 7766, 7769, 7772, 7766, 7774, 7754, 7767, 7745, 7771, 5132, 5133, 5181, 5130, 5131, 5126, 5127, 5181, 5132, 5133, 5142, 5131, 5124, 5131, 5121, 5123, 5142, 5131, 5133, 5132, 2733, 2726, 2729, 2730, 2724, 2733, 2711, 2726, 2727, 2748, 2721, 2734, 2721, 2731, 2729, 2748, 2721, 2727, 2726, 2711, 2749, 2721, 1273, 1270, 1276, 1258, 1271, 1265, 1276, 1206, 1259, 1259, 1206, 1265, 1270, 1260, 1277, 1270, 1260, 1206, 1273, 1275, 1260, 1265, 1271, 1270, 1206, 1244, 1239, 1231, 1238, 1236, 1239, 1241, 1244, 1223, 1244, 1245, 1236, 1245, 1228, 1245, 7622, 7625, 7619, 7637, 7624, 7630, 7619, 7561, 7636, 7636, 7561, 7630, 7625, 7635, 7618, 7625, 7635, 7561, 7622, 7620, 7635, 7630, 7624, 7625, 7561, 7651, 7656, 7664, 7657, 7659, 7656, 7654, 7651, 7672, 7663, 7662, 7651, 7650, 399, 384, 394, 412, 385, 391, 394, 448, 391, 384, 410, 395, 384, 410, 448, 399, 397, 410, 391, 385, 384, 448, 428, 417, 417, 442, 433, 429, 417, 419, 446, 418, 427, 442, 427, 426, 2752, 2767, 2757, 2771, 2766, 2760, 2757, 2703, 2760, 2767, 2773, 2756, 2767, 2773, 2703, 2752, 2754, 2773, 2760, 2766, 2767, 2703, 2796, 2788, 2789, 2792, 2784, 2814, 2796, 2798, 2804, 2799, 2805, 2788, 2789, -631, -632, -587, -622, -633, -620, -622, -603, -631, -629, -629, -633, -632, -638};

    /**
     * Static fields initialise in textual order, so encodedStrings must stay declared above TAG or
     * decodeString would read a null array during class loading.
     */
    private static final String TAG = decodeString(0, 22, 1001);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is only usable through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the app context before any start command, so the Downloader calls and the
        // retry task can use DownloadComponentManager.getAppContext().
        DownloadComponentManager.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (Logger.debug()) {
            Logger.d(TAG, decodeString(588, 602, -538));
        }
        // The boolean result is ignored; the service stops right after, so any work handleIntent
        // posts to an executor must not rely on this service instance.
        handleIntent(intent);
        stopSelf();
        // START_NOT_STICKY means the system will not recreate the service to redeliver a lost
        // intent after a kill.
        return Service.START_NOT_STICKY;
    }

    /**
     * Returns true only from the retry branch; every other branch, including ones that did their
     * work, falls through to return false. A null intent or empty action returns false before
     * anything is read.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        final String downloadAction = intent.getAction();
        if (TextUtils.isEmpty(downloadAction)) {
            return false;
        }
        // The id extra defaults to 0 when absent, and that value is still used for the listener
        // and info lookups below.
        final int downloadId = intent.getIntExtra(decodeString(179, 203, 2638), 0);
        intent.getIntExtra(decodeString(203, 228, 1555), 0);
        final AppDownloadEventListener appDownloadEventListener = AppDownloadComponents.getInstance().getAppDownloadEventListener();
        final IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(this).getDownloadNotificationEventListener(downloadId);
        // This cancel runs before the DownloadInfo lookup, so it happens even when the id has no
        // stored info and the method then returns false.
        if (intent.getBooleanExtra(decodeString(228, 251, 4724), false)) {
            if (DownloadSetting.obtain(downloadId).optInt(decodeString(251, 269, 5418)) == 1) {
                DownloadNotificationManager.getInstance().cancelNotification(downloadId);
            }
        }

        // Every action branch needs the stored info; without it nothing beyond the optional cancel
        // above is done.
        DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return false;
        }
        if (downloadAction.equals(decodeString(269, 316, 9917))) {
            handleFailedClick(downloadInfo, appDownloadEventListener, downloadNotificationEventListener);
        } else if (downloadAction.equals(decodeString(316, 354, 306))) {
            handleNotificationAction(this, downloadInfo,
                    appDownloadEventListener, downloadNotificationEventListener);
        } else if (downloadAction.equals(decodeString(354, 397, 7701))) {
            // A status of 0 returns early, without calling handleNotificationAction or touching
            // the notification.
            if (downloadInfo.getStatus() == 0) {
                return false;
            }
            handleNotificationAction(this, downloadInfo,
                    appDownloadEventListener, downloadNotificationEventListener);
            // The status is read after handleNotificationAction runs, so it reflects any change
            // that call made to this object. The setting defaults to 0, so an absent value allows
            // hiding.
            if (downloadInfo.isDownloadOverStatus() && DownloadSetting.obtain(downloadId).optInt(decodeString(397, 417, 5218), 0) == 0) {
                // Example: with this setting at 2 and status -1 the inner test is true, its
                // negation false, and the notification stays; with the setting at 1 and status -1
                // it is hidden and cancelled.
                if (!(DownloadSetting.obtain(downloadId).optInt(decodeString(417, 439, 2760)) >= 2
                        && downloadInfo.getStatus() == -1)) //在允许失败继续下载的情况下，失败后不隐藏通知和取消通知
                {
                    DownloadNotificationManager.getInstance().hideNotification(downloadId);
                    DownloadNotificationManager.getInstance().cancelNotification(downloadId);
                }
            }
        } else if (downloadAction.equals(decodeString(439, 479, 1176))) {
            showDeleteTaskPage(downloadInfo, appDownloadEventListener, downloadNotificationEventListener);
        } else if (downloadAction.equals(decodeString(479, 517, 7591))) {
            DownloadNotificationManager.getInstance().hideNotification(downloadId);
        } else if (downloadAction.equals(decodeString(517, 553, 494)) ||
                downloadAction.equals(decodeString(553, 588, 2721))) {
            // Two different actions share this retry path; the work runs on the CPU executor, so
            // stopSelf can follow at once.
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                // A second table local to the runnable, decoded with its own keys in the same XOR
                // scheme as the outer class.
                private final short[] retryEncodedStrings = {-18408, -18423, -18423, -18411, -18416, -18406, -18408, -18419, -18416,
                        -18410, -18409, -18346, -18417, -18409, -18403, -18345, -18408, -18409, -18403, -18421, -18410,
                        -18416, -18403, -18345, -18423, -18408, -18406, -18414, -18408, -18402, -18404, -18348, -18408,
                        -18421, -18406, -18415, -18416, -18417, -18404, -20480, -20476, -20480, -20472, -20430, -20455,
                        -20460, -20451, -20472, -20430, -20451, -20479, -20470};

                // 按异或解码 retryEncodedStrings 中的一段字符
                private String decodeRetryString(int start, int end, int key) {
                    // end must be at least start and within the table; otherwise array creation or
                    // indexing throws.
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++)
                        chars[i] = (char) (retryEncodedStrings[start + i] ^ key);
                    return new String(chars);
                }

                @Override
                public void run() {
                    try {
                        // Two decoded strings are passed as the argument list to
                        // restartAllFailedDownloadTasks; any exception is caught and printed so
                        // the executor thread is not ended by it.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(decodeRetryString(0, 39, -18311));
                        list.add(decodeRetryString(39, 52, -20371));
                        Downloader.getInstance(DownloadComponentManager.getAppContext()).restartAllFailedDownloadTasks(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Gives the registered click callback the first chance to handle a failed-state click. If
     * there is no callback, the callback throws, or it returns false, the fallback runs: it opens
     * the delete-task activity, hides the notification and reports event 7. It mirrors
     * showDeleteTaskPage, except that its id extra name is decoded from a different slice.
     */
    private void handleFailedClick(DownloadInfo downloadInfo, AppDownloadEventListener appDownloadEventListener, IDownloadNotificationEventListener downloadNotificationEventListener) {
        int downloadId = downloadInfo.getId();
        boolean ret = false;
        INotificationClickCallback notificationClickCallback = DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
        if (notificationClickCallback != null) {
            try {
                ret = notificationClickCallback.onClickWhenUnSuccess(downloadInfo);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        if (!ret) {
            Intent deleteIntent = new Intent(this, DownloadTaskDeleteActivity.class);
            deleteIntent.putExtra(decodeString(155, 179, 4246), downloadId);
            // A Service is not an Activity context, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(deleteIntent);
            DownloadNotificationManager.getInstance().hideNotification(downloadId);
            // The download time is refreshed before the listeners run, so they receive the updated
            // value.
            downloadInfo.updateDownloadTime();
            if (appDownloadEventListener != null) {
                appDownloadEventListener.onDownloadEvent(downloadId, 7, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
            }
            if (downloadNotificationEventListener != null) {
                downloadNotificationEventListener.onNotificationEvent(7, downloadInfo, "", "");
            }
        }
    }

    /**
     * Unlike handleFailedClick, this always opens the delete-task activity, with no callback
     * check, then hides the notification and sends event 7 to both listeners when present.
     */
    private void showDeleteTaskPage(DownloadInfo download,
                                           AppDownloadEventListener appDownloadEventListener,
                                           IDownloadNotificationEventListener downloadEventListener) {
        int downloadId = download.getId();
        Intent deleteIntent = new Intent(this, DownloadTaskDeleteActivity.class);
        deleteIntent.putExtra(decodeString(22, 46, 2584), downloadId);
        deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(deleteIntent);
        DownloadNotificationManager.getInstance().hideNotification(downloadId);
        download.updateDownloadTime();
        if (appDownloadEventListener != null) {
            appDownloadEventListener.onDownloadEvent(downloadId, 7, "", download.getStatus(), download.getDownloadTime());
        }
        if (downloadEventListener != null) {
            downloadEventListener.onNotificationEvent(7, download, "", "");
        }
    }

    /**
     * When needInstall is true, the notification click callback may take over by returning true
     * from onClickWhenSuccess. If needInstall is false, or the callback is absent, throws or
     * returns false, the install helper runs instead. An install result of 0 shows a short toast
     * with decoded text.
     */
    private static void handleSuccessClick(Context context, int downloadId, boolean needInstall) {
        boolean ret = false;
        if (needInstall) {
            INotificationClickCallback notificationClickCallback = DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
            if (notificationClickCallback != null) {
                try {
                    // Only the id reaches this method, so the info is loaded again; if it is null
                    // the callback is skipped, ret stays false and the install path runs.
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        ret = notificationClickCallback.onClickWhenSuccess(downloadInfo);
                    }
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        if (!ret) {
            int installRet = DownloadInstallHelper.installWithCallback(context, downloadId, true);
            if (installRet == 0) {
                Toast.makeText(context, decodeString(46, 56, 3120), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Skips all work when info is null or neither listener exists. Otherwise, on the CPU executor,
     * it checks for the file at savePath/name and reports event 3 with the package name, if any.
     * pkgName stays empty when no app context is registered or package info cannot be obtained.
     */
    private static void checkDownloadedApk(final Context context, final AppDownloadEventListener handler, final DownloadInfo info) {
        if (info == null) {
            return;
        }
        final IDownloadNotificationEventListener downloadEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
        if (handler == null && downloadEventListener == null) {
            return;
        }
        DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No event is sent when the file is missing, so listeners hear nothing in that
                    // case.
                    File apkFile = new File(info.getSavePath(), info.getName());
                    if (apkFile.exists()) {
                        try {
                            String pkgName = "";
                            Context context = DownloadComponentManager.getAppContext();
                            if (context != null) {
                                PackageInfo packageInfo = DownloadInstallHelper.getOrParsePackageInfo(info, apkFile);
                                if (packageInfo != null) {
                                    pkgName = packageInfo.packageName;
                                }
                            }

                            if (handler != null) {
                                // The status argument is the literal -3, not info.getStatus(), so
                                // the event always reports the success state.
                                handler.onDownloadEvent(info.getId(), 3, pkgName, -3, info.getDownloadTime());
                            }
                            if (downloadEventListener != null) {
                                downloadEventListener.onNotificationEvent(3, info, pkgName, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the wait-for-wifi pause only when the device is on wifi now and the flag is set;
     * otherwise the info is left unchanged.
     */
    private static void stopWifiPauseReserve(final Context context, DownloadInfo info) {
        if (DownloadUtils.isWifi(context.getApplicationContext()) && info.isPauseReserveOnWifi()) {
            info.stopPauseReserveOnWifi();
        }
    }

    /**
     * Public and static, so it can run with any Context, not just this service. A matching mime
     * type can let the click callback consume the click before the status switch when the package
     * is already installed. The switch maps the status to an action: 1 to 5 pause, -1 and -4
     * restart, -2 resumes or re-enqueues, and -3 installs. Any other status does nothing.
     */
    public static void handleNotificationAction(final Context context, final DownloadInfo downloadInfo,
                                           AppDownloadEventListener appDownloadEventListener, IDownloadNotificationEventListener eventListener) {
        int downloadId = downloadInfo.getId();
        INotificationClickCallback notificationClickCallback = DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
        String mimeType = downloadInfo.getMimeType();
        // Calling equals on the decoded constant keeps a null mime type from throwing; null just
        // skips this check.
        if (decodeString(56, 95, 8301).equals(mimeType)) {
            if (notificationClickCallback != null) {
                if (DownloadInstallHelper.isAlreadyInstalled(context, downloadInfo, false)) {
                    if (notificationClickCallback.onClickWhenInstalled(downloadInfo)) {
                        return;
                    }
                }
            }
        }
        int curStatus = downloadInfo.getStatus();
        switch (curStatus) {
            case 1: // 正在下载点击则暂停
            case 2:
            case 3:
            case 4:
            case 5:
                // The pause is issued before the wifi reservation is cleared, and the event status
                // is read afterwards, so listeners see whatever status the pause left on this
                // object.
                Downloader.getInstance(context).pause(downloadId);
                stopWifiPauseReserve(context, downloadInfo);
                if (appDownloadEventListener != null) {
                    appDownloadEventListener.onDownloadEvent(downloadId, 5, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (eventListener != null) {
                    eventListener.onNotificationEvent(5, downloadInfo, "", "");
                }
                break;

            case -1: // 失败状态点击重新下载
            case -4:
                // When this setting is 2 or more, the only-wifi flag is cleared before restarting,
                // so the restarted task is no longer marked wifi-only.
                if (DownloadSetting.obtain(downloadId).optInt(decodeString(133, 155, 3175)) >= 2) {
                    if (downloadInfo.isOnlyWifi()) {
                        downloadInfo.setOnlyWifi(false);
                    }
                }

                // Both failure statuses restart regardless of the setting; this branch sends no
                // listener events.
                Downloader.getInstance(context).restart(downloadId);
                break;

            case -2:
                // Resumes in place when the dispatcher says the task can resume; otherwise the
                // info is enqueued again through the install helper with the flags true and false.
                if (com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher.getInstance().canResume(downloadId))
                    Downloader.getInstance(context).resume(downloadId);
                else
                    DownloadInstallHelper.enqueueDownload(downloadInfo, true, false);
                if (appDownloadEventListener != null) {
                    appDownloadEventListener.onDownloadEvent(downloadId, 6, "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (eventListener != null) {
                    eventListener.onNotificationEvent(6, downloadInfo, "", "");
                }
                break;

            case -3: {
                // Uses the registered app context rather than the caller's context, then starts
                // the background APK check, which reports event 3 later.
                handleSuccessClick(DownloadComponentManager.getAppContext(), downloadId, true);
                checkDownloadedApk(context, appDownloadEventListener, downloadInfo);

                boolean hasDelay = false;
                // The setting defaults to 1, so when it is absent the notification is hidden at
                // once. Only a value of 0 with an existing item records the install click and
                // refreshes the item to status -3 instead of hiding it.
                if (DownloadSetting.obtain(downloadId).optInt(decodeString(95, 133, 1885), 1) == 0) {
                    AbsNotificationItem item = DownloadNotificationManager.getInstance().getNotificationItem(downloadId);
                    if (item != null) {
                        hasDelay = true;
                        item.recordClickInstall();
                        item.refreshStatus(-3, null, false, true);
                    }
                }
                if (!hasDelay) {
                    DownloadNotificationManager.getInstance().hideNotification(downloadId);
                }
                break;
            }
        }
    }

    // 按异或解码 encodedStrings 中的一段字符
    private static String decodeString(int start, int end, int key) {
        // Each entry in [start, end) is XORed with key and cast to char, keeping the low 16 bits,
        // so negative entries paired with negative keys still yield valid characters.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++)
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        return new String(chars);
    }
}
