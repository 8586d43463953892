package com.kwad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kwai.sodler.kwai.PluginLauncher;
import com.kwai.sodler.lib.DexPathLoader;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.ext.PluginCallback;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.request.ExtendedPluginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Plugin loading: a zip of native libraries is downloaded, checked, unpacked and its dir injected. */
@RunWith(RobolectricTestRunner.class)
public class PluginLoadingTest {
    private static final byte[] LIB = "\u007fELF stand-in library".getBytes();

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] pluginZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String abi : new String[]{"arm64-v8a", "armeabi-v7a", "x86_64", "x86"}) {
                zip.putNextEntry(new ZipEntry("lib/" + abi + "/libdemo.so"));
                zip.write(LIB);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static PluginInfo info(String name, String url, String md5) throws Exception {
        PluginInfo info = new PluginInfo();
        info.name = name;
        info.version = "1.0.0";
        info.path = url;
        info.md5 = md5;
        info.extras.put("libdemo.so", md5(LIB));
        return info;
    }

    @Test
    public void zipIsDownloadedUnpackedAndCheckedAndABadChecksumFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        byte[] zip = pluginZip();
        final List<Object> results = new CopyOnWriteArrayList<>();
        PluginCallback.ExtendedCallback callback = new PluginCallback.ExtendedCallback() {
            @Override
            public void onSuccess(ExtendedPluginRequest request, DexPathLoader plugin) {
                results.add(plugin);
            }

            @Override
            public void onFailure(ExtendedPluginRequest request, PluginError error) {
                results.add(error);
            }
        };
        try (LoopbackServer server = new LoopbackServer().body("/demo.zip", zip)) {
            PluginLauncher.loadPlugin(app, info("demo", server.url("/demo.zip"), md5(zip)), callback);
            KwadSdkJobsTest.waitFor(() -> !results.isEmpty());
            DexPathLoader plugin = (DexPathLoader) results.get(0);
            assertTrue(plugin.isLoaded());
            assertTrue(Files.readAllBytes(new File(plugin.file, "libdemo.so").toPath()).length == LIB.length);

            results.clear();
            PluginLauncher.loadPlugin(app, info("broken", server.url("/demo.zip"), md5("other".getBytes())), callback);
            KwadSdkJobsTest.waitFor(() -> !results.isEmpty());
            assertEquals(PluginError.UpdateError.class, results.get(0).getClass());
            assertEquals(2004, ((PluginError) results.get(0)).getCode());
        }
    }
}
