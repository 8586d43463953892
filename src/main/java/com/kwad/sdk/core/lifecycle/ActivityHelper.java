package com.kwad.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kwad.sdk.service.ServiceProvider;

import java.lang.ref.WeakReference;

/**
 * Knows the app's activity in the foreground: it follows the activities' lifecycle from the
 * first time it is asked for (on the SDK's application context).
 */
public final class ActivityHelper implements Application.ActivityLifecycleCallbacks {
    private static final ActivityHelper INSTANCE = new ActivityHelper();
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);
    private boolean mRegistered;

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        INSTANCE.registerIfNeeded();
        return INSTANCE;
    }

    private synchronized void registerIfNeeded() {
        if (mRegistered) {
            return;
        }
        Context context = ServiceProvider.getContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            mRegistered = true;
        }
    }

    /** The activity last resumed and not yet destroyed, or null. */
    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<>(null);
        }
    }
}
