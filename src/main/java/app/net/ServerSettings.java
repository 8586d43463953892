package app.net;

import java.io.IOException;
import java.net.URI;

/**
 * Where the app's remote services are reached, and the credentials they are called with: settings
 * read from system properties. An unset API server leaves the address the code names (the key and
 * token services, which name none, fail); the other settings have no default, and a call whose
 * server is unset fails as an unreachable one does.
 */
public final class ServerSettings {
    /** Base of the Retrofit services (translation and the api clients). */
    public static final String API_SERVER = "stark.api.server";
    /** Base of the text recognition service. */
    public static final String OCR_SERVER = "imgocr.server";
    /** Base of the word pronunciation server (com.valtaza.endic.lib.model.Pronouncer). */
    public static final String PRONOUNCE_SERVER = "pronounce.server";
    /** The dictionary's download address. */
    public static final String ENDIC_DB_URL = "endic.db.url";
    public static final String TRANSLATE_APP_ID = "translate.appId";
    public static final String TRANSLATE_SECRET_KEY = "translate.secretKey";

    private ServerSettings() {
    }

    public static String get(String name, String def) {
        String value = System.getProperty(name);
        return value == null || value.isEmpty() ? def : value;
    }

    /** The fixed address, or its path on the API server setting when that is set. */
    public static String apiUrl(String fixedUrl) {
        String server = get(API_SERVER, null);
        return server == null ? fixedUrl : onServer(server, fixedUrl);
    }

    public static String ocrServer() throws IOException {
        return required(OCR_SERVER);
    }

    public static String pronounceServer() throws IOException {
        return required(PRONOUNCE_SERVER);
    }

    public static String translateAppId() {
        return get(TRANSLATE_APP_ID, null);
    }

    public static String translateSecretKey() {
        return get(TRANSLATE_SECRET_KEY, null);
    }

    public static String required(String name) throws IOException {
        String value = get(name, null);
        if (value == null) {
            throw new IOException("no server set in " + name);
        }
        return value;
    }

    static String onServer(String server, String fixedUrl) {
        String path = URI.create(fixedUrl).getRawPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        return server.replaceAll("/+$", "") + path;
    }
}
