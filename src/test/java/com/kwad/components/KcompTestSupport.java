package com.kwad.components;

import android.app.Application;

import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.KuaishouAdProvider;
import host.AppDriver;
import stark.common.core.appconfig.AppConfigManager;

/** Starts the program and its Kuaishou SDK as the app does, and builds ads for the jobs. */
final class KcompTestSupport {
    private KcompTestSupport() {
    }

    static Application startProgram() {
        startProgramAtHome();
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the program, reaches the home screen and starts the SDK; returns the home screen. */
    static android.app.Activity startProgramAtHome() {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver(app).launch().waitMillis(1500);
        KuaishouAdProvider.Holder.instance.initAds(app, AppConfigManager.getInstance().getADConfig());
        return driver.current();
    }

    static AdTemplate ad(long posId, long creativeId, int ecpm) {
        AdTemplate template = new AdTemplate();
        template.posId = posId;
        AdInfo info = new AdInfo();
        info.adBaseInfo = new AdInfo.AdBaseInfo();
        info.adBaseInfo.creativeId = creativeId;
        info.adBaseInfo.ecpm = ecpm;
        info.adBaseInfo.appName = "App " + creativeId;
        info.adBaseInfo.adDescription = "Ad " + creativeId;
        info.adRewardInfo = new AdInfo.AdRewardInfo();
        info.adConversionInfo = new AdInfo.AdConversionInfo();
        template.adInfoList.add(info);
        return template;
    }

    /** An ad whose material is a 10 s video. */
    static AdTemplate videoAd(long posId, long creativeId) {
        AdTemplate template = ad(posId, creativeId, 5);
        AdInfo info = template.adInfoList.get(0);
        info.adMaterialInfo = new AdInfo.AdMaterialInfo();
        AdInfo.AdMaterialInfo.MaterialFeature video = new AdInfo.AdMaterialInfo.MaterialFeature();
        video.featureType = 1;
        video.materialUrl = "http://127.0.0.1/v.mp4";
        video.videoDuration = 10;
        info.adMaterialInfo.materialFeatureList.add(video);
        return template;
    }

    /** An ad parsed by the converters from the JSON the ad server sends. */
    static AdTemplate parsed(AdTemplate template) {
        AdTemplate copy = new AdTemplate();
        copy.parseJson(template.toJson());
        return copy;
    }

    static String response(AdTemplate... templates) {
        SceneImpl scene = new SceneImpl();
        AdResultData data = new AdResultData(null, scene, java.util.Arrays.asList(templates));
        data.result = 1;
        return data.toJson().toString();
    }

    /** The ad server on 127.0.0.1: answers every path with the body and counts the requests. */
    static final class AdServer implements AutoCloseable {
        final HttpServer server;
        final AtomicInteger hits = new AtomicInteger();
        volatile String lastBody;

        AdServer(final String body) throws Exception {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", exchange -> {
                hits.incrementAndGet();
                lastBody = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(bytes);
                }
            });
            server.start();
        }

        String baseUrl() {
            return "http://127.0.0.1:" + server.getAddress().getPort();
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
