/*
 * Detects single taps and long presses through a GestureDetector and records which one occurred in
 * mode. Once either has happened in the current gesture, onTouch claims the event and stores its
 * position; interpolate contributes nothing, always returning 0.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.otaliastudios.cameraview.CameraView;

public class TapGestureHandler extends GestureHandler {
    public GestureDetector detector;
    public boolean tapped;

    public TapGestureHandler(Host host) {
        super(host, 1);
        detector = new GestureDetector(host.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped = true;
                mode = GestureMode.TAP;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                tapped = true;
                mode = GestureMode.LONG_PRESS;
            }
        });
        detector.setIsLongpressEnabled(true);
    }

    @Override
    public float interpolate(float baseValue, float maxValue, float oldValue) {
        return 0;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapped = false;
        }
        detector.onTouchEvent(event);
        if (tapped) {
            // getX() and getY() without an index give the first pointer's position.
            pointers[0].x = event.getX();
            pointers[0].y = event.getY();
            return true;
        }
        return false;
    }
}
