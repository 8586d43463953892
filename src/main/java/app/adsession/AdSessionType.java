package app.adsession;

/** Where a session's ad is drawn: natively (with or without its own script) or in a web page. */
public enum AdSessionType {
    NATIVE, NATIVE_SCRIPT, HTML, JAVASCRIPT
}
