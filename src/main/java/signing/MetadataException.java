package signing;

/** An APK signing block is malformed; one of the metadata read errors (t4.MetadataException). */
public class MetadataException extends t4.MetadataException {
    public MetadataException(String message) {
        super(message);
    }
}
