package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Builds two 300 ms decelerating animators. Each drives one view property, named by decode, from
 * startScale up to 1. They are returned together for the caller to play.
 */
public final class ScaleInAnimation implements AnimatorProvider {
    public final float startScale;

    /**
     * Bit 1 of defaults forces 0.5. For example, (0.8f, 3) stores 0.5 because 3 & 1 is 1, while
     * (0.8f, 2) keeps 0.8.
     */
    public ScaleInAnimation(float f, int defaults) {
        if ((defaults & 1) != 0) {
            f = 0.5f;
        }
        this.startScale = f;
    }

    @Override
    public Animator[] createAnimators(View view) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decode(0, 6, 8803), new float[]{this.startScale, 1.0f});
        ofFloat.setDuration(300);
        ofFloat.setInterpolator(new DecelerateInterpolator());
        // The second property name comes from entries 6 to 11 with its own key. Both animators
        // share the start value, duration and interpolator, so they stay in step.
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, decode(6, 12, 1810), new float[]{this.startScale, 1.0f});
        ofFloat2.setDuration(300);
        ofFloat2.setInterpolator(new DecelerateInterpolator());
        return new Animator[]{ofFloat, ofFloat2};
    }

    private static short[] ENCODED = {8720, 8704, 8706, 8719, 8710, 8763, 1889, 1905, 1907, 1918, 1911, 1867};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
