package animation;

import android.animation.Animator;
import android.view.View;

/** Makes the animators that bring a view in, for example an item appearing in a list. */
public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
