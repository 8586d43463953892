/*
 * Schedules, cancels and runs JobScheduler jobs that retry downloads, using each download's id as
 * the job id. scheduleJob cancels any earlier job with that id and picks a latency and an optional
 * deadline from the delay, Wi-Fi flag and reason type. It then schedules a job aimed at this
 * service and reports reserve-Wi-Fi status changes around the call. When the system starts the
 * job, onStartJob passes the job id to RetryScheduler, and cancelJob removes a job by the same id.
 * The static methods depend on DownloadComponentManager holding an app context, which onCreate
 * supplies when the system creates the service.
 */
package com.ss.android.socialbase.appdownloader;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * JobScheduler and JobService need API level 21, so callers must not use this class on older
 * platforms.
 */
@TargetApi(21)
public class RetryJobSchedulerService extends JobService {

    /**
     * Character codes for the system service names and log strings, sliced and XOR-decoded by
     * decode.
     */
    private static short[] STRING_TABLE = {5888, 5893, 5896, 5913, 5897, 5890, 5903, 5902, 5919, 5894, 5903, 5912, 7735, 7730,
            7743, 7726, 7742, 7733, 7736, 7737, 7720, 7729, 7736, 7727, 1045, 1058, 1075, 1077, 1086, 1044, 1060, 1071,
            1058, 1059, 1074, 1067, 1058, 1077, 1044, 1058, 1077, 1073, 1070, 1060, 1058, 7566, 7582, 7573, 7576, 7577,
            7560, 7569, 7576, 7645, 7576, 7567, 7567, 7645, 7576, 7567, 7567, 7614, 7570, 7577, 7576, 7645, 7616, 7645,
            -21976, -21975, -21996, -21965, -21978, -21963, -21965, -22003, -21976, -21979, -21909, -21913, -21970,
            -21981, -21913, -21894, -21913, -25669, -25716, -25699, -25701, -25712, -25670, -25718, -25727, -25716,
            -25715, -25700, -25723, -25716, -25701, -25670, -25716, -25701, -25697, -25728, -25718, -25716};

    // Each character is stored XOR-ed with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (STRING_TABLE[start + index] ^ key);
        }
        return new String(chars);
    }

    public static void cancelJob(final int id) {
        // Without an app context there is no way to reach JobScheduler, so the cancel is silently
        // skipped.
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return;
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(decode(0, 12, 5994));
            if (jobScheduler == null) {
                return;
            }
            // The id is the download id, matching what scheduleJob uses as the job id.
            jobScheduler.cancel(id);
        } catch (Throwable me) {
            me.printStackTrace();
        }
    }

    public static void scheduleJob(DownloadInfo downloadInfo, long delayMillis, boolean onlyWifi, int reasonType) {
        // A null download or a delay of zero or less schedules nothing and reports no status
        // change.
        if (downloadInfo == null || delayMillis <= 0) {
            return;
        }
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return;
        }
        // Status (2, 3) is reported before scheduling, and (3, 3) only after a successful schedule
        // below.
        if (downloadInfo.isPauseReserveOnWifi()) {
            IReserveWifiStatusListener listener = Downloader.getInstance(DownloadComponentManager.getAppContext()).getReserveWifiStatusListener();
            if (listener != null) {
                listener.onStatusChanged(downloadInfo, 2, 3);
            }
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(decode(12, 24, 7773));
            if (jobScheduler == null) {
                return;
            }

            try {
                //makesure we cancel the same job
                jobScheduler.cancel(downloadInfo.getId());
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            // Defaults: one-second minimum latency and no deadline, used when reasonType is 0 or
            // when onlyWifi is set with a reason other than 2.
            long realDelayMillis = 1000;
            long beforeDeadLineMillis = 0;
            // Example: reasonType 1, onlyWifi false, delayMillis 30000 gives latency 30000 and
            // deadline 90000; reasonType 1 with onlyWifi true keeps latency 1000 and no deadline.
            if (reasonType != 0 && (!onlyWifi || reasonType == 2)) {
                beforeDeadLineMillis = delayMillis + 60 * 1000;
                realDelayMillis = delayMillis;
            }

            // Reusing the download id as the job id lets cancelJob and the cancel above find this
            // job, and lets onStartJob map it back to the download.
            final JobInfo.Builder builder = new JobInfo.Builder(downloadInfo.getId(), new ComponentName(context.getPackageName(), RetryJobSchedulerService.class.getName()))
                    .setMinimumLatency(realDelayMillis)
                    .setRequiredNetworkType(onlyWifi ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false);

            // A deadline is only set when one was computed, so default jobs wait for the network
            // condition with no upper bound.
            if (beforeDeadLineMillis > 0) {
                builder.setOverrideDeadline(beforeDeadLineMillis);
            }
            // JobScheduler returns a positive result on success and zero on failure, which the
            // checks below rely on.
            int result = jobScheduler.schedule(builder.build());

            if (result > 0 && downloadInfo.isPauseReserveOnWifi()) {
                IReserveWifiStatusListener listener = Downloader.getInstance(DownloadComponentManager.getAppContext()).getReserveWifiStatusListener();
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo, 3, 3);
                }
            }

            if (result <= 0) {
                // Failure is only logged with the result code; the download is not notified.
                Logger.w(decode(24, 45, 1095), decode(45, 68, 7677) + result);
            }

        } catch (Throwable me) {
            // Any error from the scheduler is printed and swallowed, so callers never see an
            // exception.
            me.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Gives the static methods and the downloader an app context even when the process was
        // started just to run this job.
        DownloadComponentManager.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int startResult = super.onStartCommand(intent, flags, startId);
        // When auto reboot is disabled, the system is told not to recreate the service after
        // killing it.
        if (DownloadComponentManager.notAutoRebootService()) {
            return START_NOT_STICKY;
        }

        return startResult;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (jobParameters != null) {
            int jobID = jobParameters.getJobId();
            Logger.i(decode(85, 106, -25623), decode(68, 85, -21945) + jobID);
            // The job id is passed as the download id for the retry.
            RetryScheduler.getInstance().doSchedulerRetry(jobID);
        }
        // Returning false tells JobScheduler the work is finished on return, so the job holds no
        // wakelock and is not tracked further.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to reschedule a job that is stopped early.
        return false;
    }
}
