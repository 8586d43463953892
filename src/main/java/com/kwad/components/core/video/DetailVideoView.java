package com.kwad.components.core.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.AdVideoPlayerView;

/**
 * The reward page's video view; the end card and the play-again card resize it with the
 * animators made here.
 */
public class DetailVideoView extends AdVideoPlayerView {
    public DetailVideoView(Context context) {
        super(context);
    }

    public DetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animates the view's height from its current height to targetHeight; the listener (if any)
     * hears each value too.
     */
    public ValueAnimator createHeightAnimator(AdTemplate adTemplate, int targetHeight, ValueAnimator.AnimatorUpdateListener listener) {
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        return animator;
    }

    /** Widens the view by the width a card beside it leaves free. */
    public ValueAnimator createWidthAnimator(int freedWidth) {
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofInt(getWidth(), getWidth() + freedWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        return animator;
    }
}
