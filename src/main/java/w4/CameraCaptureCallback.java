package w4;

import app.camera.CameraCallbackBase;

/** Told when a camera action changes state. */
public interface CameraCaptureCallback {
    void onActionStateChanged(CameraCallbackBase action, int state);
}
