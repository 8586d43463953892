package com.kwad.components.ad.interstitial.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The interstitial's card: its content (the ad's texts), in one corner the close control and in
 * the other the auto-close countdown.
 */
public class InterstitialAdView extends FrameLayout {
    private final TextView countdownView;
    private final TextView closeView;
    private final LinearLayout textsView;

    public InterstitialAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x44, 0x77, 0xaa));
        setPadding(24, 16, 24, 16);
        textsView = new LinearLayout(context);
        textsView.setOrientation(LinearLayout.VERTICAL);
        textsView.setPadding(0, 64, 0, 0);
        addView(textsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countdownView = text(context, "", 16);
        countdownView.setId(com.kwad.sdk.R.id.ksad_interstitial_count_down);
        addView(countdownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        closeView = text(context, "×", 18);
        closeView.setId(com.kwad.sdk.R.id.ksad_interstitial_close);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    private static TextView text(Context context, String text, float size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(size);
        return view;
    }

    /** Shows the ad's texts (app name, description, action), one a line. */
    public void showAdTexts(String... texts) {
        for (String text : texts) {
            textsView.addView(text(getContext(), text, textsView.getChildCount() == 0 ? 16 : 13));
        }
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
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
