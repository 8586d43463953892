package stark.common.basic.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

/**
 * The app's base Application: tells its subclass when the app goes to the background (no activity
 * started any more) and when an activity brings it back to the foreground.
 */
public class BaseApplication extends Application {
    private int mStartedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (mStartedCount++ == 0) {
                    onForeground(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mStartedCount > 0 && --mStartedCount == 0) {
                    onBackground();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void onBackground() {
    }

    public void onForeground(Activity activity) {
    }
}
