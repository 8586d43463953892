package app.ref;

import android.view.View;

import java.lang.ref.WeakReference;

/** A view held without keeping it alive. */
public class WeakViewRef extends WeakReference<View> {
    public WeakViewRef(View view) {
        super(view);
    }
}
