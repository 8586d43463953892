package com.kwad.components.ad.splashscreen.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The phone picture of the shake prompt: it wobbles while waiting and shakes once when a shake is
 * detected.
 */
public class KsShakeView extends View {
    private ObjectAnimator wobble;
    private int shakeStyle;

    public KsShakeView(Context context) {
        super(context);
    }

    public KsShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShakeStyle(int style) {
        shakeStyle = style;
    }

    public int getShakeStyle() {
        return shakeStyle;
    }

    public void startAnimation() {
        wobble = ObjectAnimator.ofFloat(this, View.ROTATION, -10f, 10f);
        wobble.setDuration(300);
        wobble.setRepeatCount(ObjectAnimator.INFINITE);
        wobble.setRepeatMode(ObjectAnimator.REVERSE);
        wobble.start();
    }

    /** Stops the wobble and shakes once; the listener hears its end. */
    public void playShakeAnimation(AnimatorListenerAdapter listener) {
        if (wobble != null) {
            wobble.cancel();
        }
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 20f, -20f, 0f);
        shake.setDuration(400);
        if (listener != null) {
            shake.addListener(listener);
        }
        shake.start();
    }

    public void release() {
        if (wobble != null) {
            wobble.cancel();
            wobble = null;
        }
    }
}
