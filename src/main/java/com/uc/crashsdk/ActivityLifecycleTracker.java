/*
 * Keeps a shared per-activity state map in CrashStateManager up to date from lifecycle callbacks
 * and derives two app-wide facts from it: whether the app is in the foreground and whether no
 * activities remain. Started and resumed store state 1; created, paused and stopped store state 2;
 * destroyed removes the entry. Map updates happen only when CrashConfig.isEnabled(), under a lock
 * on the map itself. Changes are reported only on transitions, through onForegroundChanged and
 * markAppExit.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.uc.crashsdk.util.CrashLogger;

import java.util.Map;

/**
 * 跟踪Activity的生命周期，记录前台状态以及存活的Activity
 */
final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static short[] encodedStrings = {6170, 6155, 6168, 6154, 6161, 6154, 6173, 6162, 7525, 7538, 7511, 7512, 7515, 7549,
            7495, 7517, 7506, 7515, 7523, 7454, 7511, 7513, 7504, 7505, 7500, 7515, 7454, 7501, 7498, 7519, 7498, 7515,
            7454, 7517, 7510, 7519, 7504, 7513, 7515, 7454, 7497, 7510, 7511, 7506, 7515, 7454, 7517, 7500, 7519, 7501,
            7510, 7511, 7504, 7513};
    /**
     * Last reported foreground flag; onForegroundChanged is called only when a recomputed value
     * differs from it.
     */
    private boolean foreground = false;
    /**
     * Starts false, so the first time the map becomes empty, markAppExit is called once; it is not
     * called again until an activity is added and the map empties again.
     */
    private boolean noActivities = false;

    // 用密钥i3按异或还原encodedStrings中[i, i2)区间的字符
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = i; i4 < i2; i4++) {
            cArr[i4 - i] = (char) (encodedStrings[i4] ^ i3);
        }
        return new String(cArr);
    }

    public ActivityLifecycleTracker() {
    }

    private void updateState(int i) {
        boolean z;
        // When CrashBridge.isReady() is true, a message is logged and neither flag is recomputed.
        if (CrashBridge.isReady()) {
            CrashLogger.log(decode(0, 8, 6265), decode(8, 54, 7486));
            return;
        }
        // The app counts as foreground if the event itself is state 1 or any stored entry is 1.
        // Example: A is paused (2) while B is resumed (1); the scan finds B's 1, so foreground
        // stays true.
        boolean z2 = 1 == i;
        z = z2;
        if (!z2) {
            // 只要还有一个Activity处于状态1，仍视为前台
            for (Object entry : CrashStateManager.getActivityStateMap().entrySet()) {
                Object value2 = ((Map.Entry) entry).getValue();
                if (value2 != null && 1 == ((Integer) value2).intValue()) {
                    z = true;
                    break;
                }
            }
        }
        if (this.foreground != z) {
            CrashStateManager.onForegroundChanged(z);
            this.foreground = z;
        }
        // Reuses z for emptiness, after the foreground check has already used it.
        z = CrashStateManager.getActivityStateMap().isEmpty();
        if (this.noActivities != z) {
            if (z) {
                CrashStateManager.markAppExit();
            }
            this.noActivities = z;
        }
    }

    private void trackActivity(Activity activity, int i) {
        // Custom data is the activity's short component name for state 1 and an empty string
        // otherwise; this runs even when tracking is disabled.
        CrashStateManager.setCustomData(1 == i ? activity.getComponentName().flattenToShortString() : "");
        CrashStateManager.pushCustomData();
        if (CrashConfig.isEnabled()) {
            CrashStateManager.markActivityMapFound();
            // Holding the map lock across put and updateState keeps the scan consistent with the
            // entry just written.
            synchronized (CrashStateManager.getActivityStateMap()) {
                CrashStateManager.getActivityStateMap().put(activity, Integer.valueOf(i));
                updateState(i);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        trackActivity(activity, 2);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (CrashConfig.isEnabled()) {
            CrashStateManager.markActivityMapFound();
            synchronized (CrashStateManager.getActivityStateMap()) {
                CrashStateManager.getActivityStateMap().remove(activity);
                // Passing 2 means foreground stays true only if some remaining entry is still 1.
                updateState(2);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        trackActivity(activity, 2);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        trackActivity(activity, 1);
    }

    /**
     * Saving instance state does not change any activity's state.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        trackActivity(activity, 1);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        trackActivity(activity, 2);
    }

}
