package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a Pangle express/banner ad (the public SDK API is not served): render() makes a
 * plain labelled view of the accepted size and hands it to the interaction listener; a long press
 * on it is the dislike.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private int slideIntervalTime;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setSlideIntervalTime(int millis) {
        this.slideIntervalTime = millis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        TextView ad = StandInAdServer.adView(context, "Pangle ad " + slot.getCodeId());
        // the accepted size, in dp (0: as the content needs)
        float density = context.getResources().getDisplayMetrics().density;
        float w = slot.getExpressViewAcceptedWidth();
        float h = slot.getExpressViewAcceptedHeight();
        ad.setLayoutParams(new android.view.ViewGroup.LayoutParams(w > 0 ? Math.round(w * density) : -2, h > 0 ? Math.round(h * density) : -2));
        view = ad;
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 2);
        });
        ad.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "dislike", false);
            }
            return true;
        });
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 2);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        StandInAdServer.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(ad, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            }
        });
    }
}
