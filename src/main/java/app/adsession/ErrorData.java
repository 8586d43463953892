package app.adsession;

/** The kind of error a session reports to its script. */
public enum ErrorData {
    GENERIC("generic"), VIDEO("video");

    public final String value;

    ErrorData(String value) {
        this.value = value;
    }
}
