package com.ss.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.DownloadRequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Faults of the download engine: an HTTP error or a cut-off body fails the task; a paused task resumes where it stopped. */
@RunWith(RobolectricTestRunner.class)
public class EngineFaultTest {
    static class Last implements IDownloadListener {
        volatile BaseException error;
        volatile int status = 0;
        final List<Integer> heard = new ArrayList<>();

        void hear(DownloadInfo info) { heard.add(info.getStatus()); status = info.getStatus(); }
        @Override public void onPrepare(DownloadInfo info) { hear(info); }
        @Override public void onStart(DownloadInfo info) { hear(info); }
        @Override public void onProgress(DownloadInfo info) { hear(info); }
        @Override public void onPause(DownloadInfo info) { hear(info); }
        @Override public void onSuccessed(DownloadInfo info) { hear(info); }
        @Override public void onFailed(DownloadInfo info, BaseException e) { error = e; hear(info); }
        @Override public void onCanceled(DownloadInfo info) { hear(info); }
    }

    @Test
    public void httpErrorFailsTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            final Last last = new Last();
            int id = AppDownloadComponents.getInstance().submitRequest(new DownloadRequestBuilder(app, host.url("/missing.apk"))
                    .name("missing.apk").savePath(app.getCacheDir().getAbsolutePath()).mainThreadListener(last));
            assertTrue(SsHost.await(() -> last.status == -1, 10000));
            assertEquals(Downloader.ERROR_HTTP, last.error.getErrorCode());
            assertTrue(last.error.getErrorMessage().contains("404"));
            assertEquals("each status reaches the listener once, as it was", Arrays.asList(1, 2, -1), last.heard);
            assertEquals(-1, Downloader.getInstance(app).getDownloadInfo(id).getStatus());
            assertTrue(Downloader.getInstance(app).canResume(id));
        }
    }

    @Test
    public void pausedTaskResumesWithARangeRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            byte[] body = SsHost.bytes(200 * 1024);
            host.delayPerChunkMs = 5;
            String url = host.serve("/big.apk", body);
            final Last last = new Last();
            final Downloader downloader = Downloader.getInstance(app);
            final int id = AppDownloadComponents.getInstance().submitRequest(new DownloadRequestBuilder(app, url)
                    .name("big.apk").savePath(app.getCacheDir().getAbsolutePath()).mainThreadListener(last));
            assertTrue(SsHost.await(() -> downloader.getDownloadInfo(id).getCurBytes() > 20 * 1024, 10000));
            downloader.pause(id);
            assertTrue(SsHost.await(() -> last.status == -2, 2000));
            long kept = new File(downloader.getDownloadInfo(id).getTempFilePath()).length();
            assertTrue(kept > 0 && kept < body.length);

            host.delayPerChunkMs = 0;
            downloader.resume(id);
            assertTrue(SsHost.await(() -> last.status == -3, 10000));
            assertEquals("bytes=" + kept + "-", host.ranges.get(host.ranges.size() - 1));
            assertArrayEquals(body, Files.readAllBytes(new File(downloader.getDownloadInfo(id).getTargetFilePath()).toPath()));
        }
    }

    @Test
    public void cutOffBodyFailsAndResumesWithARangeRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            byte[] body = SsHost.bytes(300_000);
            host.cutAt = 100_000;
            String url = host.serve("/cut.apk", body);
            final Last last = new Last();
            final Downloader downloader = Downloader.getInstance(app);
            final int id = AppDownloadComponents.getInstance().submitRequest(new DownloadRequestBuilder(app, url)
                    .name("cut.apk").savePath(app.getCacheDir().getAbsolutePath()).mainThreadListener(last));
            assertTrue(SsHost.await(() -> last.status == -1, 10000));
            assertEquals(Downloader.ERROR_IO, last.error.getErrorCode());
            assertFalse(new File(downloader.getDownloadInfo(id).getTargetFilePath()).exists());
            assertEquals(100_000, new File(downloader.getDownloadInfo(id).getTempFilePath()).length());

            host.cutAt = 0;
            downloader.resume(id);
            assertTrue(SsHost.await(() -> last.status == -3, 10000));
            assertEquals("bytes=100000-", host.ranges.get(host.ranges.size() - 1));
            assertArrayEquals(body, Files.readAllBytes(new File(downloader.getDownloadInfo(id).getTargetFilePath()).toPath()));
        }
    }
}
