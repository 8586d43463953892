package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.List;

import w4.CameraCaptureCallback;

/**
 * A camera action: started on a holder, it gets each capture result until it reaches its final
 * state (Integer.MAX_VALUE), when it leaves the holder.
 */
public abstract class CameraCallbackBase {
    public static final int STATE_COMPLETED = Integer.MAX_VALUE;

    public int state;
    public IpCandidate holder;
    public final List<CameraCaptureCallback> callbacks = new ArrayList<>();

    public void start(IpCandidate holder) {
        this.holder = holder;
        holder.addAction(this);
        onStart(holder);
    }

    protected void onStart(IpCandidate holder) {
    }

    /** Starts again from the beginning. */
    public void reset(IpCandidate holder) {
        setState(0);
        start(holder);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        for (CameraCaptureCallback callback : new ArrayList<>(callbacks)) {
            callback.onActionStateChanged(this, state);
        }
        if (state == STATE_COMPLETED && holder != null) {
            holder.removeAction(this);
        }
    }

    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    public void onCaptureCompleted(IpCandidate holder, CaptureRequest request, TotalCaptureResult result) {
    }

    /** A characteristic of the holder's camera, or the fallback when it has none. */
    protected <T> T readCharacteristic(CameraCharacteristics.Key<T> key, T fallback) {
        CameraCharacteristics characteristics = holder == null ? null : holder.getCharacteristics();
        T value = characteristics == null ? null : characteristics.get(key);
        return value == null ? fallback : value;
    }
}
