/*
 * Builds one 400 ms animator that drives the view property named by decode from minus the root
 * view's width to 0. It decelerates with factor 1.8.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SlideFromLeft implements AnimatorProvider {
    @Override
    public Animator[] createAnimators(View view) {
        // The offset uses the root view's width, not the view's own. A root that has not been laid
        // out yet gives 0, so no motion is seen.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decode(0, 12, 254), new float[]{-((float) view.getRootView().getWidth()), 0.0f});
        ofFloat.setDuration(400);
        ofFloat.setInterpolator(new DecelerateInterpolator(1.8f));
        return new Animator[]{ofFloat};
    }

    private static short[] ENCODED = {138, 140, 159, 144, 141, 146, 159, 138, 151, 145, 144, 166};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
