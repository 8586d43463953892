/*
 * Builds the animators that move end-of-play views: one slides a card out by its own width and,
 * for non-vertical material, also animates the video view's width, and the other shrinks the video
 * view's height while moving an end view in step. Both public factories return null when their
 * inputs can't be animated, so callers must check before starting. When two animations are
 * combined, an AnimatorSet plays them together so they start at the same moment.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.kwad.components.core.video.DetailVideoView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class EndPageAnimations {
    private static short[] encoded = {8666, 8668, 8655, 8640, 8669, 8642, 8655, 8666, 8647, 8641, 8640, 8694, 33, 39, 52, 59,
            38, 57, 52, 33, 60, 58, 59, 12};

    /**
     * Returns null for a missing view, a view without layout params, or an unmeasured view (width
     * 0), because the target offset comes from the width.
     */
    public static Animator createCardHideAnimator(AdTemplate adTemplate, DetailVideoView detailVideoView, View view) {
        if (view == null || view.getLayoutParams() == null) {
            return null;
        }
        int width = view.getWidth();
        if (width == 0) {
            return null;
        }
        // A single target value makes ObjectAnimator start from the property's current value; for
        // a 400-pixel-wide card the named property goes to -400 over 300 ms.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decode(0, 12, 8622), -width);
        ofFloat.setDuration(300L);
        Animator animator = ofFloat;
        ofFloat.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        // Only non-vertical material with a video view also animates the video width, using the
        // card width as input; otherwise the card animator is returned alone.
        if (!AdInfoHelper.isVerticalMaterial(AdTemplateHelper.getAdInfo(adTemplate)) && detailVideoView != null) {
            ValueAnimator widthAnimator = detailVideoView.createWidthAnimator(width);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator, widthAnimator);
            return animatorSet;
        }
        return animator;
    }

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Null for a missing or unmeasured view; the end value is a dimension resource in pixels read
     * through the view's context.
     */
    private static Animator createEndViewAnimator(View view) {
        if (view == null || view.getHeight() == 0) {
            return null;
        }
        return ObjectAnimator.ofFloat(view, decode(12, 24, 85), view.getContext().getResources().getDimension(R.dimen.ksad_play_again_end_animate_margin));
    }

    public static Animator createPlayAgainAnimator(AdTemplate adTemplate, View view, DetailVideoView detailVideoView) {
        if (detailVideoView == null) {
            return null;
        }
        // Target height is the current video height minus the end-page height dimension, truncated
        // to int: 1200 px minus 300 px gives 900.
        ValueAnimator heightAnimator = detailVideoView.createHeightAnimator(adTemplate, (int) (detailVideoView.getHeight() - detailVideoView.getContext().getResources().getDimension(R.dimen.ksad_play_again_end_height)), null);
        if (heightAnimator == null) {
            return null;
        }
        Animator endViewAnimator = createEndViewAnimator(view);
        if (endViewAnimator == null) {
            // If the end view can't be animated, the height change still runs on its own.
            return heightAnimator;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // AnimatorSet applies its duration and interpolator to every child, so copying them from
        // the height animator keeps both moves on one timing.
        animatorSet.setDuration(heightAnimator.getDuration());
        animatorSet.setInterpolator(heightAnimator.getInterpolator());
        animatorSet.playTogether(heightAnimator, endViewAnimator);
        return animatorSet;
    }
}
