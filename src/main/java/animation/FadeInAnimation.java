/*
 * Builds one 300 ms linear animator that drives the view property named by decode from startAlpha
 * to 1.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class FadeInAnimation implements AnimatorProvider {
    public final float startAlpha;

    /**
     * Bit 1 of defaults replaces f with 0. For example, (0.4f, 1) stores 0 and (0.4f, 0) keeps
     * 0.4.
     */
    public FadeInAnimation(float f, int defaults) {
        if ((defaults & 1) != 0) {
            f = 0.0f;
        }
        this.startAlpha = f;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // The property name is decoded from all five ENCODED entries, and the animator ends at 1.0
        // whatever the start value is.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decode(0, 5, 1447), new float[]{this.startAlpha, 1.0f});
        ofFloat.setDuration(300);
        ofFloat.setInterpolator(new LinearInterpolator());
        return new Animator[]{ofFloat};
    }

    private static short[] ENCODED = {1478, 1483, 1495, 1487, 1478};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
