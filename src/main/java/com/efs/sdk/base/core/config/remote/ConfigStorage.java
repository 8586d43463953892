/*
 * Saves and loads the remote config in a SharedPreferences file named after the app id, opened
 * lazily with double-checked locking. It also offers static checks on a one-time marker file and
 * on a cache file next to it. When a preference changes in a process that does not hold the
 * process lock, it restarts ConfigManager, which reloads the saved config and schedules another
 * refresh check.
 */
package com.efs.sdk.base.core.config.remote;

import android.content.SharedPreferences;

import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.sender.ProcessLock;
import com.efs.sdk.base.core.sender.ThrottleHandler;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.codec.CodecUtil;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.Map;

/**
 * 远程配置存储
 */
public final class ConfigStorage implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static short[] $ = {3266, 3278, 3279, 3271, 3272, 3270, 3326, 4901, 4912, 4899, 4916, 1491, 1502, 1484, 1483, 1504, 1485, 1498, 1497, 1485, 1498, 1484, 1495, 1504, 1483, 1494, 1490, 1498, 3545, 3546, 3535, 3474, 3551, 3539, 3538, 3546, 3541, 3547, 2483, 2484, 2483, 2478, 2554, 2473, 2482, 2491, 2472, 2495, 2494, 2474, 2472, 2495, 2492, 2495, 2472, 2495, 2484, 2489, 2495, 2473, 2554, 2495, 2472, 2472, 2485, 2472};

    /**
     * Builds a string from table entries i up to but not including i2, XOR-ing each with i3.
     */
    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Volatile so that the unlocked null check in initPreferences sees a fully published instance
     * from another thread.
     */
    public volatile SharedPreferences preferences;

    public static boolean hasCacheFile() {
        GlobalEnvStruct globalEnvStruct = ControllerCenter.getGlobalEnvStruct();
        // The marker is used only once: a true result also deletes the file, so the next call
        // returns false.
        File file = FileUtil.getConfigMarkerFile(globalEnvStruct.mAppContext, globalEnvStruct.getAppid());
        if (!file.exists()) {
            return false;
        }
        FileHelper.deleteFile(file);
        return true;
    }

    public static void deleteCache() {
        File file = FileUtil.getConfigCacheFile(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
        if (file.exists()) {
            file.delete();
        }
    }

    private void initPreferences() {
        if (this.preferences == null) {
            // This locks on the shared ThrottleHandler class, so creating the preferences waits on
            // any other code that holds that same lock.
            synchronized (ThrottleHandler.class) {
                if (this.preferences == null) {
                    String appid = ControllerCenter.getGlobalEnvStruct().getAppid();
                    StringBuilder sb = new StringBuilder($(0, 7, 3233));
                    // The file name is the Base64 of a fixed prefix plus the lowercased app id, so
                    // app ids that differ only in case share one file; a null app id throws, and
                    // ensureInitialized catches that.
                    sb.append(appid.toLowerCase());
                    String base64Encode = CodecUtil.base64Encode(sb.toString().getBytes());
                    this.preferences = SharedPreferencesUtils.getSharedPreferences(ControllerCenter.getGlobalEnvStruct().mAppContext, base64Encode);
                    // The listener is registered only by the thread that creates the preferences,
                    // so it is added once for each ConfigStorage instance.
                    this.preferences.registerOnSharedPreferenceChangeListener(this);
                }
            }
        }
    }

    public final boolean saveConfig(ConfigSettings configSettings) {
        ensureInitialized();
        if (this.preferences == null) {
            return false;
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        // Every old key is cleared first, so settings missing from the new config do not stay
        // behind, and the priority and save time are written again each time.
        edit.clear();
        edit.putInt($(
                7, 11, 4934), configSettings.priority);
        edit.putLong($(11,
                28, 1471), System.currentTimeMillis());
        for (Map.Entry entry : configSettings.settings.entrySet()) {
            edit.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // apply() writes in the background, so true means the edit was queued, not that it reached
        // the disk.
        edit.apply();
        return true;
    }

    public final void ensureInitialized() {
        try {
            // Errors are only logged, so preferences can still be null afterward, and every caller
            // checks for that.
            initPreferences();
        } catch (Throwable th) {
            Log.e($(28, 38, 3516), $(38, 66, 2522), th);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Processes that hold the process lock ignore changes; any other process restarts the
        // manager, and each restart queues another message 0 and another delayed message 2.
        if (ProcessLock.ProcessLockHolder.getInstance().isLocked()) {
            return;
        }
        ConfigManager.getInstance().start();
    }
}
