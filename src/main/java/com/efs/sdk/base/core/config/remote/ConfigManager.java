/*
 * Keeps the active remote configuration as a singleton and drives its life cycle through one
 * handler on the shared work looper, so that every message is handled in order on that thread.
 * start() posts message 0 to load the saved copy and a delayed message 2 to check whether a timed
 * refresh is due. Messages 1 and 2 fetch a new config string, and applyConfig parses it and adopts
 * it only if its priority is strictly higher than the current one. An adopted config is saved
 * (message 3 retries failed saves), announced to global callbacks and observers, and then
 * delivered on the main thread to registered callbacks, which are cleared after that single
 * delivery.
 */
package com.efs.sdk.base.core.config.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.efs.sdk.base.IConfigRefreshAction;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.sender.ProcessLock;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.observer.IConfigCallback;
import com.efs.sdk.base.observer.IEfsReporterObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * 远程云控配置实现
 */
public final class ConfigManager implements Handler.Callback {
    private static short[] $ = {6599, 6609, 6614, 6614, 6593, 6602, 6608, 6532, 6599, 6603, 6602, 6594, 6605, 6595, 6532, 6610, 6593, 6614, 6615, 6605, 6603, 6602, 6532, 6540, 698, 691, 762, 736, 691, 764, 767, 759, 758, 737, 691, 743, 763, 754, 765, 691, 754, 765, 764, 743, 763, 758, 737, 691, 699, 2292, 7608, 7611, 7598, 7667, 7614, 7602, 7603, 7611, 7604, 7610, 3218, 3217, 3204, 3289, 3220, 3224, 3225, 3217, 3230, 3216, 4508, 4501, 4487, 4564, 4506, 4507, 4564, 4484, 4497, 4486, 4505, 4509, 4487, 4487, 4509, 4507, 4506, 4564, 4480, 4507, 4564, 4486, 4497, 4498, 4486, 4497, 4487, 4508, 4564, 4503, 4507, 4506, 4498, 4509, 4499, 4564, 4498, 4486, 4507, 4505, 4564, 4486, 4497, 4505, 4507, 4480, 4497, 5241, 5236, 5230, 5244, 5247, 5233, 5240, 5181, 5231, 5240, 5243, 5231, 5240, 5230, 5237, 5181, 5246, 5234, 5235, 5243, 5236, 5242, 5181, 5243, 5231, 5234, 5232, 5181, 5231, 5240, 5232, 5234, 5225, 5240, 7338, 7358, 7331, 7329, 7404, 7359, 7337, 7358, 7354, 7337, 7358, 7394, 7404, 7337, 7338, 7359, 7404, 7343, 7331, 7330, 7338, 7333, 7339, 7404, 7333, 7359, 7404, 8752, 8765, 8751, 8744, 8707, 8750, 8761, 8762, 8750, 8761, 8751, 8756, 8707, 8744, 8757, 8753, 8761, 9528, 9531, 9518, 9587, 9534, 9522, 9523, 9531, 9524, 9530, 6414, 6418, 6418, 6422, 6421, 6492, 6473, 6473, 3259, 3245, 3242, 3242, 3261, 3254, 3244, 3320, 3259, 3255, 3254, 3262, 3249, 3263, 3320, 3246, 3261, 3242, 3243, 3249, 3255, 3254, 3320, 3249, 3243, 3320, 7101, 7089, 7167, 7166, 7089, 7167, 7156, 7156, 7157, 7089, 7141, 7166, 7089, 7139, 7156, 7159, 7139, 7156, 7138, 7161, 5188, 5191, 5202, 5135, 5186, 5198, 5199, 5191, 5192, 5190, 19875, 19872, 19893, 19944, 19877, 19881, 19880, 19872, 19887, 19873, 30518, 30487, 30552, 30477, 30472, 30492, 30489, 30476, 30493, 30552, 30481, 30475, 30552, 30474, 30493, 30473, 30477, 30481, 30474, 30493, 30492, 30548, 30552, 30484, 30493, 30475, 30475, 30552, 30476, 30480, 30489, 30486, 30552, 30528, 30480, 30552, 30475, 30481, 30486, 30491, 30493, 30552, 30476, 30480, 30493, 30552, 30484, 30489, 30475, 30476, 30552, 30477, 30472, 30492, 30489, 30476, 30493, 32734, 32712, 32719, 32719, 32728, 32723, 32713, 32669, 32734, 32722, 32723, 32731, 32724, 32730, 32669, 32715, 32728, 32719, 32718, 32724, 32722, 32723, 32669, 32724, 32718, 32669, 29721, 29717, 29787, 29786, 29717, 29787, 29776, 29776, 29777, 29717, 29761, 29786, 29717, 29767, 29776, 29779, 29767, 29776, 29766, 29789, 26827, 26845, 26842, 26842, 26829, 26822, 26844, 26760, 26827, 26823, 26822, 26830, 26817, 26831, 26760, 26846, 26829, 26842, 26843, 26817, 26823, 26822, 26752, 24862, 24855, 24926, 24900, 24855, 25515, 25514, 25507, 25514, 25531, 25514, 25583, 25504, 25507, 25515, 25583, 25516, 25504, 25505, 25513, 25510, 25512, 25583, 25510, 25532, 25583, 18857, 18876, 18863, 18872, 27284, 27291, 27264, 27265, 27270, 27346, 27294, 27293, 27283, 27286, 27346, 27294, 27293, 27281, 27283, 27294, 27346, 27281, 27293, 27292, 27284, 27291, 27285, 27346, 27284, 27283, 27294, 27265, 27287, 27356, 18659, 18677, 18674, 18674, 18661, 18670, 18676, 18592, 18659, 18671, 18670, 18662, 18665, 18663, 18592, 18676, 18671, 18592, 18675, 18657, 18669, 18661, 18606, 24860, 24863, 24849, 24852, 24912, 24851, 24863, 24862, 24854, 24857, 24855, 24912, 24854, 24834, 24863, 24861, 24912, 24835, 24836, 24863, 24834, 24849, 24855, 24853, 24912, 24849, 24862, 24852, 24912, 24862, 24863, 24836, 24857, 24854, 24841, 24912, 24863, 24850, 24835, 24853, 24834, 24838, 24853, 24834, 25007, 25004, 24994, 24999, 25059, 24992, 25004, 25005, 24997, 25002, 24996, 25059, 24997, 25009, 25004, 25006, 25059, 25008, 25015, 25004, 25009, 24994, 24996, 24998};

    /**
     * Builds a string from table entries i up to but not including i2, XOR-ing each entry with i3;
     * i2 must be at least i or the array size is negative.
     */
    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * 当前生效的配置
     */
    public ConfigSettings config;

    /**
     * 首次定时刷新的延迟（毫秒）
     */
    private long refreshDelayMills;

    /**
     * 远程配置下载/解析后，观察者回调
     */
    public Map<IConfigCallback, String[]> callbacks;

    /**
     * Bound to the work looper, so handleMessage and everything it calls run on that thread, never
     * on the caller's.
     */
    private Handler handler;
    private ConfigStorage storage;

    /**
     * 标识配置刷新是否使能
     */
    public boolean refreshEnabled = true;

    public static final Random random = new Random();
    public IConfigRefreshAction refreshAction;

    /**
     * Returns a copy, so callers can change the map without touching the live settings; each call
     * copies again.
     */
    public final Map<String, String> getConfigMap() {
        return new HashMap(this.config.settings);
    }

    private ConfigManager() {
        this.callbacks = new HashMap<>();
        // The work thread must already be started, because getLooper() on it supplies the queue
        // all config work runs on.
        this.handler = new Handler(com.efs.sdk.base.core.util.concurrent.WorkLooperHolder.thread.getLooper(), this);
        this.storage = new ConfigStorage();
        this.config = ConfigSettings.createDefault();
        // Delay before the first message 2 that start() schedules.
        this.refreshDelayMills = ControllerCenter.getGlobalEnvStruct().configRefreshDelayMills;
    }

    public static final class Holder {
        /**
         * Created when Holder is first used, which the JVM does once and without races, so every
         * getInstance call sees the same manager.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();

        /**
         * @return 配置刷新单例
         */
        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * @param configSettings 待比较的配置
     * @return 当前配置版本不低于给定配置时返回 true
     */
    private boolean isVersionAllowed(ConfigSettings configSettings) {
        // Only a strictly higher candidate priority gives false; equal priorities return true, so
        // applyConfig keeps the current config, e.g. current 3 against candidate 3 is kept and
        // against 4 is replaced.
        if (this.config.priority < configSettings.priority) {
            StringBuilder sb = new StringBuilder(
                    $(0, 24, 6564));
            sb.append(this.config.priority);
            sb.append($(24, 49, 659));
            sb.append(configSettings.priority);
            sb.append($(49, 50, 2269));
            Log.i($(50, 60, 7645), sb.toString());
            return false;
        }
        return true;
    }

    private void refreshFromRemote() {
        String str2 = $(60, 70, 3319);
        String str;
        // Remote fetches happen only while this process holds the process lock; otherwise it just
        // logs and returns.
        if (!ProcessLock.ProcessLockHolder.getInstance().isLocked()) {
            str = $(
                    70, 117, 4596);
        } else if (this.refreshEnabled) {
            // The refresh call runs synchronously on the work thread; an empty or null result is
            // dropped without a retry.
            String refresh = getRefreshAction().refresh();
            Log.i(str2, $(151, 178, 7372).concat(String.valueOf(refresh)));
            if (!TextUtils.isEmpty(refresh)) {
                applyConfig(refresh);
                return;
            }
            return;
        } else {
            str = $(
                    117, 151, 5149);
        }
        Log.i(str2, str);
    }

    private void saveToStorage() {
        boolean z = false;
        try {
            // A thrown error counts the same as a false result: both lead to a retry.
            z = this.storage.saveConfig(this.config);
        } catch (Throwable th) {
        }
        if (!z) {
            // Message 3 calls back into this method, so a save that keeps failing is retried every
            // 3 seconds until it succeeds.
            this.handler.sendEmptyMessageDelayed(3, 3000);
        }
    }

    private IConfigRefreshAction getRefreshAction() {
        // An assigned refreshAction replaces the default remote refresher; setting it back to null
        // restores the default.
        return this.refreshAction != null ? this.refreshAction : RemoteConfigRefresher.getInstance();
    }

    /**
     * 判定远程如果要刷新，当前是否到达最小的刷新间隔了
     *
     * @return true: 距离上次刷新已经达到最小间隔了
     */
    private boolean isRefreshDue() {
        // Clears the cache file as a side effect each time the interval is checked.
        ConfigStorage.deleteCache();
        long j = 0;
        try {
            ConfigStorage configStorage = this.storage;
            configStorage.ensureInitialized();
            if (configStorage.preferences != null) {
                // A missing value, absent preferences or a read error all leave j at 0, which
                // makes the refresh due at once.
                j = configStorage.preferences.getLong($(178, 195, 8796), 0L);
            }
        } catch (Throwable th) {
        }
        // sendInterval is in minutes: with 30 the refresh is due once 30 × 60 × 1000 = 1,800,000
        // ms have passed since the stored time.
        return System.currentTimeMillis() - j >= this.config.sendInterval * 60L * 1000L;
    }

    private void notifyConfigChange() {
        try {
            for (ValueCallback valueCallback : ControllerCenter.getGlobalEnvStruct().getCallback(1)) {
                // Each callback gets a fresh pair: the first message has what 1 and the settings
                // as JSON text, the second is empty; both go back to the pool once the callback
                // returns, so callbacks must not keep them.
                Message obtain = Message.obtain(null, 1, new JSONObject(this.config.settings).toString());
                Message obtain2 = Message.obtain();
                valueCallback.onReceiveValue(new Pair(obtain, obtain2));
                obtain.recycle();
                obtain2.recycle();
            }
            for (IEfsReporterObserver onConfigChange : ControllerCenter.getGlobalEnvStruct().getEfsReporterObservers()) {
                onConfigChange.onConfigChange();
            }
        } catch (Throwable th) {
            Log.e($(
                    195, 205, 9565), th);
        }
    }

    public final String buildUrl(boolean z) {
        StringBuilder sb;
        // With z true the prefix is a fixed string; with z false it is the config's switchState,
        // and serverHost comes after it in both cases.
        if (z) {
            sb = new StringBuilder(
                    $(205,
                            213, 6502));
        } else {
            sb = new StringBuilder();
            sb.append(this.config.switchState);
        }
        sb.append(this.config.serverHost);
        return sb.toString();
    }

    public final void requestRefreshForVersion(int i) {
        // Requests for a version no higher than the current priority are ignored: with priority 5,
        // a request for 5 is only logged, while 6 queues a refresh.
        if (i <= this.config.priority) {
            StringBuilder sb = new StringBuilder(
                    $(
                            213, 239, 3288));
            sb.append(i);
            sb.append($(
                    239, 259, 7057));
            Log.i($(259, 269, 5153), sb.toString());
            return;
        }
        Message obtain = Message.obtain();
        // The requested version travels in arg1 so that handleMessage can check it again against
        // the priority current at that moment.
        obtain.arg1 = i;
        obtain.what = 1;
        this.handler.sendMessage(obtain);
    }

    public final void applyConfig(String str) {
        ConfigSettings createDefault = ConfigSettings.createDefault();
        // Parsing goes into a fresh default object, so a failed or rejected parse leaves the live
        // config untouched.
        if (ConfigParser.parseConfig(str, createDefault)) {
            if (isVersionAllowed(createDefault)) {
                return;
            }
            this.config = createDefault;
            // The order matters: the new config is assigned first, so the save and both
            // notifications see the new settings.
            saveToStorage();
            notifyConfigChange();
            notifyCallbacks();
            return;
        }
        // After a parse failure, message 1 is queued with arg1 0, so the retry refreshes only if
        // the current priority is below 0.
        this.handler.sendEmptyMessageDelayed(1, 3000);
    }

    public final void start() {
        this.handler.sendEmptyMessage(0);
        this.handler.sendEmptyMessageDelayed(2, this.refreshDelayMills);
    }

    public final void notifyCallbacks() {
        // Callbacks always run on the main thread, after the work thread has already switched to
        // the new config.
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {

                    private static short[] $ = {-24708, -24705, -24726, -24777, -24710, -24714, -24713, -24705, -24720, -24706, -21963, -21963, -21963, -21978, -21978, -21978, -21960, -21893, -21897, -21898, -21890, -21903, -21889, -21925, -21895, -21900, -21900, -21894, -21895, -21893, -21901, -21960, -21901, -21891, -21919, -21960, -21903, -21909, -21960, -23152, -23149, -23149, -23152, -23098, -23087, -23076, -23099, -23083, -23152, -23079, -23101, -23152};

                    private static String $(int i, int i2, int i3) {
                        char[] cArr = new char[i2 - i];
                        for (int i4 = 0; i4 < i2 - i; i4++) {
                            cArr[i4] = (char) ($[i + i4] ^ i3);
                        }
                        return new String(cArr);
                    }

                    @Override
                    public final void run() {
                        try {
                            // For each registered callback, the map holds only the requested keys
                            // that exist in the current settings; a null or empty key list gives
                            // an empty map, and the callback is still called.
                            for (IConfigCallback onChange : ConfigManager.this.callbacks.keySet()) {
                                String[] strArr = (String[]) ConfigManager.this.callbacks.get(onChange);
                                HashMap hashMap = new HashMap();
                                if (strArr != null && strArr.length != 0) {
                                    for (String str : strArr) {
                                        if (ConfigManager.this.config.settings.containsKey(str)) {
                                            hashMap.put(str, ConfigManager.this.getConfigMap().get(str));
                                            Log.i($(
                                                    0, 10, -24807), $(10, 39, -21992) + str + $(39, 52, -23120) + ConfigManager.this.getConfigMap().get(str));
                                        }
                                    }
                                }
                                onChange.onChange(hashMap);
                            }
                            // Each registration is served once and must register again for later
                            // changes. An error thrown earlier skips this clear, so those
                            // callbacks stay registered.
                            ConfigManager.this.callbacks.clear();
                        } catch (Throwable unused) {
                        }
                    }
                });
    }

    @Override
    public final boolean handleMessage(Message message) {
        String str;
        // Message codes: 0 loads the saved config, 1 refreshes if arg1 beats the current priority,
        // 2 is the timed refresh check, 3 retries the save, and any other code is ignored.
        int i = message.what;
        String str2 = $(269, 279, 19910);
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        saveToStorage();
                    }
                    return true;
                }
                try {
                    // Like refreshFromRemote, a timed refresh needs the process lock; without it,
                    // it ends without logging.
                    if (!ProcessLock.ProcessLockHolder.getInstance().isLocked()) {
                        return true;
                    }
                    if (!isRefreshDue()) {
                        Log.i(str2, $(279, 336, 30584));
                        return true;
                    }
                    refreshFromRemote();
                    return true;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return true;
                }
            }
            int i2 = message.arg1;
            // Messages sent without arg1, such as the one from case 0 or the parse retry, carry 0
            // here, so they refresh only when the current priority is negative.
            if (i2 > this.config.priority) {
                refreshFromRemote();
                return true;
            } else {
                StringBuilder sb = new StringBuilder($(336, 362, 32701));
                sb.append(i2);
                sb.append($(362, 382, 29749));
                Log.i(str2, sb.toString());
                // This message is built but is used only by the log call after the switch.
                str = $(382, 405, 26792) + this.config.priority + $(405, 410, 24887) + i2 + $(362, 382, 29749);
            }
        } else {
            // A marker file is consumed here, since checking it deletes it, and it makes the
            // manager skip the saved copy and go straight to a remote refresh.
            boolean hasCacheFile = ConfigStorage.hasCacheFile();
            Log.i(str2, $(410, 431, 25551) + String.valueOf(hasCacheFile));
            if (hasCacheFile) {
                this.handler.sendEmptyMessage(1);
                return true;
            }
            // 从本地缓存读取上次保存的配置
            ConfigStorage configStorage = this.storage;
            configStorage.ensureInitialized();
            ConfigSettings cachedConfig;
            if (configStorage.preferences == null) {
                cachedConfig = null;
            } else {
                cachedConfig = ConfigSettings.createDefault();
                // A missing stored priority reads as -1.
                cachedConfig.priority = configStorage.preferences.getInt($(431, 435, 18890), -1);
                Map<String, ?> all = configStorage.preferences.getAll();
                Set<String> keys = all.keySet();
                HashMap<String, String> cachedMap = new HashMap<>();
                for (String key : keys) {
                    Object raw = all.get(key);
                    // Only non-empty string entries become settings, so the int priority, the long
                    // timestamp and any other non-string entries are left out.
                    String value = raw instanceof String ? (String) raw : "";
                    if (!TextUtils.isEmpty(value)) {
                        cachedMap.put(key, value);
                    }
                }
                cachedConfig.update(cachedMap);
            }
            if (cachedConfig == null) {
                str = $(435, 465, 27378);
            } else if (isVersionAllowed(cachedConfig)) {
                str = $(465, 488, 18560);
            } else {
                this.config = cachedConfig;
                // A saved copy whose priority is -1 is adopted without notifying anyone.
                if (-1 != this.config.priority) {
                    notifyConfigChange();
                    notifyCallbacks();
                    str = $(488, 532, 24944);
                } else {
                    str = $(532, 556, 25027);
                }
            }
        }
        Log.i(str2, str);
        return true;
    }
}
