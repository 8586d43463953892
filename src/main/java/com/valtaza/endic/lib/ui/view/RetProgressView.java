package com.valtaza.endic.lib.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The result page's accuracy bar (0..100); setProgressNum moves it to the given value over the given time.
 */
public class RetProgressView extends ProgressBar {

    public RetProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setProgressNum(int progress, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofInt(getProgress(), progress);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
