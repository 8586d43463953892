package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.appdownloader.RetryJobSchedulerService;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

/** Retries failed or Wi-Fi-reserved tasks once a usable network is back. */
public class RetryScheduler {
    private static final RetryScheduler INSTANCE = new RetryScheduler();

    public static RetryScheduler getInstance() {
        return INSTANCE;
    }

    /** Schedules a retry of the task after the "retry_schedule_delay" setting (ms, default 0). */
    public void tryStartScheduleRetry(final DownloadInfo info) {
        if (info == null) {
            return;
        }
        long delay = DownloadSetting.obtain(info).optLong("retry_schedule_delay", 0L);
        DownloadComponentManager.submitScheduleTask(new Runnable() {
            @Override
            public void run() {
                doSchedulerRetry(info.getId());
            }
        }, delay);
    }

    /** Resumes the task now when the network allows it, unless the user paused it; a task kept to Wi-Fi (or reserved for it) waits off Wi-Fi for the system's job. */
    public void doSchedulerRetry(int id) {
        if (DownloadComponentManager.getAppContext() == null) {
            return;
        }
        Downloader downloader = Downloader.getInstance(DownloadComponentManager.getAppContext());
        DownloadInfo info = downloader.getDownloadInfo(id);
        // A task the user paused (not one paused to wait for Wi-Fi) stays paused.
        if (info == null || info.getStatus() == -2 && !info.isPauseReserveOnWifi()) {
            return;
        }
        if ((info.isOnlyWifi() || info.isPauseReserveOnWifi()) && !DownloadUtils.isWifi(DownloadComponentManager.getAppContext())) {
            RetryJobSchedulerService.scheduleJob(info, 1000, true, 0);
            return;
        }
        if (DownloadUtils.isNetworkConnected(DownloadComponentManager.getAppContext())) {
            // A task reserved for Wi-Fi gets here on Wi-Fi only: resumed, its reservation is spent.
            info.stopPauseReserveOnWifi();
            downloader.resume(id);
        }
    }
}
