package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.SplashContext;
import com.kwad.components.ad.splashscreen.SplashPage;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ThreadUtils;

/**
 * Stand-in for a Kuaishou splash ad (the public SDK API is not served): it wraps the loaded
 * AdTemplate; its view is SplashPage's with a skip button, shown for the ad's display seconds.
 */
public class KsSplashScreenAd {
    /** Display time of an ad that names none. */
    private static final int DEFAULT_DISPLAY_SECONDS = 5;
    private final AdTemplate adTemplate;

    KsSplashScreenAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        FrameLayout view = new FrameLayout(context);
        final boolean[] skipped = new boolean[1];
        SplashPage page = SplashPage.show(view, adTemplate, new SplashContext.SplashListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdShowEnd() {
                if (skipped[0]) {
                    listener.onSkippedAd();
                } else {
                    listener.onAdShowEnd();
                }
            }
        });
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> {
            if (!page.context.isClosed()) {
                skipped[0] = true;
                page.dismiss();
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        AdInfo.AdSplashInfo splashInfo = AdTemplateHelper.getAdInfo(adTemplate).adSplashInfo;
        int seconds = splashInfo == null || splashInfo.imageDisplaySecond <= 0 ? DEFAULT_DISPLAY_SECONDS : splashInfo.imageDisplaySecond;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                ThreadUtils.postOnUiThreadDelayed(() -> {
                    if (!page.context.isClosed()) {
                        page.dismiss();
                    }
                }, seconds * 1000L);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    @Override
    public String toString() {
        return "KsSplashScreenAd{" + adTemplate.posId + "}";
    }
}
