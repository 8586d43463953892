package com.ss.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job 1: the ad download button downloads the app from the server and tells its listener; a click while downloading pauses; a resume keeps the model's Wi-Fi rule. */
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
    public void resumeOfAModelThatNeedsWifiWaitsForWifi() throws Exception {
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
        }
    }
}
