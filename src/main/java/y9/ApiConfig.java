package y9;

/** The app's credentials at the key service: the key-info requests are made for this app id. */
public class ApiConfig {
    public final String appId;

    public ApiConfig(String appId) {
        this.appId = appId;
    }
}
