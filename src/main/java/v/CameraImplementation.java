package v;

import r.CameraError;

/** A camera implementation's state: its type code and the error that led to it. */
public class CameraImplementation {
    public final int type;
    public final CameraError error;

    public CameraImplementation(int type, CameraError error) {
        this.type = type;
        this.error = error;
    }
}
