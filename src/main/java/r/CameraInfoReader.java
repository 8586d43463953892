package r;

import android.hardware.camera2.CameraCharacteristics;

/** Reads a camera's characteristics. */
public class CameraInfoReader {
    public final CameraCharacteristics characteristics;

    public CameraInfoReader(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics == null ? null : characteristics.get(key);
    }
}
