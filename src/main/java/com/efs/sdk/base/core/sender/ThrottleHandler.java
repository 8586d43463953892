/*
 * Enforces per-rule byte quotas on log uploads, with running totals kept in SharedPreferences.
 * Three time-window rules live in intervals, and each has a default byte limit in sizeThresholds
 * that remote config can override per key. shouldAllow checks every rule on the caller's thread
 * but records nothing. Usage is added only when a message with what 0 is handled, and a window is
 * reset by a what 1 message that isWithinLimit posts once the window has expired. Messages run on
 * the WorkLooperHolder thread, and the single instance comes from InstanceHolder.
 */
package com.efs.sdk.base.core.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.efs.sdk.base.core.config.ConfigProvider;
import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.WorkLooperHolder;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 限频检查处理
 */
public class ThrottleHandler extends Handler {
    /**
     * Character codes for this class's log tags, messages and key parts; decode XORs a range with
     * a key.
     */
    private static short[] ENCODED = {8064, 8067, 8086, 8139, 8067, 8073, 8074, 8082, 8512, 8514, 8531, 8455, 8522, 8518,
            8543, 8455, 8513, 8523, 8520, 8528, 8455, 8514, 8533, 8533, 8520, 8533, 3688, 6238, 6213, 6208, 6213, 6212,
            6236, 6213, 6784, 6794, 6793, 6801, 6841, 6786, 6791, 6815, 8462, 8461, 8472, 8517, 8461, 8455, 8452, 8476,
            2851, 2872, 2865, 2850, 2869, 2868, 2848, 2850, 2869, 2870, 2869, 2850, 2869, 2878, 2867, 2869, 2851, 2928,
            2873, 2851, 2928, 2878, 2853, 2876, 2876, 2940, 2928, 2867, 2865, 2878, 2878, 2935, 2852, 2928, 2871, 2869,
            2852, 2928, 2876, 2865, 2851, 2852, 2928, 2870, 2876, 2879, 2855, 2928, 2851, 2852, 2865, 2852, 9335, 9313,
            9318, 9318, 9291, 9312, 9341, 9337, 9329, 9291, 6199, 6205, 6206, 6182, 6257, 6205, 6200, 6204, 6200, 6181,
            6269, 6257, 6202, 6196, 6184, 6251, 6257, 9197, 9185, 9132, 9120, 9145, 9211, 9185, 8525, 8513, 8463, 8462,
            8470, 8539, 8513, 4713, 4709, 4662, 4652, 4671, 4640, 4735, 4709, 1798, 1797, 1808, 1869, 1797, 1807, 1804,
            1812, 9415, 9408, 9415, 9434, 9358, 9437, 9414, 9423, 9436, 9419, 9418, 9438, 9436, 9419, 9416, 9419, 9436,
            9419, 9408, 9421, 9419, 9437, 9358, 9419, 9436, 9436, 9409, 9436, 2477, 2452, 2462, 2461, 2437, 18802,
            18788, 18787, 18787, 18766, 18789, 18808, 18812, 18804, 18766, 20437, 20438, 20419, 20382, 20438, 20444,
            20447, 20423, 26749, 26743, 26740, 26732, 26683, 26728, 26735, 26746, 26735, 26683, 26743, 26738, 26728,
            26735, 26750, 26741, 26750, 26729, 26683, 26741, 26740, 26735, 26683, 26728, 26734, 26731, 26731, 26740,
            26729, 26735, 26683, 26746, 26744, 26735, 26738, 26740, 26741, 26683, 26684, 19974, 29725, 29702, 29711,
            29724, 29707, 29706, 29726, 29724, 29707, 29704, 29707, 29724, 29707, 29696, 29709, 29707, 29725, 29774,
            29703, 29725, 29774, 29696, 29723, 29698, 29698, 29762, 29774, 29709, 29711, 29696, 29696, 29769, 29722,
            29774, 29705, 29707, 29722, 29774, 29698, 29711, 29725, 29722, 29774, 29724, 29707, 29704, 29724, 29707,
            29725, 29702, 29774, 29722, 29703, 29699, 29707, 29725, 29722, 29711, 29699, 29726, 26957, 26966, 26975,
            26956, 26971, 26970, 26958, 26956, 26971, 26968, 26971, 26956, 26971, 26960, 26973, 26971, 26957, 26910,
            26971, 26970, 26967, 26954, 26961, 26956, 26910, 26967, 26957, 26910, 26960, 26955, 26962, 26962, 26898,
            26910, 26973, 26975, 26960, 26960, 26905, 26954, 26910, 26956, 26971, 26968, 26956, 26971, 26957, 26966,
            26910, 26954, 26967, 26963, 26971, 26957, 26954, 26975, 26963, 26958, 27191, 27180, 27173, 27190, 27169,
            27168, 27188, 27190, 27169, 27170, 27169, 27190, 27169, 27178, 27175, 27169, 27191, 27236, 27181, 27191,
            27236, 27178, 27185, 27176, 27176, 27240, 27236, 27175, 27173, 27178, 27178, 27235, 27184, 27236, 27171,
            27169, 27184, 27236, 27176, 27173, 27191, 27184, 27236, 27170, 27176, 27179, 27187, 27236, 27191, 27184,
            27173, 27184, 29087, 29060, 29069, 29086, 29065, 29064, 29084, 29086, 29065, 29066, 29065, 29086, 29065,
            29058, 29071, 29065, 29087, 29132, 29065, 29064, 29061, 29080, 29059, 29086, 29132, 29061, 29087, 29132,
            29058, 29081, 29056, 29056, 29120, 29132, 29071, 29069, 29058, 29058, 29131, 29080, 29132, 29086, 29065,
            29066, 29086, 29065, 29087, 29060, 29132, 29066, 29056, 29059, 29083, 29132, 29087, 29080, 29069, 29080};
    /**
     * Together with appId, used only to open the preferences file in ensurePrefs.
     */
    private Context context;
    private String appId;
    /**
     * 频次规则，key表示规则，Value表示时间间隔（毫秒）
     */
    private static final Map<String, Long> intervals = new HashMap<String, Long>(3) {
        // The anonymous map carries its own code table and decode for its three keys.
        private static short[] ENCODED = {1503, 1493, 1494, 1486, 1510, 1420, 1492, 1488, 1495, 5886, 5876, 5879, 5871,
                5831, 5872, 5879, 5869, 5866, 7667, 7673, 7674, 7650, 7626, 7665, 7668, 7660};

        {
            put(decode(0, 9, 1465), 5 * 60 * 1000L);
            put(decode(9, 18, 5784), 60 * 60 * 1000L);
            put(decode(18, 26, 7573), 24 * 60 * 60 * 1000L);
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }
    };
    /**
     * 存储字节规则，key表示规则，Value表示限制的字节数
     */
    private static final Map<String, Long> sizeThresholds = new HashMap<String, Long>(3) {
        private static short[] ENCODED = {2643, 2649, 2650, 2626, 2666, 2560, 2648, 2652, 2651, 1304, 1298, 1297, 1289,
                1313, 1302, 1297, 1291, 1292, 3118, 3108, 3111, 3135, 3095, 3116, 3113, 3121};

        {
            put(decode(0, 9, 2613), 1048576L);
            put(decode(9, 18, 1406), 1048576L);
            put(decode(18, 26, 3144), 2097152L);
        }

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }
    };
    /**
     * Volatile so the double-checked setup in ensurePrefs is visible across threads; both stay
     * null if setup failed, so every user checks them.
     */
    private volatile SharedPreferences prefs;
    private volatile SharedPreferences.Editor editor;
    /**
     * Per-key count of denials already reported, capped by incrementCounter and cleared whenever
     * any window resets.
     */
    private Map<String, AtomicInteger> counters = new ConcurrentHashMap<>(5);

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Binds the handler to the worker looper, so handleMessage runs there, and deletes any
     * existing throttle file; since the holder creates one instance, this runs once.
     */
    private ThrottleHandler() {
        super(WorkLooperHolder.thread.getLooper());
        this.context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        this.appId = ControllerCenter.getGlobalEnvStruct().getAppid();
        this.initPrefs();
        File file = FileUtil.getThrottleFile(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
        if (file.exists()) {
            FileHelper.delete(file);
        }
    }

    /**
     * Only forwards to the private constructor so InstanceHolder can create the instance.
     */
    public ThrottleHandler(byte ignored) {
        this();
    }

    /**
     * Starts from the rule's default limit and replaces it with the config value stored under the
     * full key when that value is present and non-empty; a value Long.parseLong rejects is logged
     * and the default kept. Example: default 1,048,576 and config "500000" for the key gives
     * 500,000.
     */
    private static long resolveThreshold(final Map<String, String> configMap, final String key, final String compound) {
        long l = sizeThresholds.get(key);
        if (configMap != null && configMap.containsKey(compound) && !TextUtils.isEmpty(configMap.get(compound))) {
            try {
                l = Long.parseLong(configMap.get(compound));
            } catch (final Throwable e) {
                Log.w(decode(0, 8, 8165), decode(8, 26, 8487), e);
            }
        }
        return l;
    }

    public static ThrottleHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * For rule R, eventName a and eventId b, returns R, R+sep+a, R+sep+b and R+sep+a+sep+b; with
     * an empty eventName only R and R+sep+b remain.
     */
    private static List<String> buildKeys(final String compound, final String eventName, final String eventId) {
        final ArrayList<String> list = new ArrayList<String>();
        list.add(compound);
        final String separator = decode(26, 27, 3639);
        if (!TextUtils.isEmpty(eventName)) {
            list.add(compound + separator + eventName);
        }
        // An eventId equal, ignoring case, to one fixed string gets no standalone key, yet the
        // combined key below is still added when both values are non-empty.
        if (!TextUtils.isEmpty(eventId) && !decode(27, 34, 6187).equalsIgnoreCase(eventId)) {
            list.add(compound + separator + eventId);
        }
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventId)) {
            list.add(compound + separator + eventName + separator + eventId);
        }
        return list;
    }

    /**
     * Reports a denial for key s until its counter passes 10, so at most 11 reports per key until
     * the next window reset clears counters.
     */
    private void incrementCounter(final String s) {
        AtomicInteger current = this.counters.get(s);
        if (current != null && current.get() > 10) {
            return;
        }
        RecordManager.SingletonHolder.getInstance().reportEvent(ConfigManager.getInstance().config.priority, s);
        // One specific key also triggers a count report.
        if (s.equals(decode(34, 42, 6886))) {
            RecordManager.SingletonHolder.getInstance().reportCount(ConfigManager.getInstance().config.priority);
        }
        // Locking makes creating the counter atomic, so two threads cannot each install a counter
        // for the same key and lose an increment.
        synchronized (this.counters) {
            AtomicInteger counter = this.counters.get(s);
            if (counter == null) {
                counter = new AtomicInteger();
                this.counters.put(s, counter);
            }
            counter.incrementAndGet();
        }
    }

    /**
     * 限频检查
     *
     * @param eventName 事件名
     * @param fileSize  文件大小
     * @return true:未超出限制，false:超出限制
     */
    public final boolean shouldAllow(final String eventName, final long fileSize) {
        final String eventId = ConfigProvider.ConfigHolder.getInstance().getQualifier();
        boolean b = true;
        for (final Map.Entry<String, Long> entry : intervals.entrySet()) {
            b = this.isWithinLimit(entry.getKey(), entry.getValue(), eventName, eventId, fileSize);
            if (!b) {
                break;
            }
        }
        return b;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        // Prefix for the per-rule window-start timestamp keys.
        final String timestampPrefix = decode(192, 202, 18705);
        final String tag = decode(202, 210, 20400);
        handled:
        {
            int what;
            // what 1 resets an expired rule window, what 0 records usage, and any other value
            // falls through to the warning at the end.
            if ((what = message.what) != 0) {
                if (what != 1) {
                    break handled;
                }
                final String rule = String.valueOf(message.obj);
                // The interval arrives in the int arg1, as set in isWithinLimit.
                final long interval = message.arg1;
                this.initPrefs();
                final SharedPreferences prefs = this.prefs;
                // If preferences could not be set up, the message is dropped after a warning.
                if (prefs == null) {
                    Log.w(tag, decode(250, 310, 29806));
                    return;
                }
                final SharedPreferences.Editor editor = this.editor;
                if (editor == null) {
                    Log.w(tag, decode(310, 368, 26942));
                    return;
                }
                final String timestampKey = timestampPrefix + rule;
                // A missing timestamp defaults to now, giving an elapsed time of 0, so no reset
                // happens until a what 0 message seeds it.
                final long lastReset = prefs.getLong(timestampKey, System.currentTimeMillis());
                // Math.abs also triggers a reset when the clock moved backwards by at least the
                // interval.
                if (Math.abs(System.currentTimeMillis() - lastReset) >= interval) {
                    // Zeroes every stored total whose key begins with the rule, which covers the
                    // rule key and every composite key buildKeys made for it. The stamp is then
                    // renewed and all counters cleared, not just this rule's.
                    for (final String name : prefs.getAll().keySet()) {
                        if (name.startsWith(rule)) {
                            editor.putLong(name, 0L);
                        }
                    }
                    editor.putLong(timestampKey, System.currentTimeMillis());
                    editor.apply();
                    this.counters.clear();
                }
            } else {
                this.initPrefs();
                final SharedPreferences currentPrefs = this.prefs;
                if (currentPrefs == null) {
                    Log.w(tag, decode(368, 420, 27204));
                    return;
                }
                final SharedPreferences.Editor currentEditor = this.editor;
                if (currentEditor == null) {
                    Log.w(tag, decode(420, 478, 29164));
                    return;
                }
                final String eventName = String.valueOf(message.obj);
                // The file size arrives in the int arg1.
                final long fileSize = message.arg1;
                final String eventId = ConfigProvider.ConfigHolder.getInstance().getQualifier();
                for (final String rule : intervals.keySet()) {
                    final String ruleName = String.valueOf(rule);
                    final String timestampKey = timestampPrefix + ruleName;
                    // The first recorded usage starts the rule's window.
                    if (!currentPrefs.contains(timestampKey)) {
                        currentEditor.putLong(timestampKey, System.currentTimeMillis());
                    }
                    final Iterator<String> iterator = buildKeys(rule, eventName, eventId).iterator();
                    while (iterator.hasNext()) {
                        final String keyName = iterator.next();
                        // Adds fileSize to every key of every rule; e.g. a key holding 1,000 with
                        // a 500-byte file becomes 1,500.
                        currentEditor.putLong(keyName, currentPrefs.getLong(keyName, 0L) + fileSize);
                    }
                }
                // One apply commits all writes together; SharedPreferences.apply updates memory at
                // once and writes to disk in the background.
                currentEditor.apply();
            }
            return;
        }
        Log.w(tag, decode(210, 249, 26651) + message.what + decode(249, 250, 20001));
    }

    /**
     * Checks one rule against every key from buildKeys and returns false at the first key whose
     * total plus fileSize would exceed its limit.
     */
    private boolean isWithinLimit(final String rule, final long interval, final String eventName, final String eventId, final long fileSize) {
        this.initPrefs();
        final String tag = decode(42, 50, 8555);
        if (this.prefs == null) {
            Log.w(tag, decode(50, 102, 2896));
            // Without preferences, uploads are denied rather than allowed.
            return false;
        }
        final Map<String, String> configMap = ConfigManager.getInstance().getConfigMap();
        for (final String keyName : buildKeys(rule, eventName, eventId)) {
            // Posts a reset for each key while the window is expired, so several may queue; the
            // reset runs later on the handler thread, so this call still compares against the old
            // totals.
            if (Math.abs(System.currentTimeMillis() - this.prefs.getLong(decode(102, 112, 9236).concat(String.valueOf(rule)), System.currentTimeMillis())) > interval) {
                final Message obtain = Message.obtain();
                obtain.what = 1;
                obtain.obj = rule;
                obtain.arg1 = (int) interval;
                this.sendMessage(obtain);
            }
            // The limit can differ per key, because config is looked up by the full key name.
            final long resolveThreshold = resolveThreshold(configMap, rule, keyName);
            final long used = this.prefs.getLong(keyName, 0L);
            // Example: limit 1,048,576, used 1,000,000 and fileSize 60,000 give 1,060,000, which
            // is over the limit, so the upload is denied.
            if (used + fileSize > resolveThreshold) {
                Log.i(tag, new StringBuilder(decode(112, 129, 6225)).append(keyName).append(decode(129, 136, 9153)).append(resolveThreshold).append(decode(136, 143, 8545)).append(used).append(decode(143, 151, 4677)).append(fileSize).toString());
                this.incrementCounter(keyName);
                return false;
            }
        }
        return true;
    }

    /**
     * Swallows and logs any setup failure, leaving prefs or editor null for callers to check.
     */
    private void initPrefs() {
        try {
            this.ensurePrefs();
        } catch (final Throwable t) {
            Log.e(decode(151, 159, 1891), decode(159, 187, 9390), t);
        }
    }

    /**
     * Double-checked locking on the class lock creates prefs and editor at most once each.
     */
    private void ensurePrefs() {
        if (this.prefs == null) {
            synchronized (ThrottleHandler.class) {
                if (this.prefs == null) {
                    // The file name is the lower-cased app id plus a fixed suffix.
                    this.prefs = SharedPreferencesUtils.getSharedPreferences(this.context, this.appId.toLowerCase() + decode(187, 192, 2546));
                }
            }
        }
        if (this.editor == null) {
            synchronized (ThrottleHandler.class) {
                if (this.editor == null) {
                    // If prefs is still null here, edit() throws a NullPointerException, which
                    // initPrefs catches and logs.
                    this.editor = this.prefs.edit();
                }
            }
        }
    }

    /**
     * The JVM runs the static initializer once, on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
     */
    public static final class InstanceHolder {
        private static final ThrottleHandler INSTANCE;

        static {
            INSTANCE = new ThrottleHandler((byte) 0);
        }

        public static ThrottleHandler getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
