package stark.common.core.base;

import android.os.Handler;
import android.os.Looper;

import stark.common.core.splash.ADBaseSplashActivity;

/** The app's splash: shows itself for a moment, then its ad, then the main screen. */
public abstract class BaseSplashAcWithTerms extends ADBaseSplashActivity {
    private static final long SHOW_MILLIS = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    @Override
    protected void onResume() {
        super.onResume();
        if (!mStarted) {
            mStarted = true;
            mHandler.postDelayed(this::showSplashAd, SHOW_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
