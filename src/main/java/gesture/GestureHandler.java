package gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Recognises one kind of touch gesture on its host. After onTouch returns true, mode tells which
 * gesture it was and pointers hold where it happened; interpolate turns it into a new value.
 */
public abstract class GestureHandler {
    public final Host host;
    public GestureMode mode;
    public final PointF[] pointers;

    public GestureHandler(Host host, int pointerCount) {
        this.host = host;
        this.pointers = new PointF[pointerCount];
        for (int i = 0; i < pointerCount; i++) {
            pointers[i] = new PointF();
        }
    }

    public abstract float interpolate(float baseValue, float maxValue, float oldValue);

    public abstract boolean onTouch(MotionEvent event);
}
