package com.ss.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.download.api.model.ProfilePostParams;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.RetryJobSchedulerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job 1: the ad download button downloads the app from the server and tells its listener; a click while downloading pauses; a resume keeps the model's Wi-Fi rule, and a click pauses the waiting task for good; on Wi-Fi one click pauses a task started on mobile data, and one that was paused while it waited for Wi-Fi; a task paused during the retry delay stays paused. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadButtonTest {
    static class Recorder implements DownloadStatusChangeListener {
        final List<String> calls = new ArrayList<>();
        volatile DownloadShortInfo finished;
        volatile boolean failed;

        @Override public void onIdle() { calls.add("idle"); }
        @Override public void onDownloadStart(DownloadModel model, DownloadController controller) { calls.add("start"); }
        @Override public void onDownloadActive(DownloadShortInfo info, int percent) { calls.add("active"); }
        @Override public void onDownloadPaused(DownloadShortInfo info, int percent) { calls.add("paused"); }
        @Override public void onDownloadFailed(DownloadShortInfo info) { calls.add("failed"); failed = true; }
        @Override public void onDownloadFinished(DownloadShortInfo info) { calls.add("finished"); finished = info; }
        @Override public void onInstalled(DownloadShortInfo info) { calls.add("installed"); }
    }

    static AdDownloadModel model(long adId, String url) {
        return new AdDownloadModel.Builder().setAdId(adId).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setPackageName("com.example.game").setAppName("Game").build();
    }

    @Test
    public void buttonClickDownloadsTheAppFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SsHost host = new SsHost(app)) {
            byte[] apk = SsHost.bytes(50_000);
            host.delayPerChunkMs = 30;
            String url = host.serve("/game.apk", apk);
            final Recorder recorder = new Recorder();
            DownloadHandler handler = DownloadHandler.getInstance(app);
            handler.bindListener(app, 1, recorder, model(42L, url));
            SsHost.await(() -> recorder.calls.contains("idle"), 3000);

            handler.startDownload(url, 42L, 1, new AdDownloadEventConfig.Builder().setClickButtonTag("landing").setIsEnableClickEvent(true).build(),
                    new AdDownloadController.Builder().build());

            assertTrue(recorder.calls.toString(), SsHost.await(() -> recorder.finished != null, 10000));
            assertTrue(recorder.calls.contains("start"));
            assertEquals(apk.length, recorder.finished.totalBytes);
            File file = new File(recorder.finished.fileName);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertTrue("click and start events reach the host logger", host.events.getEvents().size() >= 2);
            Set<String> labels = new HashSet<>();
            for (ProfilePostParams event : host.events.getEvents()) {
                assertTrue("no event is sent again for the task's progress", labels.add(event.getTag() + "/" + event.getLabel()));
            }
        }
    }

    @Test
    public void clickWhileDownloadingPausesAndTheNextClickResumesWithARange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SsHost host = new SsHost(app)) {
            byte[] apk = SsHost.bytes(200 * 1024);
            host.delayPerChunkMs = 5;
            String url = host.serve("/slow.apk", apk);
            final Recorder recorder = new Recorder();
            DownloadHandler handler = DownloadHandler.getInstance(app);
            handler.bindListener(app, 1, recorder, model(43L, url));
            AdDownloadEventConfig cfg = new AdDownloadEventConfig.Builder().setClickButtonTag("landing").build();
            handler.startDownload(url, 43L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(recorder.calls.toString(), SsHost.await(() -> AppDownloadComponents.getInstance().getAppDownloadInfo(app, url) != null
                    && AppDownloadComponents.getInstance().getAppDownloadInfo(app, url).getCurBytes() > 20 * 1024, 10000));

            handler.startDownload(url, 43L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(recorder.calls.toString(), SsHost.await(() -> recorder.calls.contains("paused"), 3000));
            int requests = host.ranges.size();
            host.delayPerChunkMs = 0;
            handler.startDownload(url, 43L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(recorder.calls.toString(), SsHost.await(() -> recorder.finished != null, 10000));
            assertEquals(requests + 1, host.ranges.size());
            assertTrue(host.ranges.toString(), host.ranges.get(requests).startsWith("bytes="));
            assertArrayEquals(apk, Files.readAllBytes(new File(recorder.finished.fileName).toPath()));
        }
    }

    @Test
    public void resumeOfAModelThatNeedsWifiWaitsForWifiAndAClickPausesItForGood() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SsHost host = new SsHost(app)) {
            host.delayPerChunkMs = 5;
            String url = host.serve("/wifi.apk", SsHost.bytes(200 * 1024));
            final Recorder recorder = new Recorder();
            DownloadHandler handler = DownloadHandler.getInstance(app);
            handler.bindListener(app, 1, recorder, model(44L, url));
            AdDownloadEventConfig cfg = new AdDownloadEventConfig.Builder().setClickButtonTag("landing").build();
            handler.startDownload(url, 44L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> AppDownloadComponents.getInstance().getAppDownloadInfo(app, url) != null
                    && AppDownloadComponents.getInstance().getAppDownloadInfo(app, url).getCurBytes() > 0, 10000));
            handler.startDownload(url, 44L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(recorder.calls.toString(), SsHost.await(() -> recorder.calls.contains("paused"), 3000));

            handler.getHandler(url).bindDownloadModel(new AdDownloadModel.Builder().setAdId(44L).setIsAd(true).setLogExtra("{}")
                    .setDownloadUrl(url).setPackageName("com.example.game").setNeedWifi(true).build());
            handler.startDownload(url, 44L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue("without Wi-Fi the resumed task waits for it",
                    SsHost.await(() -> AppDownloadComponents.getInstance().getAppDownloadInfo(app, url).getStatus() == 11, 3000));

            // A click pauses the waiting task, and its job no longer resumes it when Wi-Fi comes.
            int id = AppDownloadComponents.getInstance().getAppDownloadInfo(app, url).getId();
            JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            assertTrue(SsHost.await(() -> shadowOf(scheduler).getPendingJob(id) != null, 3000));
            handler.startDownload(url, 44L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> AppDownloadComponents.getInstance().getAppDownloadInfo(app, url).getStatus() == -2, 3000));
            assertNull(shadowOf(scheduler).getPendingJob(id));
        }
    }

    @Test
    public void onWifiOneClickPausesTasksStartedOnMobileData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SsHost host = new SsHost(app)) {
            host.delayPerChunkMs = 5;
            String plain = host.serve("/mobile.apk", SsHost.bytes(200 * 1024));
            String wifiOnly = host.serve("/on-wifi.apk", SsHost.bytes(200 * 1024));
            DownloadHandler handler = DownloadHandler.getInstance(app);
            handler.bindListener(app, 1, new Recorder(), model(46L, plain));
            handler.bindListener(app, 1, new Recorder(), new AdDownloadModel.Builder().setAdId(47L).setIsAd(true).setLogExtra("{}")
                    .setDownloadUrl(wifiOnly).setPackageName("com.example.game").setNeedWifi(true).build());
            AdDownloadEventConfig cfg = new AdDownloadEventConfig.Builder().setClickButtonTag("landing").build();
            AppDownloadComponents tasks = AppDownloadComponents.getInstance();
            // Both start on mobile data: the Wi-Fi-only one waits, the plain one downloads.
            handler.startDownload(wifiOnly, 47L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, wifiOnly) != null && tasks.getAppDownloadInfo(app, wifiOnly).getStatus() == 11, 3000));
            handler.startDownload(plain, 46L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, plain) != null && tasks.getAppDownloadInfo(app, plain).getCurBytes() > 0, 10000));

            onWifi(app);
            handler.startDownload(plain, 46L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, plain).getStatus() == -2, 3000));
            // The system runs the waiting task's job on Wi-Fi; one click then pauses it too.
            Robolectric.setupService(RetryJobSchedulerService.class).onStartJob(new JobParameters(null, null,
                    tasks.getAppDownloadInfo(app, wifiOnly).getId(), null, null, null, 0, false, false, false, null, null, null));
            assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, wifiOnly).getCurBytes() > 0, 10000));
            handler.startDownload(wifiOnly, 47L, 1, cfg, new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, wifiOnly).getStatus() == -2, 3000));
        }
    }

    @Test
    public void onWifiOneClickPausesATaskThatWasPausedWhileWaitingForWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SsHost host = new SsHost(app)) {
            String url = pauseWhileWaitingForWifi(app, host, 48L, "/paused-waiting.apk");
            onWifi(app);
            AppDownloadComponents tasks = AppDownloadComponents.getInstance();
            DownloadHandler.getInstance(app).startDownload(url, 48L, 1, new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, url).getCurBytes() > 0, 10000));
            DownloadHandler.getInstance(app).startDownload(url, 48L, 1, new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, url).getStatus() == -2, 3000));
        }
    }

    @Test
    public void aTaskPausedDuringTheRetryDelayStaysPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SsHost host = new SsHost(app)) {
            host.settings.put("retry_schedule_delay", 1500);
            String url = pauseWhileWaitingForWifi(app, host, 49L, "/paused-in-delay.apk");
            onWifi(app);
            Thread.sleep(2500);
            assertEquals(-2, AppDownloadComponents.getInstance().getAppDownloadInfo(app, url).getStatus());
            assertEquals(0, AppDownloadComponents.getInstance().getAppDownloadInfo(app, url).getCurBytes());
        }
    }

    /** A Wi-Fi-only task clicked on mobile data waits for Wi-Fi (status 11); a second click pauses it. */
    private static String pauseWhileWaitingForWifi(Application app, SsHost host, long adId, String path) throws Exception {
        host.delayPerChunkMs = 5;
        String url = host.serve(path, SsHost.bytes(200 * 1024));
        DownloadHandler handler = DownloadHandler.getInstance(app);
        handler.bindListener(app, 1, new Recorder(), new AdDownloadModel.Builder().setAdId(adId).setIsAd(true).setLogExtra("{}")
                .setDownloadUrl(url).setPackageName("com.example.game").setNeedWifi(true).build());
        AdDownloadEventConfig cfg = new AdDownloadEventConfig.Builder().setClickButtonTag("landing").build();
        AppDownloadComponents tasks = AppDownloadComponents.getInstance();
        handler.startDownload(url, adId, 1, cfg, new AdDownloadController.Builder().build());
        assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, url) != null && tasks.getAppDownloadInfo(app, url).getStatus() == 11, 3000));
        handler.startDownload(url, adId, 1, cfg, new AdDownloadController.Builder().build());
        assertTrue(SsHost.await(() -> tasks.getAppDownloadInfo(app, url).getStatus() == -2, 3000));
        return url;
    }

    private static void onWifi(Application app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
