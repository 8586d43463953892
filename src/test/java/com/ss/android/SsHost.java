package com.ss.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ss.android.download.api.config.CreativeType;
import com.ss.android.download.api.config.NetworkOptions;
import com.ss.android.download.api.impl.DefaultDownloadListener;
import com.ss.android.download.api.impl.DefaultEventLogger;
import com.ss.android.download.api.impl.DefaultSettingsProvider;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test host of the download library: the host parts set into AppDownloadConfig, and a file
 * server on 127.0.0.1 that serves byte ranges, answers 404 for unknown paths, and records the
 * Range headers it was sent.
 */
public class SsHost implements AutoCloseable {
    public final DefaultEventLogger events = new DefaultEventLogger();
    public final JSONObject settings = new JSONObject();
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /** Paths that answer 503 once. */
    public final List<String> failOnce = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    public volatile int delayPerChunkMs;
    /** When above 0, the server closes the connection once the body has been sent up to this byte. */
    public volatile int cutAt;

    public SsHost(Application app) {
        AppDownloadConfig.setContext(app);
        com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.setAppContext(app);
        AppDownloadConfig.setSettingsProvider(new DefaultSettingsProvider(settings));
        AppDownloadConfig.setDownloadEventConfig(events);
        AppDownloadConfig.setDownloadListener(new DefaultDownloadListener());
        AppDownloadConfig.setNetworkOptions(new NetworkOptions() {
        });
        AppDownloadConfig.setAppLifecycle(new CreativeType() {
            @Override
            public byte[] encrypt(byte[] data, int length) {
                return data;
            }
        });
    }

    /** Serves the bytes under the path. */
    public String serve(String path, final byte[] body) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        server.createContext(path, (HttpExchange exchange) -> {
            if (failOnce.remove(path)) {
                exchange.getResponseHeaders().add("Connection", "close");
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range == null ? "" : range);
            int from = 0;
            if (range != null && range.startsWith("bytes=")) {
                from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            }
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
            OutputStream out = exchange.getResponseBody();
            int end = cutAt > 0 ? Math.min(cutAt, body.length) : body.length;
            try {
                for (int i = from; i < end; i += 1024) {
                    out.write(body, i, Math.min(1024, end - i));
                    out.flush();
                    if (delayPerChunkMs > 0) {
                        Thread.sleep(delayPerChunkMs);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (end < body.length) {
                throw new IOException("cut at " + end); // the server then closes the connection
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public String url(String path) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public static byte[] bytes(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        return data;
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean await(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
        }
    }
}
