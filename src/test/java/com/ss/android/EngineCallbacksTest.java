package com.ss.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.ss.android.download.api.config.AdDownloadConfig;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadRequestBuilder;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job 8: the library's completion handler, wired into the engine, renames a finished file of a listed type; the notification's events reach the library's listener; the app downloader's step listener hears a task from its start. */
@RunWith(RobolectricTestRunner.class)
public class EngineCallbacksTest {
    @Test
    public void finishedFileOfAListedTypeIsRenamed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            host.settings.put("rename_mime_types", new JSONArray().put("application/zip"));
            AppDownloadConfig.setDownloadPreferences(new AdDownloadConfig() {
            });
            DownloadHandler.getInstance(app);
            byte[] body = SsHost.bytes(10_000);
            String url = host.serve("/pack.zip", body);
            final Downloader downloader = Downloader.getInstance(app);
            final int id = AppDownloadComponents.getInstance().submitRequest(new DownloadRequestBuilder(app, url)
                    .name("pack.zip").mimeType("application/zip").packageName("com.example.pack")
                    .savePath(app.getCacheDir().getAbsolutePath()));
            assertTrue(SsHost.await(() -> downloader.getDownloadInfo(id).getStatus() == -3, 10000));
            DownloadInfo info = downloader.getDownloadInfo(id);
            assertTrue(info.getName(), info.getName().startsWith("pack"));
            assertNotEquals("pack.zip", info.getName());
            assertNotEquals("application/zip", info.getMimeType());
            assertArrayEquals(body, Files.readAllBytes(new File(info.getTargetFilePath()).toPath()));
        }
    }

    @Test
    public void notificationPauseAndResumeReachTheLibraryListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (SsHost host = new SsHost(app)) {
            host.delayPerChunkMs = 5;
            String url = host.serve("/notified.apk", SsHost.bytes(200 * 1024));
            DownloadHandler handler = DownloadHandler.getInstance(app);
            handler.bindListener(app, 1, new AdDownloadButtonTest.Recorder(), AdDownloadButtonTest.model(45L, url));
            handler.startDownload(url, 45L, 1, new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
            assertTrue(SsHost.await(() -> handler.getDownloadInfoByUrl(url) != null && handler.getDownloadInfoByUrl(url).getCurBytes() > 0, 10000));
            DownloadInfo info = handler.getDownloadInfoByUrl(url);
            int before = host.events.getEvents().size();
            DownloadHandlerService.handleNotificationAction(app, info, AppDownloadComponents.getInstance().getAppDownloadEventListener(), null);
            assertEquals(-2, info.getStatus());
            assertEquals("the pause's event", before + 1, host.events.getEvents().size());
            DownloadHandlerService.handleNotificationAction(app, info, AppDownloadComponents.getInstance().getAppDownloadEventListener(), null);
            assertEquals("the resume's event", before + 2, host.events.getEvents().size());
        }
    }

    @Test
    public void stepListenerHearsTheTaskFromItsStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (SsHost host = new SsHost(app)) {
            String url = host.serve("/later.apk", SsHost.bytes(1000));
            // Holds the engine's transfer at its Wi-Fi check (getAppContext), so only the start's own step is out.
            synchronized (DownloadComponentManager.class) {
                int id = AppDownloadComponents.getInstance().submitRequest(new DownloadRequestBuilder(app, url).name("later.apk")
                        .onlyWifi(true).showNotification(true).savePath(app.getCacheDir().getAbsolutePath()));
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull("the start's step reaches the notification", DownloadNotificationManager.getInstance().getNotificationItem(id));
            }
        }
    }
}
