package signing;

/** A malformed APK signing block or zip directory. */
public class MetadataException extends Exception {
    public MetadataException(String message) {
        super(message);
    }
}
