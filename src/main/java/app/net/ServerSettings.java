package app.net;

import java.net.URI;

/**
 * Where the app's remote services are reached, and the credentials they are called with: settings
 * read from system properties, so a host (tests, the program host) can point the app at a
 * stand-in server on this machine. The fixed hosts named in the code are never called; only the
 * path of a fixed address is kept.
 */
public final class ServerSettings {
    /** Base of the Retrofit services (translation and the api clients). */
    public static final String API_SERVER = "stark.api.server";
    /** Base of the text recognition service. */
    public static final String OCR_SERVER = "imgocr.server";
    /** Base of the word pronunciation server (com.valtaza.endic.lib.model.Pronouncer). */
    public static final String PRONOUNCE_SERVER = "pronounce.server";
    /** The dictionary's download address (by default the app's R.string.endic_db_url). */
    public static final String ENDIC_DB_URL = "endic.db.url";
    public static final String TRANSLATE_APP_ID = "translate.appId";
    public static final String TRANSLATE_SECRET_KEY = "translate.secretKey";

    private static final String DEFAULT_API_SERVER = "http://127.0.0.1:8790";
    private static final String DEFAULT_OCR_SERVER = "http://127.0.0.1:8791";
    private static final String DEFAULT_PRONOUNCE_SERVER = "http://127.0.0.1:8793";

    private ServerSettings() {
    }

    public static String get(String name, String def) {
        String value = System.getProperty(name);
        return value == null || value.isEmpty() ? def : value;
    }

    /** The fixed address with its scheme, host and port taken from the API server setting. */
    public static String apiUrl(String fixedUrl) {
        return onServer(get(API_SERVER, DEFAULT_API_SERVER), fixedUrl);
    }

    public static String ocrServer() {
        return get(OCR_SERVER, DEFAULT_OCR_SERVER);
    }

    public static String pronounceServer() {
        return get(PRONOUNCE_SERVER, DEFAULT_PRONOUNCE_SERVER);
    }

    public static String translateAppId() {
        return get(TRANSLATE_APP_ID, "20240101000000001");
    }

    public static String translateSecretKey() {
        return get(TRANSLATE_SECRET_KEY, "StandInSecretKey01");
    }

    static String onServer(String server, String fixedUrl) {
        String path = URI.create(fixedUrl).getRawPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        return server.replaceAll("/+$", "") + path;
    }
}
