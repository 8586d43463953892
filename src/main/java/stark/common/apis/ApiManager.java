package stark.common.apis;

/** The app's server APIs, one instance each. */
public final class ApiManager {
    private static SpeechApi sSpeechApi;

    private ApiManager() {
    }

    public static synchronized SpeechApi speechApi() {
        if (sSpeechApi == null) {
            sSpeechApi = new SpeechApi();
        }
        return sSpeechApi;
    }
}
