package com.kwad.sdk.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

/**
 * A ValueAnimator that runs between colours, each step an interpolated ARGB int.
 */
public final class ValueAnimatorCompat {
    private ValueAnimatorCompat() {
    }

    public static ValueAnimator ofArgb(int... values) {
        ValueAnimator animator = ValueAnimator.ofInt(values);
        animator.setEvaluator(new ArgbEvaluator());
        return animator;
    }
}
