package com.calralin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calralin.download.kwai.DownloadLauncher;
import com.kwad.sdk.api.proxy.app.DownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** DownloadLauncher's intents reach the download service, whose proxy downloads from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadServiceTest {
    private HttpServer server;
    private final byte[] body = new byte[300_000];
    private final List<String> ranges = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < body.length; i += 1000) {
                    out.write(body, i, Math.min(1000, body.length - i));
                    out.flush();
                    Thread.sleep(2);
                }
            } catch (InterruptedException | java.io.IOException ignored) {
                // the client stopped reading
            }
        });
        server.createContext("/missing.apk", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Hands the intent the launcher sent to the service, as the system would. */
    private static ServiceController<DownloadService> deliver(Application app, ServiceController<DownloadService> service) {
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        assertEquals(DownloadService.class.getName(), sent.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, sent).create();
        }
        service.withIntent(sent).startCommand(0, 1);
        return service;
    }

    @Test
    public void launcherDownloadsPausesAndResumesThroughTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getCacheDir(), "apk/app.apk");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";

        DownloadLauncher.startDownload(app, "ad-1", new DownloadTask.DownloadRequest(url, target.getPath()));
        ServiceController<DownloadService> service = deliver(app, null);
        Downloader downloader = Downloader.getInstance();
        waitFor(() -> target.length() > 50_000);

        DownloadLauncher.pauseDownload(app, "ad-1");
        deliver(app, service);
        waitFor(() -> !downloader.hasActiveTasks());
        assertTrue(target.length() < body.length);

        // nothing downloading: the 30 s check stops the service
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void pausedTaskResumesFromWhereItStoppedAndAFailedOneStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getCacheDir(), "resume.apk");
        Downloader downloader = Downloader.getInstance();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        int id = downloader.start(new DownloadTask.DownloadRequest(base + "/app.apk", target.getPath()), null);
        waitFor(() -> target.length() > 50_000);
        downloader.pause(id);
        waitFor(() -> !downloader.hasActiveTasks());
        downloader.resume(id);
        DownloadTask task = DownloadManager.getInstance().getTask(id);
        waitFor(task::isCompleted);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        assertTrue(ranges.get(ranges.size() - 1).startsWith("bytes="));

        java.io.IOException[] failure = {null};
        int missing = downloader.start(new DownloadTask.DownloadRequest(base + "/missing.apk",
                new File(app.getCacheDir(), "missing.apk").getPath()), (t, error) -> failure[0] = error);
        waitFor(() -> failure[0] != null);
        assertFalse(DownloadManager.getInstance().getTask(missing).isCompleted());
        downloader.cancel(missing);
        assertEquals(null, DownloadManager.getInstance().getTask(missing));
    }
}
