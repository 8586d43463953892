package stark.common.core.splash;

import android.app.Activity;
import android.widget.FrameLayout;

/** Shows a splash ad in the splash screen's container and reports back through its listener. */
public interface SplashAdapter {
    void showSplash(Activity activity, FrameLayout container, String adId, Listener listener);

    interface Listener {
    }
}
