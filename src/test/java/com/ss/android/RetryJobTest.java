package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.DownloadRequestBuilder;
import com.ss.android.socialbase.appdownloader.RetryJobSchedulerService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10 (retry part): a failed task gets a retry job, and the job's run downloads it again. */
@RunWith(RobolectricTestRunner.class)
public class RetryJobTest {
    @Test
    public void failedTaskIsRetriedByItsJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            host.failOnce.add("/retry.apk");
            String url = host.serve("/retry.apk", SsHost.bytes(4096));
            final Downloader downloader = Downloader.getInstance(app);
            final int id = AppDownloadComponents.getInstance().submitRequest(new DownloadRequestBuilder(app, url)
                    .name("retry.apk").savePath(app.getCacheDir().getAbsolutePath()));
            assertTrue(SsHost.await(() -> downloader.getDownloadInfo(id).getStatus() == -1, 10000));

            RetryJobSchedulerService.scheduleJob(downloader.getDownloadInfo(id), 30_000, false, 1);
            JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo job = shadowOf(scheduler).getPendingJob(id);
            assertEquals(30_000, job.getMinLatencyMillis());
            assertEquals(RetryJobSchedulerService.class.getName(), job.getService().getClassName());

            // What the service's onStartJob runs for the job's id.
            RetryScheduler.getInstance().doSchedulerRetry(job.getId());
            assertTrue("status " + downloader.getDownloadInfo(id).getStatus() + ", connected "
                            + com.ss.android.socialbase.downloader.utils.DownloadUtils.isNetworkConnected(app),
                    SsHost.await(() -> downloader.getDownloadInfo(id).getStatus() == -3, 10000));
        }
    }
}
