/*
 * Builds one 400 ms animator that drives the view property named by decode from the root view's
 * width down to 0. It decelerates with factor 1.8.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SlideFromRight implements AnimatorProvider {
    @Override
    public Animator[] createAnimators(View view) {
        // The start is a full root width to the positive side. If the root has not been laid out,
        // the width is 0 and the view does not move.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decode(0, 12, 8966), new float[]{(float) view.getRootView().getWidth(), 0.0f});
        ofFloat.setDuration(400);
        ofFloat.setInterpolator(new DecelerateInterpolator(1.8f));
        return new Animator[]{ofFloat};
    }

    private static short[] ENCODED = {9074, 9076, 9063, 9064, 9077, 9066, 9063, 9074, 9071, 9065, 9064, 9054};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
