package com.kwad.components.ad.splashscreen.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The phone picture of the rotate prompt: it swings while waiting and turns once when the
 * rotation is done.
 */
public class KsRotateView extends View {
    private ObjectAnimator swing;
    private boolean rotated;

    public KsRotateView(Context context) {
        super(context);
    }

    public KsRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the waiting swing. */
    public void startAnimation() {
        swing = ObjectAnimator.ofFloat(this, View.ROTATION, -20f, 20f);
        swing.setDuration(600);
        swing.setRepeatCount(ObjectAnimator.INFINITE);
        swing.setRepeatMode(ObjectAnimator.REVERSE);
        swing.start();
    }

    /** Stops the swing and turns the picture once. */
    public void playRotateAnimation() {
        if (swing != null) {
            swing.cancel();
        }
        rotated = true;
        ObjectAnimator turn = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 90f);
        turn.setDuration(400);
        turn.start();
    }

    public boolean isRotated() {
        return rotated;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (swing != null && !rotated && !swing.isStarted()) {
            swing.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (swing != null) {
            swing.cancel();
        }
    }
}
