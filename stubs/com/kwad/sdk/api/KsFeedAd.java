package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.components.core.click.dispatch.AdClickDispatcher;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Stand-in for a Kuaishou feed ad (the public SDK API is not served): it wraps the loaded
 * AdTemplate; its view shows the ad's app name, description and action, a click goes through the
 * SDK's click dispatcher, the close mark is the dislike.
 */
public class KsFeedAd {
    private final AdTemplate adTemplate;
    private AdInteractionListener listener;
    private KsAdVideoPlayConfig videoPlayConfig;

    KsFeedAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        this.videoPlayConfig = config;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private static TextView text(Context context, String text, float size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(size);
        return view;
    }

    /** The ad's view; its listener hears of the show once the view is on screen, and of clicks. */
    public View getFeedView(Context context) {
        AdInfo.AdBaseInfo info = AdTemplateHelper.getAdInfo(adTemplate).adBaseInfo;
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.rgb(0x44, 0x77, 0xaa));
        view.setPadding(24, 16, 24, 16);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        TextView close = text(context, "×", 18);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDislikeClicked();
            }
        });
        view.addView(close);
        if (info != null) {
            view.addView(text(context, info.appName, 16));
            view.addView(text(context, info.adDescription, 13));
            view.addView(text(context, info.adActionDescription, 13));
        }
        view.setOnClickListener(v -> AdClickDispatcher.handleAdClick(new AdClickDispatcher.AdClickRequestBuilder(context)
                .setAdTemplate(adTemplate).setForceClick(true).setClickListener(() -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                })));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ReportHelper.reportShow(adTemplate);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
