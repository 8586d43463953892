/*
 * On creation it picks one of two singleton ad controllers from the app's ad configuration,
 * initializes it, hands it to the event stats proxy and registers the cache receiver. It also
 * records when the app goes to the background. When an ordinary screen comes back to the
 * foreground after more than five seconds away, it relaunches the remembered splash activity with
 * a boolean extra.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import java.util.Objects;

import ads.BaseAdController;
import app.ads.KuaishouAdProvider;
import app.cache.CacheManager;
import app.ads.pangle.PangleAdLoader;
import stark.common.basic.base.BaseApplication;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.base.BaseSplashAcWithTerms;

public class AppLifecycleApplication extends BaseApplication {

    public long backgroundTimeMillis;
    /**
     * Set only when a splash screen itself comes to the foreground, so no relaunch can happen
     * before one has been seen.
     */
    public Activity splashActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The ad platform named in the app's settings serves the screens' ad events.
        AppConfigManager config = AppConfigManager.getInstance();
        config.c(this);
        AppConfigManager.ADConfig adConfig = config.getADConfig();
        // The literal is the receiver of equals, so a null platform doesn't throw; any other
        // value, null included, selects the second controller.
        BaseAdController controller = "pangle".equals(adConfig.platform())
                ? PangleAdLoader.InstanceHolder.instance : KuaishouAdProvider.Holder.instance;
        controller.initAds(this, adConfig);
        EventStatProxy.getInstance().init(controller);
        // The cache slots are reset by the provider's broadcasts from start on.
        CacheManager.getInstance().registerReceiver(this);
    }

    @Override
    public void onBackground() {
        backgroundTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onForeground(Activity activity) {
        // Splash screens are remembered and return early, so a relaunched splash never starts
        // another relaunch.
        if (activity instanceof BaseSplashAcWithTerms) {
            splashActivity = activity;
            return;
        }

        // Web view screens are exempt from the relaunch.
        if (activity instanceof BaseWebviewActivity) {
            return;
        }

        // backgroundTimeMillis starts at 0, so before any onBackground call the interval is the
        // whole current time and exceeds 5000.
        long intervalMillis = System.currentTimeMillis() - backgroundTimeMillis;
        // Throws NullPointerException if the configuration singleton is null.
        Objects.requireNonNull(AppConfigManager.getInstance());
        // Show the splash screen again after more than 5 seconds in the background
        if (intervalMillis > 5000 && splashActivity != null) {
            Intent intent = new Intent(this, splashActivity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra's value is true; its key is produced by decrypt over all 16 entries of the
            // array.
            intent.putExtra(decrypt(0, 16, -9698), true);
            activity.startActivity(intent);
        }
    }

    private static short[] encryptedChars = { -9604, -9601, -9603, -9611, -9654, -9615, -9640,
            -9615, -9620, -9605, -9607, -9620, -9615, -9621, -9616, -9606 };

    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
