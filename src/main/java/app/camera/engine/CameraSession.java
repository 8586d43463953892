package app.camera.engine;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraCallbackBase;
import app.camera.IpCandidate;

/**
 * A running Camera2 preview session: the request builder the actions change, the last capture
 * result, and applyRequestBuilder() to repeat the changed request; each result reaches the
 * started actions.
 */
public class CameraSession implements IpCandidate {
    public final CameraCharacteristics characteristics;
    public final CaptureRequest.Builder requestBuilder;
    public final CameraCaptureSession captureSession;
    public final Handler handler;
    public CaptureResult lastResult;
    private final List<CameraCallbackBase> actions = new ArrayList<>();

    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            lastResult = result;
            for (CameraCallbackBase action : new ArrayList<>(actions)) {
                action.onCaptureCompleted(CameraSession.this, request, result);
            }
        }
    };

    public CameraSession(CameraCharacteristics characteristics, CameraCaptureSession captureSession, CaptureRequest.Builder requestBuilder, Handler handler) {
        this.characteristics = characteristics;
        this.captureSession = captureSession;
        this.requestBuilder = requestBuilder;
        this.handler = handler;
    }

    @Override
    public CameraCharacteristics getCharacteristics() {
        return characteristics;
    }

    @Override
    public void addAction(CameraCallbackBase action) {
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }

    @Override
    public void removeAction(CameraCallbackBase action) {
        actions.remove(action);
    }

    /** Repeats the request as the builder now stands. */
    public void applyRequestBuilder() {
        if (captureSession == null) {
            return;
        }
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
