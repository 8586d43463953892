package app.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;

import analytics.EventReporter;
import stark.common.core.splash.SplashAdapter;

/** A splash ad source for the splash screen; subclasses load the ad of one SDK. */
public abstract class SplashProviderBase implements SplashAdapter {

    @Override
    public abstract void showSplash(Activity activity, FrameLayout container, String adId, SplashAdapter.Listener listener);

    /** Reports a splash ad event (loaded, error) under the splash event name. */
    public void reportEvent(Activity activity, String value) {
        HashMap<String, String> values = new HashMap<>();
        values.put("state", value);
        EventReporter.onEvent(activity, "splash_ad", values);
    }
}
