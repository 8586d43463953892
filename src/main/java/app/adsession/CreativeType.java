package app.adsession;

/** The kind of ad creative measured. */
public enum CreativeType {
    DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO
}
