// Stand-in servers for services that cannot be had here (loopback only); see the class comment.
package standin;

import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.core.network.AdErrorCatalog;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in of the Kuaishou ad server, on 127.0.0.1. It serves the slots of the app's ad settings
 * (the "ad" section of assets/app_config.json: name -> pos id): an ad request (the SDK's
 * AdRequest body) is answered with one ad built for the slot of its pos id, written by the SDK's
 * own JSON converters (a splash with its end card, shown for 2 s, feed ads with their texts, an interstitial that
 * closes after 3 s, a 10 s full-screen video with a skip after 3 s, an 8 s reward video whose
 * reward needs 5 s); any other pos id gets the SDK's no-ad answer (40003). The init request is
 * answered with success, the config request with the config items in CONFIG.
 */
public class AdStandInServer {
    /** The config items the config request gets. */
    public static final String CONFIG = "{\"defaultRewardDelaySeconds\":5,\"rewardTimeMode\":1}";

    private final HttpServer server;
    private final Map<Long, String> slots = new HashMap<>();
    private final String adPath = UrlConfig.getAdRequestUrl().substring(UrlConfig.getBaseUrl().length());
    private final String configPath = UrlConfig.getConfigRequestUrl().substring(UrlConfig.getBaseUrl().length());

    /** adSettings: the settings' "ad" section; its numeric values are the served pos ids. */
    public AdStandInServer(JSONObject adSettings) throws IOException {
        for (Iterator<String> it = adSettings.keys(); it.hasNext(); ) {
            String name = it.next();
            String id = adSettings.optString(name);
            if (!name.equals("app") && id.matches("\\d+")) {
                slots.put(Long.parseLong(id), name);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = exchange.getRequestURI().getPath();
        String reply;
        int code = 200;
        try {
            if (path.equals(adPath)) {
                reply = ads(posId(new JSONObject(body))).toJson().toString();
            } else if (path.equals(configPath)) {
                reply = new JSONObject().put("result", 1).put("data", new JSONObject(CONFIG)).toString();
            } else {
                reply = new JSONObject().put("result", 1).toString();
            }
        } catch (Exception e) {
            code = 400;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The pos id of the request's scene, read by the SDK's scene converter. */
    static long posId(JSONObject request) {
        for (Iterator<String> it = request.keys(); it.hasNext(); ) {
            JSONArray scenes = request.optJSONArray(it.next());
            for (int i = 0; scenes != null && i < scenes.length(); i++) {
                SceneImpl scene = new SceneImpl();
                scene.parseJson(scenes.optJSONObject(i));
                if (scene.posId != 0) {
                    return scene.posId;
                }
            }
        }
        return 0;
    }

    AdResultData ads(long posId) {
        String slot = slots.get(posId);
        SceneImpl scene = new SceneImpl();
        scene.posId = posId;
        if (slot == null) {
            AdResultData none = new AdResultData(scene);
            none.result = AdErrorCatalog.DATA_EMPTY.errorCode;
            none.errorMsg = AdErrorCatalog.DATA_EMPTY.msg;
            return none;
        }
        AdResultData data = new AdResultData(null, scene, Collections.singletonList(ad(posId, slot)));
        data.result = 1;
        data.llsid = System.currentTimeMillis();
        return data;
    }

    private static AdTemplate ad(long posId, String slot) {
        AdTemplate template = new AdTemplate();
        template.posId = posId;
        AdInfo info = new AdInfo();
        info.adBaseInfo = new AdInfo.AdBaseInfo();
        info.adBaseInfo.creativeId = posId * 10 + 1;
        info.adBaseInfo.ecpm = 5;
        info.adBaseInfo.appName = "Ad app " + posId;
        info.adBaseInfo.productName = "Product " + posId;
        info.adBaseInfo.adDescription = "A " + slot + " ad for slot " + posId;
        info.adBaseInfo.adActionDescription = "Open";
        info.adRewardInfo = new AdInfo.AdRewardInfo();
        info.adConversionInfo = new AdInfo.AdConversionInfo();
        switch (slot) {
            case "splash":
                info.adSplashInfo = new AdInfo.AdSplashInfo();
                info.adSplashInfo.imageDisplaySecond = 2;
                info.adSplashInfo.skipSecond = 2;
                info.adConversionInfo.h5Url = "http://127.0.0.1/landing-" + posId + ".html";
                info.adMatrixInfo = new AdMatrixInfo();
                info.adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
                info.adMatrixInfo.adDataV2.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
                info.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowSecond = 2;
                break;
            case "interstitial":
                info.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
                info.adInsertScreenInfo.autoCloseTime = 3;
                break;
            case "fullVideo":
                video(info, 10);
                info.adBaseInfo.enableSkipAd = 1;
                info.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
                info.adStyleConfInfo.fullScreenSkipShowTime = 3;
                break;
            case "rewardVideo":
                video(info, 8);
                info.adRewardInfo.rewardTime = 5;
                break;
            default:
                break;
        }
        template.adInfoList.add(info);
        return template;
    }

    private static void video(AdInfo info, int seconds) {
        info.adMaterialInfo = new AdInfo.AdMaterialInfo();
        AdInfo.AdMaterialInfo.MaterialFeature video = new AdInfo.AdMaterialInfo.MaterialFeature();
        video.featureType = 1;
        video.materialUrl = "http://127.0.0.1/video.mp4";
        video.videoDuration = seconds;
        info.adMaterialInfo.materialFeatureList.add(video);
    }
}
