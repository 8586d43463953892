/*
 * Builds one 400 ms animator that moves the view property named by decode from the view's measured
 * height down to 0. It decelerates with factor 1.3.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SlideFromBottom implements AnimatorProvider {
    @Override
    public Animator[] createAnimators(View view) {
        // Before the view is measured, getMeasuredHeight is 0. The start and end values then
        // match, and nothing visibly moves.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decode(0, 12, 636), new float[]{(float) view.getMeasuredHeight(), 0.0f});
        ofFloat.setDuration(400);
        ofFloat.setInterpolator(new DecelerateInterpolator(1.3f));
        return new Animator[]{ofFloat};
    }

    private static short[] ENCODED = {520, 526, 541, 530, 527, 528, 541, 520, 533, 531, 530, 549};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
