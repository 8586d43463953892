// Stand-in servers for services that cannot be had here (loopback only); see the class comment.
package standin;

import java.io.IOException;

/**
 * Starts the stand-in servers on this machine, once a JVM, and points the app's settings
 * (app.net.ServerSettings' system properties) at them: the translation server with its app id and
 * key, the text recognition server, the word pronunciation server, the ad server (UrlConfig's
 * setting) and the dictionary download server. The program host starts those named in
 * -Dstandins=... (the dictionary's when none are named: the app's start downloads it).
 */
public final class StandIns {
    public static final String APP_ID = "20240101000000001";
    public static final String SECRET_KEY = "StandInSecretKey01";

    private static TranslateStandInServer translate;
    private static OcrStandInServer ocr;
    private static AdStandInServer ads;
    private static PronounceStandInServer pronounce;

    private StandIns() {
    }

    public static synchronized TranslateStandInServer translate() throws IOException {
        if (translate == null) {
            translate = new TranslateStandInServer(APP_ID, SECRET_KEY);
            System.setProperty("translate.appId", APP_ID);
            System.setProperty("translate.secretKey", SECRET_KEY);
            System.setProperty("stark.api.server", translate.baseUrl());
        }
        return translate;
    }

    public static synchronized OcrStandInServer ocr() throws IOException {
        if (ocr == null) {
            ocr = new OcrStandInServer();
            System.setProperty("imgocr.server", ocr.baseUrl());
        }
        return ocr;
    }

    /** The ad server for the slots of the shipped settings; the SDK's setting points at it on each call. */
    public static synchronized AdStandInServer ads() throws IOException {
        if (ads == null) {
            try {
                String settings = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/app_config.json")), "UTF-8");
                ads = new AdStandInServer(new org.json.JSONObject(settings).getJSONObject("ad"));
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        }
        com.kwad.sdk.UrlConfig.setBaseUrl(ads.baseUrl());
        return ads;
    }

    public static synchronized PronounceStandInServer pronounce() throws IOException {
        if (pronounce == null) {
            pronounce = new PronounceStandInServer();
            System.setProperty("pronounce.server", pronounce.baseUrl());
        }
        return pronounce;
    }

    /** The dictionary download server (EnDicDbServer), with the app's dictionary address pointed at it. */
    public static String dictionary() throws IOException {
        return EnDicDbServer.start();
    }

    /** Starts those named, comma-separated: dict, translate, ocr, pronounce, ads. */
    public static void start(String names) throws IOException {
        if (names == null) {
            return;
        }
        for (String name : names.split(",")) {
            if (name.trim().equals("translate")) {
                translate();
            } else if (name.trim().equals("ocr")) {
                ocr();
            } else if (name.trim().equals("ads")) {
                ads();
            } else if (name.trim().equals("pronounce")) {
                pronounce();
            } else if (name.trim().equals("dict")) {
                dictionary();
            }
        }
    }
}
