package r;

/** A camera's failure: its reason code. */
public class CameraError {
    public final int reason;

    public CameraError(int reason) {
        this.reason = reason;
    }
}
