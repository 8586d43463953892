/*
 * Runs a repeating swap animation between two buttons on an install card. The start button fades
 * out, then the action button grows to the container's size, holds, and fades out, and then the
 * start button grows back. startAnimation reads the container's laid-out size, builds the
 * AnimatorSet on first use, and adds a listener that posts a restart 1600 ms after each end unless
 * stopped is set. cancelAnimation tears down the set and any pending restart, while stop only sets
 * the flag so the loop ends after the current cycle. The constructor looks up all three views from
 * the root view.
 */
package com.kwad.components.ad.installcard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.kwad.components.ad.widget.tailframe.appbar.AdSessionBase;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.utils.ThreadUtils;

public final class InstallCardAnimator {
    /**
     * The slices used are 0–6 and 6–11 (ObjectAnimator property names), 11–31 (log tag) and 31–45,
     * 45–66 and 66–83 (log messages).
     */
    private static short[] encoded = {7500, 7516, 7518, 7507, 7514, 7527, 869, 872, 884, 876, 869, 5377, 5424, 5419, 5385, 5422, 5427, 5428, 5409, 5420, 5420, 5377, 5422, 5417, 5421, 5384, 5413, 5420, 5424, 5413, 5426, 476, 475, 462, 477, 475, 494, 449, 454, 450, 462, 475, 454, 448, 449, 5075, 5119, 5072, 5079, 5075, 5087, 5066, 5073, 5068, 5022, 5079, 5069, 5101, 5066, 5087, 5068, 5066, 5083, 5082, 4996, 5022, 4158, 4114, 4157, 4154, 4158, 4146, 4135, 4156, 4129, 4221, 4128, 4135, 4146, 4129, 4135, 4219, 4218};
    private Animator animator;
    private Runnable endRunnable;
    private View installContainer;
    private Button installActionButton;
    private Button installStartButton;
    /**
     * Read by the end listener to decide whether to repost. stop and cancelAnimation set it to
     * true, and the end of startAnimation sets it back to false.
     */
    private boolean stopped = false;
    private View rootView;

    /**
     * Animates height from 0 to targetHeight and keeps width at height × ratio, so the view ends
     * at targetWidth × targetHeight. Text size grows in proportion. Example: width 300 and height
     * 100 give ratio 3; at value 50 the view is 150×50 with half the dimen text size.
     */
    private static Animator createSizeAnimator(final View target, float targetWidth, final float targetHeight, long duration) {
        final float ratio = targetWidth / targetHeight;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, targetHeight);
        animator.setDuration(duration);
        // This is a cubic Bézier with control points (0,0) and (0.58,1), giving a curve that slows
        // toward the end. createFadeAnimator uses the same curve.
        animator.setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f));
        final float dimension = target.getResources().getDimension(R.dimen.ksad_reward_apk_info_card_actionbar_text_size);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float width = floatValue * ratio;
                if (targetHeight != 0.0f) {
                    // getDimension returns pixels, and setTextSize unit 0 is COMPLEX_UNIT_PX, so
                    // the scaled value is applied in pixels with no further conversion.
                    float textSize = (floatValue / targetHeight) * dimension;
                    View view = target;
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(0, textSize);
                    }
                }
                // When a view has no layout params, the resize is skipped but the text size still
                // changes.
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                if (layoutParams != null) {
                    // The int casts truncate, so the sizes in between round down; the final frame
                    // is exact only when both targets are whole numbers.
                    layoutParams.height = (int) floatValue;
                    layoutParams.width = (int) width;
                    target.setLayoutParams(layoutParams);
                }
            }
        });
        return animator;
    }

    private static Animator createFadeAnimator(View target, long duration) {
        // The view's alpha goes from 1 to 0; the property name comes from slice 6–11.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, decode(6, 11, 772), new float[]{1.0f, 0.0f});
        animator.setDuration(duration);
        animator.setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f));
        return animator;
    }

    // Decodes an XOR-masked slice of the encoded table.
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(result);
    }

    /**
     * The root view must already contain the three ids, because lookups happen here and later
     * calls use the fields without null checks.
     */
    public InstallCardAnimator(View view) {
        this.rootView = view;
        initView();
    }

    /** At the animation's end the faded button gets its alpha back and is collapsed to 0x0. */
    private static AdSessionBase collapseOnEnd(final View button) {
        return new AdSessionBase() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                button.setAlpha(1.0f);
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    button.setLayoutParams(layoutParams);
                }
            }
        };
    }

    /**
     * Runs in sequence: a 200 ms fade, a 200 ms grow, a 1600 ms hold, a 200 ms fade and a 200 ms
     * grow. With the values from startAnimation, one cycle lasts 2400 ms.
     */
    private static Animator createInstallAnimatorSet(final View startButton, final View actionButton, final int width, final int height, final long animationDuration, final long fadeDuration) {
        Animator fadeOutStart = createFadeAnimator(startButton, fadeDuration);
        final Animator growAction = createSizeAnimator(actionButton, (float) width, (float) height, fadeDuration);
        // The start button is collapsed only after the action button has finished growing, so the
        // two never both sit at full size and visible.
        growAction.addListener(collapseOnEnd(startButton));
        // Animating from 1 to 1 changes nothing on screen; it only fills the hold time between the
        // grow and the fade-out.
        Animator hold = ObjectAnimator.ofFloat(actionButton, decode(0, 6, 7487), new float[]{1.0f, 1.0f});
        hold.setDuration(animationDuration);
        Animator fadeOutAction = createFadeAnimator(actionButton, fadeDuration);
        // The action button was faded to 0. Alpha is restored and the button collapsed so it is
        // visible when growAction expands it in the next cycle.
        fadeOutAction.addListener(collapseOnEnd(actionButton));
        // growStart has no collapse listener, so the start button stays at full size until
        // fadeOutStart in the next cycle.
        Animator growStart = createSizeAnimator(startButton, (float) width, (float) height, fadeDuration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(new Animator[]{fadeOutStart, growAction, hold, fadeOutAction, growStart});
        return animatorSet;
    }

    private void initView() {
        this.installActionButton = (Button) this.rootView.findViewById(R.id.ksad_reward_apk_info_install_action);
        this.installStartButton = (Button) this.rootView.findViewById(R.id.ksad_reward_apk_info_install_start);
        this.installContainer = this.rootView.findViewById(R.id.ksad_reward_apk_info_install_container);
    }

    public final void onDestroy() {
        cancelAnimation();
    }

    /**
     * Before layout, the container's width or height is 0, so the whole call does nothing and
     * stopped keeps its previous value.
     */
    public final void startAnimation() {
        String tag = decode(11, 31, 5440);
        AdLogger.debug(tag, decode(31, 45, 431));
        int height = this.installContainer.getHeight();
        int width = this.installContainer.getWidth();
        if (height != 0 && width != 0) {
            // The set is built once and reused until cancelled. Later calls only start it if it is
            // not already running.
            if (this.animator == null) {
                // A 1600 ms hold and 200 ms fades and grows; together with the 1600 ms repost
                // delay, a new cycle starts every 4000 ms.
                this.animator = createInstallAnimatorSet(this.installStartButton, this.installActionButton, width, height, 1600, 200);
                this.animator.addListener(new AdSessionBase() {
                    @Override
                    public final void onAnimationEnd(final Animator animator) {
                        if (!stopped) {
                            // The runnable is created once and restarts the animator passed to
                            // this callback, which is the set itself.
                            if (endRunnable == null) {
                                endRunnable = new Runnable() {
                                    @Override
                                    public final void run() {
                                        animator.start();
                                    }
                                };
                            }
                            ThreadUtils.postDelayed(endRunnable, null, 1600L);
                        }
                    }
                });
            }
            AdLogger.debug(tag, new StringBuilder(decode(45, 66, 5054)).append(this.animator.isStarted()).toString());
            // This guard keeps a second call from restarting a set that is already running in the
            // middle of a cycle.
            if (!this.animator.isStarted()) {
                AdLogger.debug(tag, decode(66, 83, 4179));
                this.animator.start();
            }
            // Setting stopped to false after starting undoes an earlier stop(), so the loop
            // reposts again.
            this.stopped = false;
        }
    }

    public final void cancelAnimation() {
        Animator current = this.animator;
        if (current != null) {
            current.cancel();
            // cancel() fires onAnimationEnd while stopped is still false, which posts a restart.
            // The removeCallbacks below drops it. The set is dropped, so a later start rebuilds it
            // with the looping listener.
            this.animator.removeAllListeners();
            this.animator = null;
            this.stopped = true;
        }
        // This runs even when no set exists, so a restart posted before an earlier teardown is
        // still removed.
        Runnable runnable = this.endRunnable;
        if (runnable != null) {
            ThreadUtils.removeCallbacks(runnable);
            this.endRunnable = null;
        }
    }

    public final void stop() {
        // Only sets the flag; the set stays in place and is not cancelled. A restart that is
        // already posted is not removed here; only cancelAnimation removes it.
        this.stopped = true;
    }
}
