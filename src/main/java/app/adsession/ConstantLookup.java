package app.adsession;

/** Who reports an ad's events: the native side, its script, or nobody. */
public enum ConstantLookup {
    NATIVE, JAVASCRIPT, NONE;

    /** The owner a session must have for the native side to send its events. */
    public static final ConstantLookup requiredOwner = NATIVE;
}
