/*
 * Classifies one-finger drags as horizontal or vertical scrolls and converts each onScroll step
 * into a fraction of the host's width or height. onTouch resets the flag at the start of a
 * gesture, feeds the GestureDetector, and claims the event once onScroll has fired. interpolate
 * then scales the current range by that fraction. The chosen axis is kept in mode and the
 * gesture's start point in pointers[0], which together hold the axis fixed for the rest of the
 * drag.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.otaliastudios.cameraview.CameraView;

import logging.LogWriter;

public class ScrollGestureHandler extends GestureHandler {
    public static final LogWriter LOG = new LogWriter(ScrollGestureHandler.class.getSimpleName());
    public GestureDetector detector;
    public float scrollFraction;
    public boolean scrolled;

    public ScrollGestureHandler(Host host) {
        super(host, 2);
        detector = new GestureDetector(host.getContext(), new GestureDetector.SimpleOnGestureListener() {
            private static short[] encoded = new short[]{-17950, -17949, -17954, -17938, -17921, -17950, -17951, -17951, -17993, -21484, -21479, -21501, -21500, -21487, -21474, -21485, -21483, -21464, -21427, -20905, -20902, -20928, -20921, -20910, -20899, -20912, -20906, -20886, -20978};
            @Override
            public boolean onScroll(MotionEvent begin, MotionEvent end, float distanceX, float distanceY) {
                LOG.log(1, decode(0, 9, -18035), decode(9, 19, -21392) + distanceX, decode(19, 29, -20941) + distanceY);
                // Null begin or end events are ignored before any state changes.
                if (begin == null || end == null) return false;

                // The same gesture keeps its direction; a new one picks the dominant axis.
                boolean isX;
                // A continuing gesture is recognized by its begin point equalling the start point
                // stored when the axis was chosen.
                if (begin.getX() == pointers[0].x && begin.getY() == pointers[0].y) {
                    isX = mode == GestureMode.HORIZONTAL_SCROLL;
                } else {
                    // Ties go to horizontal: distances of 5 and -5 pick the X axis.
                    isX = Math.abs(distanceX) >= Math.abs(distanceY);
                    mode = isX ? GestureMode.HORIZONTAL_SCROLL : GestureMode.VERTICAL_SCROLL;
                    pointers[0].set(begin.getX(), begin.getY());
                }
                pointers[1].set(end.getX(), end.getY());

                // GestureDetector reports distance as previous minus current position, so a
                // 50-pixel drag to the right on a 1000-pixel-wide host gives -50 / 1000 = -0.05,
                // negated to 0.05; vertical fractions keep their sign, so dragging upward is
                // positive.
                scrollFraction = isX ? distanceX / host.getWidth() : distanceY / host.getHeight();
                scrollFraction = isX ? -scrollFraction : scrollFraction;
                scrolled = true;
                return true;
            }

            // XOR-decodes the slice [start, end) of the encoded table with the given key.
            private static String decode(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(result);
            }
        });
        // With long press off, holding the finger still before moving does not stop onScroll from
        // being reported.
        detector.setIsLongpressEnabled(false);
    }

    @Override
    public float interpolate(float baseValue, float maxValue, float oldValue) {
        // Example: baseValue 0.5, oldValue 0, maxValue 1 and scrollFraction 0.05 give 0.5 + (0 -
        // 1) * 2 * 0.05 = 0.4.
        return baseValue + (oldValue - maxValue) * 2 * scrollFraction;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrolled = false;
        }
        detector.onTouchEvent(event);
        if (scrolled) LOG.log(1, decode(0, 27, 6952), mode.name());
        return scrolled;
    }

    private static short[] encoded = {7014, 6983, 7004, 6977, 6990, 6993, 6977, 6982, 6991, 6920, 6985, 6920, 6991, 6989, 7003, 7004, 7005, 7002, 6989, 6920, 6983, 6990, 6920, 7004, 6993, 7000, 6989};
    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(result);
    }
}
