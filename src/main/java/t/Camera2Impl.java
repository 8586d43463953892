package t;

import r.CameraInfoReader;

/** The Camera2 implementation of a camera, with its characteristics. */
public class Camera2Impl {
    public final CameraInfoReader reader;

    public Camera2Impl(CameraInfoReader reader) {
        this.reader = reader;
    }
}
