package com.kwad.components.ad.reflux;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kwad.components.ad.reflux.kwai.RefluxAdView;
import com.kwad.components.ad.reflux.kwai.RefluxCardView;
import com.kwad.components.ad.reward.model.RefluxAdInteractionListener;
import com.kwad.components.core.widget.listener.AdInteractionListener;

import java.util.List;

/**
 * The native reflux list: one card per ad, each card's show and click told to the inner listener
 * with its item.
 */
public class RefluxNativeView extends LinearLayout {
    private RefluxAdInteractionListener innerAdInteractionListener;

    public RefluxNativeView(Context context) {
        this(context, null);
    }

    public RefluxNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setInnerAdInteractionListener(RefluxAdInteractionListener listener) {
        innerAdInteractionListener = listener;
    }

    /** Replaces the cards with one per model. */
    public void bindData(List<RefluxAdModel> models) {
        removeAllViews();
        if (models == null) {
            return;
        }
        for (final RefluxAdModel model : models) {
            RefluxAdView card = new RefluxCardView(getContext());
            card.bindData(model);
            card.setAdClickListener(new AdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (innerAdInteractionListener != null) {
                        innerAdInteractionListener.onAdShow(model.getItem());
                    }
                }

                @Override
                public void onAdClicked() {
                    if (innerAdInteractionListener != null) {
                        innerAdInteractionListener.onAdClick(model.getItem());
                    }
                }

                public void onAdClosed() {
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(card, params);
        }
    }
}
