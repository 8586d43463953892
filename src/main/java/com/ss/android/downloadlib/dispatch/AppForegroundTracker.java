/*
 * Keeps the time of the app's latest switch to the foreground and, after a delay, reports whether
 * the app has been in front for less than that delay. One instance registers itself with
 * AppStatusManager when the holder class first loads, so lastForegroundTime only updates once
 * getInstance has been called.
 */
package com.ss.android.downloadlib.dispatch;

import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.downloader.common.AppStatusManager;

import org.json.JSONObject;

/**
 * App 前后台状态跟踪监听器
 * 1 记录最后一次 App 切换到前台的时间
 * 2 延时后检测 App 是否处于焦点，以及切换到前台的时间点
 */
public class AppForegroundTracker implements AppStatusManager.AppStatusChangeListener {
    private static short[] ENCODED = {4157, 4150, 4155, 4157, 4149, 4097, 4159, 4144, 4097, 4140, 4155, 4141, 4139,
            4146, 4138, 4097, 4154, 4155, 4146, 4159, 4135};

    // 最后切换到前台的时间点
    private long lastForegroundTime = 0;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private AppForegroundTracker() {
        AppStatusManager.getInstance().registerAppSwitchListener(this);
    }

    public static class InstanceHolder {
        private static AppForegroundTracker instance = new AppForegroundTracker();

        public static AppForegroundTracker get() {
            return instance;
        }
    }

    public static AppForegroundTracker getInstance() {
        return AppForegroundTracker.InstanceHolder.get();
    }

    @Override
    public void onAppForeground() {
        lastForegroundTime = System.currentTimeMillis();
    }

    @Override
    public void onAppBackground() {

    }

    public void checkWithSettingsDelay(BooleanCallback callback) {
        if (callback == null) return;
        final JSONObject settings = AppDownloadConfig.getSettingsJson();
        // Delay in milliseconds from settings, falling back to 1200 when the key is absent or the
        // value is zero or negative.
        int delay = settings.optInt(decode(0, 21, 4190), 1200);
        if (delay <= 0) {
            delay = 1200;
        }
        checkAfterDelay(callback, delay);
    }

    /**
     * 默认延时 5s 再检测
     */
    public void checkWithDefaultDelay(BooleanCallback callback) {
        checkAfterDelay(callback, 5 * 1000);
    }

    public void checkAfterDelay(BooleanCallback callback, final long delay) {
        // A null callback means nothing is scheduled.
        if (callback == null) return;
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // App 处于焦点且切换到前台已超过延时时回调 false，否则回调 true
                boolean hasSwitchToBackground = true;
                if (AppStatusManager.getInstance().isAppFocus()) {
                    long now = System.currentTimeMillis();
                    long lastForegroundDuration = now - AppForegroundTracker.this.lastForegroundTime;
                    // True when the switch to the foreground happened within delay ms: with delay
                    // 1200, a switch 500 ms ago gives 500 <= 1200, so true, and a switch 3000 ms
                    // ago gives false. An app not in focus always gets true.
                    hasSwitchToBackground = lastForegroundDuration <= delay;
                }
                callback.onResult(hasSwitchToBackground);
            }
        }, delay);
    }
}
