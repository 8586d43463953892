package com.ss.android.socialbase.downloader.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks whether the app has a started (foreground) or resumed (focused) activity. */
public class AppStatusManager implements Application.ActivityLifecycleCallbacks {
    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private final List<AppStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;
    private int resumedCount;
    private Application registeredOn;

    public interface AppStatusChangeListener {
        void onAppForeground();

        void onAppBackground();
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (application != null && registeredOn != application) {
            registeredOn = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    public boolean isAppFocus() {
        return resumedCount > 0;
    }

    public void registerAppSwitchListener(AppStatusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterAppSwitchListener(AppStatusChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (AppStatusChangeListener listener : listeners) {
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount = Math.max(0, resumedCount - 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            for (AppStatusChangeListener listener : listeners) {
                listener.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
