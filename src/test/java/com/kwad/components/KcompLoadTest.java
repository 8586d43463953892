package com.kwad.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.components.ad.nativeload.NativeAdLoader;
import com.kwad.components.ad.nativeload.NativeAdWrapper;
import com.kwad.components.cache.H5PreloadManager;
import com.kwad.components.cache.preload.PreloadChecker;
import com.kwad.components.cache2.CacheFileUtils;
import com.kwad.components.core.crash.CrashReporter;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.SdkConfigRegistry;
import com.kwad.sdk.core.network.AdErrorCatalog;
import com.kwad.sdk.model.kwai.AdSceneData;
import com.kwad.sdk.model.kwai.ApkInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Native ads from a response JSON, the H5 package preload and the crash reporter's queue, each
 * after the program and its Kuaishou SDK have started.
 */
@RunWith(RobolectricTestRunner.class)
public class KcompLoadTest {

    @Test
    public void nativeAdsLoadFromAResponseJsonAndAnEmptyOneIsAnError() throws Exception {
        KcompTestSupport.startProgram();
        final List<Object> loaded = new ArrayList<>();
        final int[] error = new int[1];
        KsLoadManager.NativeAdListener listener = new KsLoadManager.NativeAdListener() {
            @Override public void onError(int code, String msg) { error[0] = code; }
            @Override public void onNativeAdLoad(List ads) { loaded.addAll(ads); }
        };
        String json = KcompTestSupport.response(KcompTestSupport.ad(1L, 51L, 3), KcompTestSupport.ad(1L, 52L, 4));
        NativeAdLoader.loadNativeAd(json, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(2, loaded.size());
        assertEquals("Ad 52", ((NativeAdWrapper) loaded.get(1)).getAdDescription());
        NativeAdLoader.loadNativeAd("", listener);
        ShadowLooper.idleMainLooper();
        assertEquals(AdErrorCatalog.DATA_EMPTY.errorCode, error[0]);
        // a server answer with an error result is passed on as that error
        NativeAdLoader.loadNativeAd(new JSONObject().put("result", 40001).put("errorMsg", "x").toString(), listener);
        ShadowLooper.idleMainLooper();
        assertEquals(40001, error[0]);
    }

    @Test
    public void h5PackageIsDownloadedAndUnpackedIntoTheCache() throws Exception {
        Application app = KcompTestSupport.startProgram();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>offline</html>".getBytes("UTF-8"));
            out.closeEntry();
        }
        final byte[] body = zip.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/h5/landing.zip";
            String packageName = CacheFileUtils.stripSuffixFromPath(url);
            assertFalse(packageName.isEmpty());
            ApkInfo apk = new ApkInfo();
            apk.packageUrl = url;
            apk.version = "1";
            apk.packageType = 1;
            apk.loadType = 1;
            AdSceneData scene = new AdSceneData();
            scene.sceneId = "landing";
            scene.apkInfos.add(apk);
            JSONObject config = new JSONObject()
                    .put(SdkConfigRegistry.h5PreloadSwitch.getKey(), true)
                    .put("preloadEnabled", true)
                    .put("h5PreloadConfigs", new JSONArray().put(scene.toJson()));
            AdConfig.applyConfig(config);
            H5PreloadManager.getInstance().init(app);
            File page = new File(CacheFileUtils.getFilePathInCache(app, packageName), "index.html");
            for (int i = 0; i < 250 && !page.exists(); i++) {
                Thread.sleep(20);
            }
            assertTrue(page.exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anH5PackageIsAcceptedOnlyWithTheChecksumItsConfigGives() throws Exception {
        Application app = KcompTestSupport.startProgram();
        File zip = new File(app.getCacheDir(), "checked.zip");
        try (ZipOutputStream out = new ZipOutputStream(new java.io.FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>checked</html>".getBytes("UTF-8"));
            out.closeEntry();
        }
        ApkInfo apk = new ApkInfo();
        apk.appName = "checked";
        apk.appIconUrl = zip.getPath();
        apk.packageName = "0123456789abcdef0123456789abcdef";
        assertFalse(PreloadChecker.canPreload(app, apk));
        assertFalse(new File(CacheFileUtils.getFilePathInCache(app, "checked"), "index.html").exists());
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(zip.toPath()));
        apk.packageName = String.format("%032x", new java.math.BigInteger(1, md5));
        assertTrue(PreloadChecker.canPreload(app, apk));
    }

    @Test
    public void exceptionsBeforeTheCrashSdkStartsAreSentOnceItIsUp() throws Exception {
        Application app = KcompTestSupport.startProgram();
        File dir = new File(CrashReporter.StorageHelper.ensureDirPath(app));
        CrashReporter.handleException(new IllegalStateException("early"));
        assertEquals(0, records(dir).size());
        AdConfig.applyConfig(new JSONObject().put(SdkConfigRegistry.crashReportEnabled.getKey(), true));
        CrashReporter.initAsync(app);
        for (int i = 0; i < 1000 && recordsWith(dir, "early") == 0; i++) {
            Thread.sleep(20);
        }
        // other parts of the program may have queued their own exceptions too: count these two
        assertEquals(1, recordsWith(dir, "early"));
        CrashReporter.handleException(new IllegalArgumentException("later"));
        assertEquals(1, recordsWith(dir, "later"));
    }

    @Test
    public void crashRecordsGoToTheDataDirWhenExternalStorageIsUnavailable() throws Exception {
        Application app = KcompTestSupport.startProgram();
        android.content.Context noExternal = new android.content.ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
        File dir = new File(CrashReporter.StorageHelper.ensureDirPath(noExternal));
        assertEquals(app.getDataDir().getAbsolutePath(), dir.getParentFile().getAbsolutePath());
    }

    private static int recordsWith(File dir, String text) throws Exception {
        int count = 0;
        for (String record : records(dir)) {
            if (record.contains(text)) {
                count++;
            }
        }
        return count;
    }

    private static List<String> records(File dir) throws Exception {
        List<String> texts = new ArrayList<>();
        File[] files = dir.listFiles((d, name) -> name.startsWith("crash_"));
        if (files != null) {
            for (File file : files) {
                texts.add(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
            }
        }
        return texts;
    }
}
