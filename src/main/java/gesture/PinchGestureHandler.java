/*
 * Turns two-finger pinches into a relative change. Touch events go to a ScaleGestureDetector,
 * whose onScale stores a scale delta and marks the gesture as scaling. onTouch then claims the
 * event and records pointer positions, and interpolate applies the stored delta through
 * RangeMath.applyFactor.
 */
package gesture;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.otaliastudios.cameraview.CameraView;

import util.RangeMath;

public class PinchGestureHandler extends GestureHandler {
    public ScaleGestureDetector detector;
    public float scaleDelta = 0;
    public boolean scaling;

    public PinchGestureHandler(Host host) {
        super(host, 2);
        mode = GestureMode.PINCH;
        detector = new ScaleGestureDetector(host.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaling = true;

                // Doubles the deviation from 1: a factor of 1.1 gives 0.2, and 0.95 gives -0.1.
                scaleDelta = (detector.getScaleFactor() - 1) * 2;
                return true;
            }
        });
        // With quick scale off, only a multi-finger pinch reaches onScale, not a
        // double-tap-and-drag.
        detector.setQuickScaleEnabled(false);
    }

    @Override
    public float interpolate(float baseValue, float maxValue, float oldValue) {
        return RangeMath.applyFactor(oldValue, maxValue, scaleDelta, baseValue);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Reset before the detector sees the event, so a new gesture starts unclaimed and only
            // its own scaling sets the flag.
            scaling = false;
        }
        detector.onTouchEvent(event);
        if (scaling) {
            pointers[0].x = event.getX(0);
            pointers[0].y = event.getY(0);
            if (event.getPointerCount() > 1) {
                pointers[1].x = event.getX(1);
                pointers[1].y = event.getY(1);
            }
            return true;
        }
        return false;
    }
}
