package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kwad.components.offline.api.core.soloader.SoLoadListener;
import com.kwad.components.offline.tk.loader.TkSoLoader;
import com.kwad.sdk.core.config.AdConfig;
import com.kwai.sodler.kwai.PluginLauncher;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.ext.PluginCallback;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.request.ExtendedPluginRequest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The TK native package is fetched from the configured address through the plugin launcher. */
@RunWith(RobolectricTestRunner.class)
public class KcompSoLoaderTest {

    @Test
    public void tkPackageIsDownloadedAndAFileNotMatchingItsChecksumIsRefusedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("lib/arm64-v8a/libtk.so"));
            zip.write(new byte[]{0x7f, 'E', 'L', 'F'});
            zip.closeEntry();
        }
        final byte[] body = bytes.toByteArray();
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tk.zip", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final List<Object> results = new CopyOnWriteArrayList<>();
        SoLoadListener listener = new SoLoadListener() {
            @Override
            public void onPreUpdate() {
            }

            @Override
            public void onLoaded() {
                results.add("loaded");
            }

            @Override
            public void onFailed(int code, Throwable error) {
                results.add(code);
            }
        };
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tk.zip";
            AdConfig.applyConfig(new JSONObject().put("defaultUrl", url).put("arm64Url", url));
            // Sodler is set up by the first plugin load through the launcher; the loader reads its
            // repository before launching, so another plugin is loaded first.
            PluginInfo other = new PluginInfo();
            other.name = "other";
            other.version = "1";
            other.path = url;
            other.md5 = "0";
            PluginLauncher.loadPlugin(app, other, new PluginCallback.ExtendedCallback() {
                @Override
                public void onFailure(ExtendedPluginRequest request, PluginError error) {
                    results.add(error);
                }
            });
            KcompTestSupport.waitFor(() -> !results.isEmpty());
            results.clear();
            TkSoLoader.load(app, listener);
            TkSoLoader.load(app, listener);
            KcompTestSupport.waitFor(() -> !results.isEmpty());
            assertTrue(hits.get() >= 1);
            assertEquals(1, results.size());
            assertEquals(2004, results.get(0));
        } finally {
            server.stop(0);
        }
    }
}
