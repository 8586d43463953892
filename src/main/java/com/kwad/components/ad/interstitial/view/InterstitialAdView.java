package com.kwad.components.ad.interstitial.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The interstitial's card: its content and, in a corner, the auto-close countdown.
 */
public class InterstitialAdView extends FrameLayout {
    private final TextView countdownView;

    public InterstitialAdView(Context context) {
        super(context);
        countdownView = new TextView(context);
        countdownView.setId(com.kwad.sdk.R.id.ksad_interstitial_count_down);
        addView(countdownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the seconds left; a negative count shows the countdown without a number yet. */
    public void updateCountdown(boolean show, int seconds) {
        countdownView.setVisibility(show ? VISIBLE : GONE);
        countdownView.setText(seconds >= 0 ? String.valueOf(seconds) : "");
    }

    public CharSequence getCountdownText() {
        return countdownView.getText();
    }
}
