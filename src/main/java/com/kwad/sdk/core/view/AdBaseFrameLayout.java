package com.kwad.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad page's root frame: it remembers where the last touch went down and up (sent with click
 * reports) and passes touches to its touch listeners.
 */
public class AdBaseFrameLayout extends FrameLayout {
    private final List<View.OnTouchListener> touchListeners = new CopyOnWriteArrayList<>();
    private final TouchCoords touchCoords = new TouchCoords();

    public AdBaseFrameLayout(Context context) {
        super(context);
    }

    public AdBaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTouchListener(View.OnTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeTouchListener(View.OnTouchListener listener) {
        touchListeners.remove(listener);
    }

    public TouchCoords getTouchCoords() {
        return touchCoords;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchCoords.downX = ev.getX();
            touchCoords.downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            touchCoords.upX = ev.getX();
            touchCoords.upY = ev.getY();
        }
        for (View.OnTouchListener listener : touchListeners) {
            listener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The last touch's down and up points, relative to this view. */
    public static final class TouchCoords {
        public float downX = -1;
        public float downY = -1;
        public float upX = -1;
        public float upY = -1;

        @Override
        public String toString() {
            return "(" + downX + "," + downY + ")-(" + upX + "," + upY + ")";
        }
    }
}
