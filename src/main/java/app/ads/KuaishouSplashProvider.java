/*
 * Shows a KsAdSDK splash ad in the given container, or sends the splash activity on to its main
 * screen when the id is unusable or the load fails. The listener is cast to
 * ADBaseSplashActivity.AdapterListener to reach that activity, so any other listener type throws
 * ClassCastException. On load, the ad view is built with a CreativeType listener wrapping the
 * splash listener, then placed full-size in the container, and a show event is reported. The debug
 * flag of the shared KuaishouAdProvider instance decides whether a fixed slot id replaces the
 * given one.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Objects;

import app.splash.SplashProviderBase;
import stark.common.basic.utils.LogUtil;
import stark.common.core.splash.ADBaseSplashActivity;
import stark.common.core.splash.SplashAdapter;

public class KuaishouSplashProvider extends SplashProviderBase {
    /**
     * Masked table for the outer decode; only the log text for an unusable id is drawn from it.
     */
    private static short[] encoded = {25636, 25740, 30528, 24111, 25487, 24260, 23947, 24507, 21902, 397, 384};

    @Override
    public void showSplash(Activity activity, FrameLayout container, String str, SplashAdapter.Listener listener) {
        // A non-numeric ad id cannot be loaded, go straight on to the main screen
        if (TextUtils.isEmpty(str) || !TextUtils.isDigitsOnly(str)) {
            LogUtil.e(decode(0, 11, 452));
            ((ADBaseSplashActivity.AdapterListener) listener).activity.goToMainActivity();
            return;
        }
        // Long.parseLong runs only after the digits-only check. A digits-only id too long for a
        // long, such as twenty nines, still throws NumberFormatException.
        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(KuaishouAdProvider.Holder.instance.debug ? 4000000042L : Long.parseLong(str)).build(), new KsLoadManager.SplashScreenAdListener() {
            private static short[] encoded = {-21160, -21169, -21169, -21166, -21169, -2009, -2015, -1993, -1993, -1999, -2009, -2009};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onError(int i, String str2) {
                // Logs the error code and message, reports a failure event, then leaves the splash
                // for the main screen.
                LogUtil.e(Integer.valueOf(i), str2);
                KuaishouSplashProvider kuaishouSplashProvider = KuaishouSplashProvider.this;
                kuaishouSplashProvider.reportEvent(activity, decode(0, 5, -21187));
                ((ADBaseSplashActivity.AdapterListener) listener).activity.goToMainActivity();
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                LogUtil.e(ksSplashScreenAd.toString());
                KuaishouSplashProvider kuaishouSplashProvider = KuaishouSplashProvider.this;
                Activity adActivity = activity;
                FrameLayout adContainer = container;
                SplashAdapter.Listener splashListener = listener;
                Objects.requireNonNull(kuaishouSplashProvider);
                // The CreativeType listener receives the splash listener, so later ad events go
                // through it rather than through this load listener.
                View view = ksSplashScreenAd.getView(adActivity, new CreativeType(kuaishouSplashProvider, splashListener));
                // The view is attached only while the activity is not finishing. The show event
                // below is reported in either case.
                if (!adActivity.isFinishing()) {
                    adContainer.removeAllViews();
                    // -1 by -1 is MATCH_PARENT in both directions, so the ad fills the container.
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    adContainer.addView(view);
                }
                KuaishouSplashProvider.this.reportEvent(activity, decode(5, 12, -1964));
            }
        });
    }

    // Decodes an XOR-masked slice of the string table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
