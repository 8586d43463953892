package gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureHandlersTest {
    private final Host host = new Host() {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public int getWidth() {
            return 1000;
        }

        @Override
        public int getHeight() {
            return 2000;
        }
    };

    private static MotionEvent event(long down, long at, int action, float x, float y) {
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }

    @Test
    public void tapIsRecognisedWhereItHappened() {
        TapGestureHandler tap = new TapGestureHandler(host);
        long t = SystemClock.uptimeMillis();
        assertFalse(tap.onTouch(event(t, t, MotionEvent.ACTION_DOWN, 120, 340)));
        assertTrue(tap.onTouch(event(t, t + 50, MotionEvent.ACTION_UP, 120, 340)));
        assertEquals(GestureMode.TAP, tap.mode);
        assertEquals(120f, tap.pointers[0].x, 0.01f);
        assertEquals(0f, tap.interpolate(1, 2, 3), 0f);
    }

    @Test
    public void horizontalScrollMovesTheValueByTheDraggedShareOfTheWidth() {
        ScrollGestureHandler scroll = new ScrollGestureHandler(host);
        long t = SystemClock.uptimeMillis();
        scroll.onTouch(event(t, t, MotionEvent.ACTION_DOWN, 500, 500));
        scroll.onTouch(event(t, t + 20, MotionEvent.ACTION_MOVE, 550, 505));
        assertTrue(scroll.onTouch(event(t, t + 40, MotionEvent.ACTION_MOVE, 600, 510)));
        assertEquals(GestureMode.HORIZONTAL_SCROLL, scroll.mode);
        // dragged right by 50 px of 1000: +5% of the range, twice over
        assertEquals(0.05f, scroll.scrollFraction, 0.001f);
        assertEquals(1.0f + 2 * 0.05f * 10f, scroll.interpolate(1.0f, 0f, 10f), 0.001f);
    }
}
