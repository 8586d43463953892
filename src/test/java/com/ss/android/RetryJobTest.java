package com.ss.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.DownloadRequestBuilder;
import com.ss.android.socialbase.appdownloader.RetryJobSchedulerService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/** Job 10 (retry part): a failed task gets a retry job, and the job's run downloads it again; a task waiting for Wi-Fi gets a job that needs Wi-Fi. */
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

    @Test
    public void taskWaitingForWifiIsResumedByItsJobOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        try (SsHost host = new SsHost(app)) {
            byte[] body = SsHost.bytes(300_000);
            host.cutAt = 100_000;
            String url = host.serve("/wifi-only.apk", body);
            shadowOf(cm).setActiveNetworkInfo(wifi);
            final Downloader downloader = Downloader.getInstance(app);
            final int id = AppDownloadComponents.getInstance().submitRequest(new DownloadRequestBuilder(app, url)
                    .name("wifi-only.apk").savePath(app.getCacheDir().getAbsolutePath()).onlyWifi(true));
            assertTrue(SsHost.await(() -> downloader.getDownloadInfo(id).getStatus() == -1, 10000));

            host.cutAt = 0;
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            downloader.resume(id);
            JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            assertTrue(SsHost.await(() -> shadowOf(scheduler).getPendingJob(id) != null, 3000));
            assertEquals(11, downloader.getDownloadInfo(id).getStatus());
            assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, shadowOf(scheduler).getPendingJob(id).getNetworkType());

            // The system runs the job once Wi-Fi is there.
            shadowOf(cm).setActiveNetworkInfo(wifi);
            Robolectric.setupService(RetryJobSchedulerService.class)
                    .onStartJob(new JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null));
            assertTrue(SsHost.await(() -> downloader.getDownloadInfo(id).getStatus() == -3, 10000));
            assertEquals("bytes=100000-", host.ranges.get(host.ranges.size() - 1));
            assertArrayEquals(body, Files.readAllBytes(new File(downloader.getDownloadInfo(id).getTargetFilePath()).toPath()));
        }
    }
}
