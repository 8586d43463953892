package stark.common.core.splash;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.core.appconfig.AppConfigManager;

/**
 * A splash screen that asks its SplashAdapter for an ad in its container; the adapter's listener
 * leads on to the main screen. Without an adapter, while the app is under review or for a VIP user
 * (the rule of the other ads), the main screen follows at once.
 */
public abstract class ADBaseSplashActivity extends AppCompatActivity {

    public static class AdapterListener implements SplashAdapter.Listener {
        public final ADBaseSplashActivity activity;

        public AdapterListener(ADBaseSplashActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract FrameLayout getAdContainer();

    /** The adapter that shows the splash ad, or null when there is none. */
    protected SplashAdapter getSplashAdapter() {
        return null;
    }

    protected String getAdId() {
        return "";
    }

    protected void showSplashAd() {
        SplashAdapter adapter = getSplashAdapter();
        if (adapter == null || AppConfigManager.getInstance().d(this) || UserSysEventProxy.getInstance().isVip()) {
            goToMainActivity();
            return;
        }
        adapter.showSplash(this, getAdContainer(), getAdId(), new AdapterListener(this));
    }

    public abstract void goToMainActivity();
}
