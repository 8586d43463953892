package w;

import java.util.List;

/** The camera implementations that apply to a device. */
public class CameraImplSet {
    public final List<?> implementations;
    public final int flags;

    public CameraImplSet(List<?> implementations, int flags) {
        this.implementations = implementations;
        this.flags = flags;
    }
}
