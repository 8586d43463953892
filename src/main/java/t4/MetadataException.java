package t4;

/** An APK's signing metadata cannot be read. */
public class MetadataException extends Exception {
    public MetadataException(String message) {
        super(message);
    }
}
