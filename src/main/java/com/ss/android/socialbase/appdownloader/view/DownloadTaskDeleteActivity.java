/*
 * Shows a confirmation dialog over an invisible window for a download that is still running, so
 * the user can either cancel the task or switch it to Wi-Fi-only. The Wi-Fi choice appears only
 * when a per-task setting allows it, the device is off Wi-Fi, and bytes remain to fetch. onCreate
 * zeroes the window alpha, and onResume reads the current intent, builds the dialog once, then
 * shows it or finishes if none could be built. Every button and the cancel path finish the
 * activity. Cancelling notifies the app's event listener and the task's notification listener
 * before asking the downloader to cancel.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.ss.android.socialbase.appdownloader.ResourceUtils;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadFilter;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogController;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

/**
 * 下载中途删除下载任务的界面
 */
public class DownloadTaskDeleteActivity extends Activity {
    /**
     * Packed character data read only through decodeString; each string the class uses sits in its
     * own contiguous index range.
     */
    private static short[] encodedStrings = new short[]{2459, 2438, 2442, 2444, 2463, 2465, 2461, 2450, 2455, 2461, 2453, 2465, 2458, 2449, 2441, 2448, 2450, 2449, 2463, 2458, 2465, 2455, 2458, 2445, 7692, 7725, 7716, 7725, 7740, 7725, 7689, 7723, 7740, 7713, 7742, 7713, 7740, 7729, 8842, 8878, 8884, 8884, 8878, 8873, 8864, 8935, 8870, 8887, 8887, 8841, 8870, 8874, 8866, 8956, 8935, 8884, 8876, 8878, 8887, 8887, 8878, 8873, 8864, 8935, 8879, 8870, 8873, 8867, 8875, 8866, 3167, 3167, 3188, 3146, 3163, 3163, 3151, 3140, 3164, 3141, 3143, 3140, 3146, 3151, 3150, 3161, 3188, 3141, 3140, 3167, 3138, 3149, 3138, 3144, 3146, 3167, 3138, 3140, 3141, 3188, 3151, 3140, 3164, 3141, 3143, 3140, 3146, 3151, 3188, 3151, 3150, 3143, 3150, 3167, 3150, 8906, 8906, 8929, 8927, 8910, 8910, 8922, 8913, 8905, 8912, 8914, 8913, 8927, 8922, 8923, 8908, 8929, 8906, 8919, 8910, 4935, 4935, 4972, 4946, 4931, 4931, 4951, 4956, 4932, 4957, 4959, 4956, 4946, 4951, 4950, 4929, 4972, 4959, 4946, 4945, 4950, 4959, 4972, 4956, 4952, 4090, 4090, 4049, 4079, 4094, 4094, 4074, 4065, 4089, 4064, 4066, 4065, 4079, 4074, 4075, 4092, 4049, 4066, 4079, 4076, 4075, 4066, 4049, 4077, 4079, 4064, 4077, 4075, 4066, 2076, 2078, 2065, 2076, 2074, 2067, 2080, 2056, 2070, 2059, 2071, 2080, 2065, 2074, 2059, 2080, 2064, 2063, 2059, 7228, 7228, 7191, 7209, 7224, 7224, 7212, 7207, 7231, 7206, 7204, 7207, 7209, 7212, 7213, 7226, 7191, 7204, 7209, 7210, 7213, 7204, 7191, 7226, 7213, 7227, 7213, 7226, 7230, 7213, 7191, 7231, 7201, 7214, 7201, 2537, 2537, 2498, 2556, 2541, 2541, 2553, 2546, 2538, 2547, 2545, 2546, 2556, 2553, 2552, 2543, 2498, 2545, 2556, 2559, 2552, 2545, 2498, 2558, 2556, 2547, 2558, 2552, 2545, 2498, 2553, 2548, 2543, 2552, 2558, 2537, 2545, 2532, 9377, 9377, 9354, 9396, 9381, 9381, 9393, 9402, 9378, 9403, 9401, 9402, 9396, 9393, 9392, 9383, 9354, 9383, 9392, 9382, 9376, 9400, 9392, 9354, 9404, 9403, 9354, 9378, 9404, 9395, 9404};

    /**
     * Builds a string of length end - start by XOR-ing each short in encodedStrings[start, end)
     * with key and narrowing to char. Callers pass fixed ranges that follow one another through
     * the array, e.g. 0–24, 24–38, 38–70.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        int index = 0;
        do {
            // The exit check comes before the write, so a zero-length range returns an empty
            // string at once.
            if (index >= end - start) {
                return new String(chars);
            }
            chars[index] = (char) (key ^ DownloadTaskDeleteActivity.encodedStrings[start + index]);
            ++index;
        } while (true);
    }

    /**
     * Snapshot taken in onResume from getIntent(), which onNewIntent replaces.
     */
    private Intent intent;
    /**
     * Built at most once per activity instance; once it is non-null, showDeleteDialog does nothing
     * on later resumes.
     */
    private DialogController dialogController;

    private void showDeleteDialog() {
        if (dialogController == null && intent != null) {
            try {
                // The id defaults to 0 when the extra is missing. An id with no DownloadInfo makes
                // the method return without a dialog, so onResume finishes the activity.
                final int downloadId = intent.getIntExtra(DownloadTaskDeleteActivity.decodeString(0, 24, 2558), 0);
                final DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(downloadId);
                if (downloadInfo == null) {
                    return;
                }
                final String title = downloadInfo.getTitle();
                // A task without a title gets no dialog; only a warning is logged.
                if (TextUtils.isEmpty(title)) {
                    Log.w(DownloadTaskDeleteActivity.decodeString(24, 38, 7752), DownloadTaskDeleteActivity.decodeString(38, 70, 8903));
                    return;
                }
                // The resource is used as a format pattern with the task title substituted into
                // it.
                String message = String.format(this.getString(ResourceUtils.getStringId(this, DownloadTaskDeleteActivity.decodeString(70, 115, 3115))), title);
                // An app-supplied filter may provide its own dialog builder; a null filter or a
                // null builder falls back to DefaultDialogBuilder.
                AppDownloadFilter appDownloadFilter = AppDownloadComponents.getInstance().getAppDownloadFilter();
                DialogBuilder dialogBuilder = null;
                if (appDownloadFilter != null) {
                    dialogBuilder = appDownloadFilter.createDialogBuilder(this);
                }
                if (dialogBuilder == null) {
                    dialogBuilder = new DefaultDialogBuilder(this);
                }
                int titleId = ResourceUtils.getStringId(this, DownloadTaskDeleteActivity.decodeString(115, 135, 8894));
                int positiveTextId = ResourceUtils.getStringId(this, DownloadTaskDeleteActivity.decodeString(135, 160, 4915));
                int negativeTextId = ResourceUtils.getStringId(this, DownloadTaskDeleteActivity.decodeString(160, 189, 3982));
                // All three conditions must hold: the task setting equals 1 (default 0), the
                // network check passes, and the download is unfinished. For example, 40 of 100
                // bytes with the setting at 1 gives the Wi-Fi variant, while 100 of 100 keeps the
                // plain delete dialog.
                boolean offerWifiOnly = DownloadSetting.obtain(downloadInfo.getId()).optInt(DownloadTaskDeleteActivity.decodeString(189, 208, 2175), 0) == 1 && DownloadUtils.isNoWifiAndInNet() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes();
                if (offerWifiOnly) {
                    positiveTextId = ResourceUtils.getStringId(this, DownloadTaskDeleteActivity.decodeString(208, 243, 7240));
                    negativeTextId = ResourceUtils.getStringId(this, DownloadTaskDeleteActivity.decodeString(243, 281, 2461));
                    // In Wi-Fi mode the message is a fixed string with no title substitution.
                    message = this.getResources().getString(ResourceUtils.getStringId(this, DownloadTaskDeleteActivity.decodeString(281, 312, 9429)));
                }
                // Final copy so the anonymous listeners below can read it.
                final boolean wifiOnlyMode = offerWifiOnly;
                dialogBuilder.setTitle(titleId).setMessage(message).setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // In Wi-Fi mode the positive button keeps the download and reruns it with
                        // the only-Wi-Fi flag set. In plain mode the positive button is the delete
                        // action.
                        if (wifiOnlyMode) {
                            // Restart the task so that it continues only on Wi-Fi
                            downloadInfo.setOnlyWifi(true);
                            Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                            Handler handler = new Handler(Looper.getMainLooper());
                            // The resume runs 100 ms later on the main looper, after finish()
                            // below has already been called; the activity is used only as a
                            // context there.
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                }
                            }, 100L);
                        } else {
                            DownloadTaskDeleteActivity.cancelDownloadFromActivity(DownloadTaskDeleteActivity.this, downloadInfo, downloadId);
                        }
                        DownloadTaskDeleteActivity.this.finish();
                    }
                }).setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The negative button cancels only in Wi-Fi mode, where it is the delete
                        // choice. In plain mode it just closes and the download keeps running.
                        if (wifiOnlyMode) {
                            DownloadTaskDeleteActivity.cancelDownloadFromActivity(DownloadTaskDeleteActivity.this, downloadInfo, downloadId);
                        }
                        DownloadTaskDeleteActivity.this.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Back or another dismissal closes the activity without touching the
                        // download.
                        DownloadTaskDeleteActivity.this.finish();
                    }
                });
                // create() only builds the dialog; onResume decides whether to show it.
                this.dialogController = dialogBuilder.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Alpha 0 hides the activity's own window so only the dialog is seen.
     */
    private void makeWindowTransparent() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.0f;
        window.setAttributes(layoutParams);
    }

    /**
     * Static entry point that the anonymous listeners use to reach the private cancel logic.
     */
    public static void cancelDownloadFromActivity(DownloadTaskDeleteActivity activity, DownloadInfo downloadInfo, int downloadId) {
        activity.cancelDownload(downloadInfo, downloadId);
    }

    /**
     * Order: the app event listener hears of the cancel first, then the task's notification
     * listener gets event 10. The downloader cancel runs only when an app context is available.
     */
    private void cancelDownload(DownloadInfo downloadInfo, int downloadId) {
        final AppDownloadEventListener appDownloadEventListener = AppDownloadComponents.getInstance().getAppDownloadEventListener();
        if (appDownloadEventListener != null) {
            appDownloadEventListener.onCancelDownload(downloadInfo);
        }
        final IDownloadNotificationEventListener iDownloadNotificationEventListener = Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadNotificationEventListener(downloadId);
        if (iDownloadNotificationEventListener != null) {
            iDownloadNotificationEventListener.onNotificationEvent(10, downloadInfo, "", "");
        }
        if (DownloadComponentManager.getAppContext() != null) {
            Downloader.getInstance(DownloadComponentManager.getAppContext()).cancel(downloadId);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.makeWindowTransparent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The next onResume reads this intent. If a dialog was already built, though,
        // showDeleteDialog skips it, so a new task id is not picked up by this instance.
        this.setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.intent = this.getIntent();
        this.showDeleteDialog();
        DialogController dialogController = this.dialogController;
        // A built dialog is shown unless already visible. A missing one means the task or title
        // could not be resolved, so the activity closes.
        if (dialogController != null && !dialogController.isShowing()) {
            this.dialogController.show();
        } else if (this.dialogController == null) {
            this.finish();
        }
    }

}
