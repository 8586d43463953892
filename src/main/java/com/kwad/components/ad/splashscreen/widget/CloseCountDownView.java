package com.kwad.components.ad.splashscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwad.sdk.core.response.model.AdInfo;

/**
 * The end card's close countdown: shows the seconds left (the ad's skip seconds), counting down
 * once a second while the page is visible; it stops at 0 and on release.
 */
public class CloseCountDownView extends TextView {
    private int secondsLeft;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                running = false;
                return;
            }
            secondsLeft--;
            setText(String.valueOf(secondsLeft));
            postDelayed(this, 1000);
        }
    };

    public CloseCountDownView(Context context) {
        super(context);
    }

    public CloseCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAdInfo(AdInfo adInfo) {
        secondsLeft = adInfo.adSplashInfo != null ? adInfo.adSplashInfo.skipSecond : 0;
        setText(String.valueOf(secondsLeft));
        onPageVisible();
    }

    public void onPageVisible() {
        if (!running && secondsLeft > 0) {
            running = true;
            postDelayed(tick, 1000);
        }
    }

    public void onPageInvisible() {
        running = false;
        removeCallbacks(tick);
    }

    public void release() {
        onPageInvisible();
    }
}
