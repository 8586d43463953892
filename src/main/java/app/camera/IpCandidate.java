package app.camera;

import android.hardware.camera2.CameraCharacteristics;

/** What runs camera actions: the camera's characteristics, and the actions it feeds capture results to. */
public interface IpCandidate {

    CameraCharacteristics getCharacteristics();

    void addAction(CameraCallbackBase action);

    void removeAction(CameraCallbackBase action);
}
