/*
 * Builds Android property and value animators for common view effects: a float property tween, a
 * fade that also toggles visibility, a shake made of six chained ObjectAnimators, a layout-height
 * tween and a translation-Y tween. The property names passed to the ObjectAnimators are produced
 * at run time by decodeString, which XORs a slice of the shared encodedChars table with a per-call
 * key. The fade and height animators carry listeners that write into the view on every frame and
 * set its final state when the run ends. Nothing happens until the caller starts the returned
 * animator.
 */
package com.kwad.components.core.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * 为一些动画提供插值器
 */
public final class AnimatorUtil {

    /**
     * Shared character table for decodeString. Each caller reads its own [start, end) slice with
     * its own key, so the offsets at the call sites must stay in step with this array.
     */
    private static short[] encodedChars = {4319, 4313, 4298, 4293, 4312, 4295, 4298, 4319, 4290, 4292, 4293, 4338, 8166, 8171, 8183, 8175, 8166, 2531, 2558, 2533, 2544, 2533, 2552, 2558, 2559};

    /**
     * The animated property name comes from the first twelve table entries. The start and end
     * values go straight to ofFloat, and the animator is returned unstarted.
     */
    public static Animator createFloatAnimator(View view,
                                               Interpolator pathInterpolator, float startValue, float endValue) {
        if (view == null) {
            return null;
        }
        // Uses the passed interpolator, or a cubic curve with control points (0,0) and (0.58,1)
        // when none is passed, over 300 ms. Returns null for a null view.
        Interpolator pathInterpolator1 = pathInterpolator != null ? pathInterpolator : new PathInterpolator(0f, 0f, 0.58f, 1f);
        float[] values = {startValue, endValue};
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, decodeString(0, 12, 4267), values);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(pathInterpolator1);
        return objectAnimator;
    }

    /**
     * 创建淡入淡出动画
     *
     * @param view    视图
     * @param visible 是否显示
     */
    public static ValueAnimator createFadeAnimator(final View view, final boolean visible) {
        // A fade-in runs from 0 to 1 and a fade-out from 1 to 0, over 300 ms on a (0.45,0)-(0.6,1)
        // cubic curve.
        ValueAnimator valueAnimator =
                ValueAnimator.ofFloat(visible ? 0f : 1f, visible ? 1f : 0f);
        valueAnimator.setInterpolator((new PathInterpolator(0.45f, 0f, 0.6f, 1)));
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        view.setAlpha(animatedValue);
                    }
                });
        valueAnimator.addListener(
                new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Showing forces alpha to 0 before making the view VISIBLE, so the view
                        // does not appear at its old opacity before the first frame.
                        if (visible) {
                            view.setAlpha(0f);
                            view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hiding switches to GONE only once the fade is over. Alpha is left at 0,
                        // so a later fade-in still starts from transparent.
                        if (!visible) {
                            view.setAlpha(0f);
                            view.setVisibility(View.GONE);
                        }
                    }
                });
        return valueAnimator;
    }

    /**
     * 创建动画
     *
     * @param target   视图
     * @param duration 动画时间 重复时间的一半
     * @param interpolator     插值器
     * @param distance      移动距离 值越大抖动幅度越大
     */
    public static Animator createShakeAnimator(View target, Interpolator interpolator, long duration, float distance) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (interpolator == null) {
            interpolator = new PathInterpolator(0.22f, 0.59f, 0.36f, 1.0f);
        }
        // oa0 animates from 1 to 1, so it changes nothing visible and only delays the rest of the
        // sequential set by 300 ms.
        ObjectAnimator oa0 = ObjectAnimator.ofFloat(target, decodeString(12, 17, 8071), 1F, 1F).setDuration(300);
        // The offsets run 0→d, d→−d, −d→d, d→−d, −d→0, and the middle three legs take twice the
        // duration. Total length is 300 + 8 × duration ms; for example, a duration of 50 gives 700
        // ms. Only the two d→−d legs get the interpolator, and the others keep the animator
        // default.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(target, decodeString(17, 25, 2449), 0F, distance).setDuration(duration);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(target, decodeString(17, 25, 2449), distance, -distance).setDuration(duration * 2);
        oa2.setInterpolator(interpolator);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(target, decodeString(17, 25, 2449), -distance, distance).setDuration(duration * 2);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(target, decodeString(17, 25, 2449), distance, -distance).setDuration(duration * 2);
        oa4.setInterpolator(interpolator);
        ObjectAnimator oa5 = ObjectAnimator.ofFloat(target, decodeString(17, 25, 2449), -distance, 0F).setDuration(duration);

        animatorSet.playSequentially(oa0, oa1, oa2, oa3, oa4, oa5);
        return animatorSet;
    }

    /**
     * Returns e − i chars, each being the table entry at i + n XORed with key u. For example, (12,
     * 17, key) yields five chars from indices 12 to 16. Requires 0 ≤ i ≤ e ≤ table length.
     */
    private static String decodeString(int i, int e, int u) {
        int index = 0;

        char[] array = new char[e - i];
        for (; index < e - i; index++) {
            array[index] = (char) (encodedChars[i + index] ^ u);
        }
        return new String(array);
    }

    public static ValueAnimator createHeightAnimator(final View view, final int start, final int end) {
        // The start height is applied immediately, when the animator is built, not when it starts.
        // The view must already have LayoutParams, because setViewHeight writes into them.
        setViewHeight(view, start);
        ValueAnimator heightAnim = ValueAnimator.ofInt(start, end);
        heightAnim.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int now = (int) animation.getAnimatedValue();
                        setHeight(view, now);
                    }
                });
        // Both cancel and end snap the height to end, so an interrupted run does not leave the
        // view at an intermediate size. On cancel the framework also calls onAnimationEnd, which
        // repeats the same write.
        heightAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setHeight(view, end);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setHeight(view, end);
            }
        });
        return heightAnim;
    }


    public static ValueAnimator createTranslationYAnimator(final View view, final int startHeight, final int translationY) {
        // Animates integers from startHeight to translationY and applies each value as the view's
        // translationY. No duration or interpolator is set here, so the framework defaults apply.
        ValueAnimator translationYAnim = ObjectAnimator.ofInt(startHeight, translationY);
        translationYAnim.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int now = (int) animation.getAnimatedValue();
                        view.setTranslationY(now);
                    }
                });
        return translationYAnim;
    }


    /**
     * Changes the view's existing LayoutParams in place, then sets them back so the new height
     * takes effect in layout.
     */
    private static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Public entry point that forwards to setViewHeight. The height animator's listeners call it
     * on every frame and again at cancel or end.
     */
    public static void setHeight(View view, int height) {
        setViewHeight(view, height);
    }

}
