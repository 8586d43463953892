/*
 * Keeps the crash-report extras an app registers, per process: header key/value pairs, dump files,
 * text callbacks, size-bounded cached-text buffers and named threads. Each kind lives in a map for
 * lookup plus a list for insertion order, both guarded by the map's lock. The add methods cap
 * every log category with counters and, when native support is on, mirror the entry through
 * JNIBridge, clearing any category bits native did not accept; the returned bit set says which
 * categories took the entry. The write methods stream entries into a report, the report methods
 * replay them to native, and runTask serves two posted tasks: a self-rescheduling native command
 * loop and a one-time build-version check.
 */
package com.uc.crashsdk;

import android.content.pm.PackageInfo;
import android.util.Log;
import android.util.SparseArray;

import com.uc.crashsdk.export.LogType;
import com.uc.crashsdk.util.CrashLogger;
import com.uc.crashsdk.util.FileUtils;
import com.uc.crashsdk.util.HandlerDispatcher;
import com.uc.crashsdk.util.PathResolver;
import com.uc.crashsdk.util.TaskRunnable;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class CrashInfoCache {
    /**
     * Package whose PackageInfo loadPackageInfo reads; it must be set before getVersionName or
     * getVersionCode can succeed.
     */
    public static String packageName = "";

    public static String sessionId = "";

    /**
     * Constant true, so each `!assertionsOff` guard is false and the AssertionError branches below
     * never throw.
     */
    private static final boolean assertionsOff = true;

    // XOR-encoded string table, see decode().
    private static short[] encodedStrings = new short[]{7868, 7853, 7870, 7852, 7863, 7852, 7867, 7860, 7935, 7852,
            7856, 7935, 7863, 7870, 7852, 7935,
            7857, 7856, 7851, 7935, 7859, 7856, 7870, 7867, 7866, 7867, 7934, 9688, 9673, 9690, 9672, 9683, 9672,
            9695, 9680, 2844, 2829, 2842, 2846, 2827, 2842, 2876, 2846, 2844, 2839, 2842, 2843, 2870, 2833, 2841,
            2832, 2885, 2911, 2844, 2846, 2831, 2846, 2844, 2838, 2827, 2822, 2911, 2838, 2828, 2911, 2827, 2832,
            2832, 2911, 2835, 2846, 2829, 2840, 2842, 2910, 6696, 6713, 6698, 6712, 6691, 6712, 6703, 6688, 9909,
            9904, 9904, 9872, 9889, 9913, 9892, 9874, 9917, 9912, 9905, 9966, 9972, 9904, 9905, 9895, 9911, 9894,
            9917, 9892, 9888, 9917, 9915, 9914, 9972, 9917, 9895, 9972, 9888, 9915, 9915, 9972, 9912, 9915, 9914,
            9907, 9973, 2308, 2325, 2310, 2324, 2319, 2324, 2307, 2316, 4392, 4478, 4392, 4478, 4392, 4457, 4392,
            4457, 3653, 5635, 5650, 5633, 5651, 5640, 5651, 5636, 5643, 6429, 6475, 6423, 6429, 6475, 6423, 6429,
            6475, 7954, 7976, 8059, 7989, 7998, 7980, 8059, 7981, 7998, 7977, 7976, 7986, 7988, 7989, 8059, 8051,
            8060, 8062, 7976, 8060, 8059, 8054, 8037, 8059, 8060, 8062, 7976, 8060, 8050, 8055, 8059, 7999, 7998,
            7991, 7998, 7983, 7986, 7989, 7996, 8059, 7988, 7991, 7999, 8059, 7976, 7983, 7994, 7983, 7976, 8059,
            7999, 7994, 7983, 7994, 8058, 3924, 3955, 3953, 3967, 3960, 3894, 3939, 3942, 3954, 3959, 3938, 3955,
            3894, 3967, 3960, 3952, 3961, 3894, 3896, 3896, 3896, 8793, 8828, 8808, 8813, 8824, 8809, 8748, 8805,
            8802, 8810, 8803, 8748, 8824, 8803, 8803, 8807, 8748, 2297, 2228, 2218, 1264, 1258, 9854, 3657, 3701,
            3695, 3704, 3708, 3705, 3645, 3637, 9771, 9767, 23, 30, 86, 95, 77, 30, 91, 70, 87, 74, 91, 90, 31,
            9929, 9973, 9967, 9976, 9980, 9977, 9917, 9939, 9980, 9968, 9976, 9895, 9917, 9914, 9912, 9966, 9914,
            9879, 3161, 3101, 3096, 3100, 3092, 3094, 3095, 2890, 2893, 2843, 2890, 2893, 2843, 2888, 2840, 2842,
            2817, 2823, 2901, 2893, 2828, 2888, 2844, 2817, 2828, 2901, 2893, 2828, 2888, 2893, 2843, 2914, 5699,
            5699, 5707, 5645, 5644, 5699, 5648, 5655, 5634, 5632, 5640, 5699, 5637, 5649, 5634, 5646, 5638, 5648,
            5706, 5272, 8699, 8699, 8634, 8623, 8699, 8702, 8616, 9579, 8532, 5779, 5855, 5850, 5839, 5850, 5787,
            5842, 5832, 5787, 5845, 5838, 5847, 5847, 5778, 5809, 3733, 8961, 8983, 8977, 8982, 8973, 8975, 8961,
            8963, 8974, 8974, 8960, 8963, 8961, 8969, 8971, 8972, 8964, 8973, 1789, 7276, 7219, 7217, 7212, 7200,
            7276, 7562, 7557, 7552, 7561, 9046, 9024, 9030, 9025, 9050, 9048, 9041, 9024, 9048, 9029, 9043, 9052,
            9049, 9040, 1416, 1433, 1418, 1432, 1411, 1432, 1423, 1408, 3532, 3575, 3580, 3553, 3561, 3513, 3573,
            3574, 3582, 3513, 3575, 3574, 3565, 3513, 3580, 3575, 3576, 3579, 3573, 3580, 3581, 3509, 3513, 3562,
            3570, 3568, 3561, 3513, 3564, 3561, 3581, 3576, 3565, 3580, 3513, 3564, 3575, 3580, 3553, 3561, 3513,
            3568, 3575, 3583, 3574, 3512, 4116, 4147, 4136, 4151, 4199, 4146, 4151, 4131, 4134, 4147, 4130, 4199,
            4146, 4137, 4130, 4159, 4151, 4199, 4142, 4137, 4129, 4136, 4199, 4142, 4137, 4199, 4133, 4134, 4132,
            4140, 4128, 4149, 4136, 4146, 4137, 4131, 4198, 1202, 1252, 1207, 1215, 1202, 1267, 1208, 1202, 1267,
            1214, 1181, 6167, 5473, 5466, 5471, 5466, 5467, 5443, 5466, 5396, 5463, 5461, 5464, 5464, 5462, 5461,
            5463, 5471, 5390, 5396, 1332, 1323, 1322, 1325, 1338, 1320, 1330, 1359, 1324, 1294, 1283, 1283, 1293,
            1294, 1292, 1284, 1359, 1280, 1292, 1292, 1306, 1309, 1309, 1290, 1291, 1359, 1281, 1290, 1304, 1359,
            1290, 1303, 1292, 1290, 1311, 1307, 1286, 1280, 1281, 1365, 1381, 306, 382, 379, 366, 379, 314, 371,
            361, 314, 372, 367, 374, 374, 307, 272, 5501, 5419, 5496, 5488, 5501, 5436, 5495, 5501, 5436, 5489,
            5458, 3082, 1312, 5872, 5862, 5856, 5863, 5884, 5886, 5872, 5874, 5872, 5883, 5878, 5879, 5882, 5885,
            5877, 5884, 4505, 1421, 1431, 5291, 357, 318, 300, 315, 296, 297, 365, 300, 313, 365, 360, 318, 356,
            327, 4348, 562, 763, 5098, 5052, 5088, 5098, 5052, 5088, 5098, 5052, 1519, 1519, 1523, 1534, 1408, 1434,
            6400, 6417, 6402, 6416, 6411, 6416, 6407, 6408, 4285, 4238, 4249, 4248, 4226, 4228, 4229, 4305, 4299,
            2604, 2574, 2579, 2591, 2585, 2575, 2575, 2652, 2610, 2589, 2577, 2585, 2630, 2652};

    /**
     * Header values by key; headerKeys keeps the first-insertion order that every header writer
     * iterates, since HashMap has no order.
     */
    private static final Map<String, String> headerInfo = new HashMap<String, String>();
    private static final List<String> headerKeys = new ArrayList<String>();

    private static String buildVersion = "";
    private static String versionName = null;
    private static int versionCode = -1;
    private static long lastUpdateTime = 0;

    /**
     * Each value is {logType, filePath, isBinary, writeKey, deleteAfterDump}, read back by
     * position in the writers and in reportDumpFiles.
     */
    private static final HashMap<String, Object[]> dumpFiles = new HashMap<String, Object[]>();
    private static final List<String> dumpFileKeys = new ArrayList<String>();
    /**
     * Per-category dump file counts, each capped at 10 by addDumpFile; a counter rises only when a
     * key newly gains that category.
     */
    private static int javaDumpFileCount = 0;
    private static int nativeDumpFileCount = 0;
    private static int unexpDumpFileCount = 0;
    private static int anrDumpFileCount = 0;

    /**
     * Each value is {logType, Callable or null, timeout in a long, timeoutDummy}; a nonzero
     * timeout routes text retrieval through native instead of the Callable.
     */
    private static final HashMap<String, Object[]> callbacks = new HashMap<String, Object[]>();
    private static final List<String> callbackKeys = new ArrayList<String>();
    /**
     * Java callbacks cap at 8 in total, native at 6, and ANR and unexp at 6 each.
     */
    private static int javaCallbackCount = 0;
    private static int nativeCallbackCount = 0;
    private static int unexpCallbackCount = 0;
    private static int anrCallbackCount = 0;
    /**
     * Timed subsets of the Java and native totals, capped at 6 and 4; the untimed share (total
     * minus timed) has its own cap of 6 and 4.
     */
    private static int timedJavaCallbackCount = 0;
    private static int timedNativeCallbackCount = 0;

    /**
     * Keyed by thread id truncated to int; each value is {WeakReference to the thread, type name},
     * so a record does not keep a finished thread alive.
     */
    private static final SparseArray<Object[]> threadRecords = new SparseArray<Object[]>();
    private static final List<Integer> threadIds = new ArrayList<Integer>();

    /**
     * Each value is {maxSize, logType, list of appended strings}; the list works as a ring buffer
     * in appendCachedInfo.
     */
    private static final HashMap<String, Object[]> cachedInfos = new HashMap<String, Object[]>();
    private static final List<String> cachedInfoKeys = new ArrayList<String>();
    private static int javaCachedCount = 0;
    private static int nativeCachedCount = 0;
    private static int anrCachedCount = 0;

    public static boolean started = false;
    /**
     * Single task instance that scheduleDump cancels, checks for pending and reposts, so repeated
     * scheduling does not queue a second copy.
     */
    private static Runnable checkTask = new TaskRunnable(201);
    /**
     * Set once getBuildVersion has read the stored version, so the file is read at most once per
     * process.
     */
    private static boolean versionLoaded = false;
    /**
     * Guards scheduleVersionCheck so the version task is posted only once.
     */
    private static boolean versionTaskScheduled = false;
    /**
     * Set once logSystemInfo has written its lines.
     */
    private static boolean infoLogged = false;

    /**
     * Builds a string by XOR-ing each short in encodedStrings from start (inclusive) to end
     * (exclusive) with key, keeping the low 16 bits as a char; decode(136, 137, k) therefore
     * yields a one-character string.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Registers the calling thread for the requested categories and returns the bits it applied:
     * 0x1 for native, 0x10 for Java, 0x100000 for ANR. For example, a Java-plus-native request
     * with native on returns 0x11.
     */
    public static int recordThreadType(int logType, String threadName) {
        int result = 0;

        // A blank name falls back to the current thread's own name.
        if (FileUtils.isBlank(threadName)) {
            threadName = Thread.currentThread().getName();
        }

        // Native and ANR registration is done by native command 4. The bits are set without
        // inspecting that call's outcome; with native off, nothing is registered and only a log
        // line is written.
        if (LogType.isForNative(logType) || LogType.isForANR(logType)) {
            if (CrashStateManager.useNative) {
                // Taken on threadRecords so the native command does not interleave with
                // writeThreadStacks or recordThread.
                synchronized (threadRecords) {
                    JNIBridge.nativeCmd(4, logType, threadName, null);
                }

                if (LogType.isForNative(logType)) {
                    result |= 0x1;
                }

                if (LogType.isForANR(logType)) {
                    result |= 0x100000;
                }
            } else {
                CrashLogger.log(decode(27, 35, 9659), decode(0, 27, 7903), null);
            }
        }

        // Java registration stores the current thread itself, so this call must be made on the
        // thread being named.
        if (LogType.isForJava(logType)) {
            recordThread(threadName, Thread.currentThread());

            result |= 0x10;
        }

        return result;
    }

    /**
     * Registers a ring buffer of up to maxSize strings under key for the requested categories and
     * returns the category bits actually granted; 0 means rejected outright.
     */
    public static int addCachedInfo(String key, int maxSize, int logType) {
        // Null key or a non-positive size is rejected without logging; sizes above 1500 are
        // rejected with a log line.
        if (key == null || maxSize <= 0) {
            return 0;
        }

        if (maxSize > 1500) {
            CrashLogger.log(decode(75, 83, 6731), decode(35, 75, 2943), null);
            return 0;
        }

        synchronized (cachedInfos) {
            boolean addNativeCachedCount = false;
            boolean addAnrCachedCount = false;
            int oldLogType = 0;
            int newLogType = logType;
            // A repeated key merges its old bits with the new ones, and only categories not held
            // before are counted below, so re-adding the same type costs no slot.
            if (cachedInfos.containsKey(key)) {
                Object[] values = cachedInfos.get(key);
                oldLogType = (Integer) values[1];
                newLogType = LogType.addType(oldLogType, logType);
            }

            // With 8 Java buffers already counted, the Java bit (16) is dropped from the result
            // instead of failing the whole call; native (1) and ANR (1048576) follow the same
            // rule.
            if (LogType.isForJava(newLogType) && !LogType.isForJava(oldLogType)) {
                if (javaCachedCount >= 8) {
                    newLogType = LogType.removeType(newLogType, 16);
                } else {
                    ++javaCachedCount;
                }
            }

            if (LogType.isForNative(newLogType) && !LogType.isForNative(oldLogType)) {
                if (nativeCachedCount >= 8) {
                    newLogType = LogType.removeType(newLogType, 1);
                } else {
                    ++nativeCachedCount;
                    addNativeCachedCount = true;
                }
            }

            if (LogType.isForANR(newLogType) && !LogType.isForANR(oldLogType)) {
                if (anrCachedCount >= 8) {
                    newLogType = LogType.removeType(newLogType, 1048576);
                } else {
                    ++anrCachedCount;
                    addAnrCachedCount = true;
                }
            }

            // Mask 0x100111 covers the four category bits this class uses: 0x1, 0x10, 0x100 and
            // 0x100000. If every one was refused, nothing is stored.
            boolean toAdd = (newLogType & 0x100111) != 0;

            // A key enters the ordered list only on its first successful registration, so
            // cachedInfoKeys never holds duplicates.
            if (toAdd && oldLogType == 0) {
                cachedInfoKeys.add(key);
            }

            if (!toAdd) {
                return newLogType;
            }

            // Native is consulted only when this call's own request has the native or ANR bit.
            // Categories native did not grant are cleared, and their counters are handed back only
            // if this call took them, so the slot can be reused.
            if (CrashStateManager.useNative && (logType & 0x100001) != 0) {
                int result = JNIBridge.nativeCreateCachedInfo(key, maxSize, newLogType);
                if (!LogType.isForNative(result)) {
                    newLogType = LogType.removeType(newLogType, 1);
                    if (addNativeCachedCount) {
                        --nativeCachedCount;
                    }
                }
                if (!LogType.isForANR(result)) {
                    newLogType = LogType.removeType(newLogType, 1048576);
                    if (addAnrCachedCount) {
                        --anrCachedCount;
                    }
                }
            }

            // A fresh empty list replaces the stored one, so re-registering an existing key starts
            // its buffer over.
            cachedInfos.put(key, new Object[] { maxSize, newLogType, new ArrayList<String>() });

            return newLogType;
        }
    }

    /**
     * Registers a text source under key and returns the granted category bits. A nonzero timeout
     * marks it as timed, which uses separate, smaller quotas.
     */
    public static int addCallback(String key, int logType, Callable<String> call, long timeout, int timeoutDummy) {
        if (key == null) {
            return 0;
        }

        synchronized (callbacks) {
            int oldLogType = 0;
            int newLogType = logType;
            if (callbacks.containsKey(key)) {
                // Already exists.
                Object[] values = callbacks.get(key);
                oldLogType = (Integer) values[0];
                newLogType = LogType.addType(oldLogType, logType);

                // Re-adding with no new bits returns at once, so no counters move and native is
                // not called again.
                if (oldLogType == newLogType) {
                    // Nothing changed.
                    return oldLogType;
                }
            }

            // Java quota: 8 overall, 6 timed, 6 untimed. With 5 untimed and 0 timed, 5 - 0 < 6
            // admits one more; with 6 timed, a further timed one loses bit 16.
            if (LogType.isForJava(newLogType) && !LogType.isForJava(oldLogType)) {
                boolean isJavaFull = false;
                if (javaCallbackCount >= 8) {
                    isJavaFull = true;
                } else if (timeout != 0) {
                    if (timedJavaCallbackCount >= 6) {
                        isJavaFull = true;
                    } else {
                        ++timedJavaCallbackCount;
                        ++javaCallbackCount;
                    }
                } else if (javaCallbackCount - timedJavaCallbackCount >= 6) {
                    isJavaFull = true;
                } else {
                    ++javaCallbackCount;
                }

                if (isJavaFull) {
                    newLogType = LogType.removeType(newLogType, 16);
                }
            }

            // These flags record which counters this call raised, so a native refusal below gives
            // back only its own increments.
            boolean addNativeCallbackCount = false;
            boolean addTimedNativeCallbackCount = false;
            // Native quota: 6 overall, 4 timed, 4 untimed, counted the same way as the Java quota
            // above.
            if (LogType.isForNative(newLogType) && !LogType.isForNative(oldLogType)) {
                boolean isNativeFull = false;
                if (nativeCallbackCount >= 6) {
                    isNativeFull = true;
                } else if (timeout != 0) {
                    if (timedNativeCallbackCount >= 4) {
                        isNativeFull = true;
                    } else {
                        ++timedNativeCallbackCount;
                        ++nativeCallbackCount;
                        addNativeCallbackCount = true;
                        addTimedNativeCallbackCount = true;
                    }
                } else if (nativeCallbackCount - timedNativeCallbackCount >= 4) {
                    isNativeFull = true;
                } else {
                    ++nativeCallbackCount;
                    addNativeCallbackCount = true;
                }

                if (isNativeFull) {
                    newLogType = LogType.removeType(newLogType, 1);
                }
            }

            boolean addAnrCallbackCount = false;
            if (LogType.isForANR(newLogType) && !LogType.isForANR(oldLogType)) {
                if (anrCallbackCount >= 6) {
                    newLogType = LogType.removeType(newLogType, 1048576);
                } else {
                    ++anrCallbackCount;
                    addAnrCallbackCount = true;
                }
            }

            boolean addUnexpCallbackCount = false;
            if (LogType.isForUnexp(newLogType) && !LogType.isForUnexp(oldLogType)) {
                if (unexpCallbackCount >= 6) {
                    newLogType = LogType.removeType(newLogType, 256);
                } else {
                    ++unexpCallbackCount;
                    addUnexpCallbackCount = true;
                }
            }

            // Same rule as the other registries: an entry is kept only if at least one category
            // bit survived.
            boolean toAdd = (newLogType & 0x100111) != 0;

            if (toAdd && oldLogType == 0) {
                callbackKeys.add(key);
            }

            if (!toAdd) {
                return newLogType;
            }

            // The native side gets the caller's raw logType and timeout. Native, ANR and unexp
            // bits it did not return are cleared, and their counters are decremented where this
            // call raised them.
            if (CrashStateManager.useNative && (logType & 0x100101) != 0) {
                int result = JNIBridge.nativeAddCallbackInfo(key, logType, timeout, timeoutDummy);
                if (!LogType.isForNative(result)) {
                    newLogType = LogType.removeType(newLogType, 1);
                    if (addNativeCallbackCount) {
                        --nativeCallbackCount;
                    }
                    if (addTimedNativeCallbackCount) {
                        --timedNativeCallbackCount;
                    }
                }
                if (!LogType.isForANR(result)) {
                    newLogType = LogType.removeType(newLogType, 1048576);
                    if (addAnrCallbackCount) {
                        --anrCallbackCount;
                    }
                }
                if (!LogType.isForUnexp(result)) {
                    newLogType = LogType.removeType(newLogType, 256);
                    if (addUnexpCallbackCount) {
                        --unexpCallbackCount;
                    }
                }
            }

            // Overwrites any earlier entry for key, including its Callable and timeout.
            callbacks.put(key, new Object[] { newLogType, call, timeout, timeoutDummy });

            return newLogType;
        }
    }

    /**
     * Registers a file to include in reports and returns the granted category bits. Each category
     * allows 10 files, and keys longer than 256 characters are refused with a log line.
     */
    public static int addDumpFile(String key, String filePath, boolean isBinary, boolean writeKey, int logType,
                                  boolean deleteAfterDump) {
        if (key == null || filePath == null) {
            return 0;
        }

        if (key.length() > 256) {
            CrashLogger.log(decode(120, 128, 2407), decode(83, 120, 9940), null);
            return 0;
        }

        synchronized (dumpFiles) {
            boolean addNativeDumpFileCount = false;
            boolean addUnexpDumpFileCount = false;
            boolean addAnrDumpFileCount = false;
            int oldLogType = 0;
            int newLogType = logType;

            if (dumpFiles.containsKey(key)) {
                // Already exists.
                Object[] values = dumpFiles.get(key);
                oldLogType = (Integer) values[0];
                newLogType = LogType.addType(oldLogType, logType);
            }

            // Quotas are counted per category as a key first gains that category, as in
            // addCachedInfo, with a limit of 10 for Java, native, unexp and ANR.
            if (LogType.isForJava(newLogType) && !LogType.isForJava(oldLogType)) {
                if (javaDumpFileCount >= 10) {
                    newLogType = LogType.removeType(newLogType, 16);
                } else {
                    ++javaDumpFileCount;
                }
            }

            if (LogType.isForNative(newLogType) && !LogType.isForNative(oldLogType)) {
                if (nativeDumpFileCount >= 10) {
                    newLogType = LogType.removeType(newLogType, 1);
                } else {
                    ++nativeDumpFileCount;
                    addNativeDumpFileCount = true;
                }
            }

            if (LogType.isForUnexp(newLogType) && !LogType.isForUnexp(oldLogType)) {
                if (unexpDumpFileCount >= 10) {
                    newLogType = LogType.removeType(newLogType, 256);
                } else {
                    ++unexpDumpFileCount;
                    addUnexpDumpFileCount = true;
                }
            }

            if (LogType.isForANR(newLogType) && !LogType.isForANR(oldLogType)) {
                if (anrDumpFileCount >= 10) {
                    newLogType = LogType.removeType(newLogType, 1048576);
                } else {
                    ++anrDumpFileCount;
                    addAnrDumpFileCount = true;
                }
            }

            // Entries with no surviving category bit are not stored and do not enter dumpFileKeys.
            boolean toAdd = (newLogType & 0x100111) != 0;

            if (toAdd && oldLogType == 0) {
                dumpFileKeys.add(key);
            }

            if (!toAdd) {
                return newLogType;
            }

            // Native is called only when the request has a native, unexp or ANR bit; any of those
            // it did not return are cleared here, and the matching counter is released if this
            // call raised it.
            if (CrashStateManager.useNative && (logType & 0x100101) != 0) {
                int result = JNIBridge.nativeAddDumpFile(key, filePath, isBinary, writeKey, logType, deleteAfterDump);
                if (!LogType.isForNative(result)) {
                    newLogType = LogType.removeType(newLogType, 1);
                    if (addNativeDumpFileCount) {
                        --nativeDumpFileCount;
                    }
                }
                if (!LogType.isForUnexp(result)) {
                    newLogType = LogType.removeType(newLogType, 256);
                    if (addUnexpDumpFileCount) {
                        --unexpDumpFileCount;
                    }
                }
                if (!LogType.isForANR(result)) {
                    newLogType = LogType.removeType(newLogType, 1048576);
                    if (addAnrDumpFileCount) {
                        --anrDumpFileCount;
                    }
                }
            }

            // Overwrites the stored path and flags for an existing key with the latest call's
            // values.
            dumpFiles.put(key, new Object[] { newLogType, filePath, isBinary, writeKey, deleteAfterDump });

            return newLogType;
        }
    }

    /**
     * Cached after the first successful package lookup; on failure it returns an empty string and
     * tries the lookup again on the next call.
     */
    public static String getVersionName() {
        if (versionName != null) {
            return versionName;
        }

        if (loadPackageInfo()) {
            return versionName;
        }

        return "";
    }

    /**
     * Returns null for an unknown key; otherwise formats the stored path, a separator and the
     * binary and write-key flags as 1 or 0.
     */
    public static String getDumpFileInfo(String key) {
        synchronized (dumpFiles) {
            Object[] values = dumpFiles.get(key);
            if (values == null) {
                return null;
            }

            String filePath = (String) values[1];
            boolean isBinary = (Boolean) values[2];
            boolean writeKey = (Boolean) values[3];
            return String.format(Locale.US, decode(128, 136, 4365),
                    filePath, decode(136, 137, 3621), isBinary ? 1 : 0, writeKey ? 1 : 0
            );
        }
    }

    /**
     * The key must already be registered, since its stored timeout is read unconditionally. Timed
     * callbacks are fetched through native with the stored timeoutDummy; untimed ones run
     * getCallbackText.
     */
    public static String getCallbackInfo(String key, boolean bExcludeFd) {
        synchronized (callbacks) {
            Object[] values = callbacks.get(key);
            long callbackTimeout = (Long) values[2];
            if (callbackTimeout != 0) {
                return JNIBridge.nativeGetCallbackInfo(key, callbackTimeout, (Integer) values[3], bExcludeFd);
            } else {
                return getCallbackText(key, bExcludeFd).toString();
            }
        }
    }

    /**
     * Handles the two posted task ids: 201 runs the native periodic command and reschedules
     * itself, and 202 performs the one-time version check.
     */
    public static void runTask(int task) {
        String tag = decode(137, 145, 5728);
        switch (task) {
            case 201:
                CrashLogger.log(tag, decode(208, 229, 3862));
                long startTime = System.currentTimeMillis();

                // Native command 11 gets the configured interval as the int argument and the limit
                // as a string; it runs only once native is in use and started is set.
                if (CrashStateManager.useNative && started) {
                    JNIBridge.nativeCmd(11, CrashConfig.getLogcatInterval(),
                            String.valueOf(CrashConfig.getLogcatLimit()), null);
                }

                // Logs the elapsed milliseconds spent in the native command.
                CrashLogger.log(tag, decode(229, 246, 8716)
                        + (System.currentTimeMillis() - startTime) + decode(246, 249, 2265));

                // Reposting through scheduleDump(false) keeps the loop going only while its checks
                // still pass, such as foreground activity and a positive interval.
                scheduleDump(false);
                break;

            case 202:
                logSystemInfo();

                // The current version string combines the app version, sub-version and build id;
                // it is compared with the stored one from the previous run.
                String version = String.format(Locale.US, decode(145, 153, 6456),
                        CrashConfig.getAppVersion(), CrashConfig.getAppSubVersion(), CrashConfig.getBuildId());

                // Load old version.
                buildVersion = getBuildVersion();

                if (CrashStateManager.useNative) {
                    JNIBridge.set(128, buildVersion);
                }
                // A first run with nothing stored compares against an empty string, so it also
                // counts as a change and writes the file.
                boolean versionChanged = !version.equals(buildVersion);

                // Save new version.
                if (versionChanged) {
                    PathResolver.writeText(CrashStateManager.getLogDirPath(), version);
                }

                // State is reset only when the version changed and the configuration asks for a
                // reset on change.
                if (versionChanged && CrashConfig.shouldResetOnVersionChange()) {
                    CrashLogger.log(tag, String.format(Locale.US, decode(153, 208, 8027), buildVersion, version));

                    CrashStateManager.resetState();
                }

                break;

            default:
                if (!assertionsOff) {
                    throw new AssertionError();
                }
        }
    }

    /**
     * Writes each header as key, separator, value and terminator in insertion order. A null value
     * writes just the key and separators, and a failure on one key is written into the stream as
     * an error before moving on.
     */
    public static void writeHeaders(OutputStream stream, String charset) {
        synchronized (headerInfo) {
            for (String key : headerKeys) {
                try {
                    StringBuilder builder = new StringBuilder(11);
                    builder.append(key);
                    builder.append(decode(249, 251, 1226));
                    String value = headerInfo.get(key);
                    if (value != null) {
                        builder.append(value);
                    }
                    builder.append(decode(251, 252, 9844));
                    byte[] data = builder.toString().getBytes(charset);
                    stream.write(data);
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }
            }
        }
    }

    /**
     * Writes a section for each registered Java thread in registration order. It skips the calling
     * thread and logs, then skips, threads whose weak reference has been cleared.
     */
    public static void writeThreadStacks(OutputStream stream, String charset, String lineSeparator) {
        synchronized (threadRecords) {
            final Thread currentThread = Thread.currentThread();

            for (int threadId : threadIds) {
                String threadTypeName = null;
                Thread thread = null;

                try {
                    Object[] values = threadRecords.get(threadId);
                    if (values == null) {
                        continue;
                    }

                    // The weak reference may be cleared once the thread is gone; that case is
                    // handled in the else branch.
                    thread = ((WeakReference<Thread>) values[0]).get();
                    threadTypeName = (String) values[1];
                    if (thread != null) {
                        // The calling thread is skipped, so the thread that is writing the report
                        // does not dump its own stack here.
                        if (currentThread == thread) {
                            // We are the current thread.
                            continue;
                        }
                    } else {
                        CrashLogger.logForce(decode(252, 260, 3613) + threadTypeName + decode(260, 262, 9735)
                                + threadId + decode(262, 275, 62));
                        continue;
                    }
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }

                // The header line uses the stored type name, and the thread line adds name, a
                // daemon marker, priority, the stored int id and Thread.State.
                try {
                    stream.write(String.format(Locale.US, decode(275, 293, 9885), threadTypeName).getBytes(charset));

                    // Write basic thread info.
                    String daemonExtraInfo = thread.isDaemon() ? decode(293, 300, 3193) : "";
                    stream.write(
                            String.format(Locale.US, decode(300, 325, 2920),
                                    thread.getName(), daemonExtraInfo, thread.getPriority(), threadId,
                                    thread.getState().toString()
                            ).getBytes(charset));
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }

                // Frames after the first are preceded by a separator; an empty stack writes a
                // fixed placeholder line instead.
                try {
                    StackTraceElement[] stack = thread.getStackTrace();
                    if (stack.length == 0) {
                        stream.write(decode(325, 344, 5731).getBytes(charset));
                    }
                    boolean first = true;
                    for (StackTraceElement element : stack) {
                        if (!first) {
                            stream.write(decode(344, 345, 5266).getBytes(charset));
                        }
                        stream.write(String.format(Locale.US, decode(345, 352, 8667), element.toString())
                                .getBytes(charset));
                        first = false;
                    }
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }

                // Every section ends with a closing marker and the caller's line separator, even
                // when an earlier step failed.
                try {
                    stream.write(decode(352, 353, 9569).getBytes(charset));
                    stream.write(lineSeparator.getBytes(charset));
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }
            }
        }
    }

    /**
     * Writes the key and text of each callback in registration order. With a non-null appointed
     * list, only listed keys are written; with null, only callbacks carrying the Java bit are.
     */
    public static void writeCallbacks(OutputStream stream, String charset, String lineSeparator, ArrayList<String> appointedCallbackKeys) {
        synchronized (callbacks) {
            for (String key : callbackKeys) {
                try {
                    Object[] values = callbacks.get(key);
                    int callbackType = (Integer) values[0];

                    if (appointedCallbackKeys != null ? !listContains(appointedCallbackKeys, key) : !LogType.isForJava(callbackType)) {
                        continue;
                    }

                    stream.write((key + decode(353, 354, 8542)).getBytes(charset));

                    String callbackInfo;

                    // Timed callbacks always go through native; untimed ones run the Callable, or
                    // CrashCallbacks when none was given.
                    long callbackTimeout = (Long) values[2];
                    if (callbackTimeout != 0) {
                        callbackInfo = JNIBridge.nativeGetCallbackInfo(key, callbackTimeout, (Integer) values[3], false);
                    } else {
                        callbackInfo = getCallbackText(key, false /*bExcludeFd*/).toString();
                    }

                    // Null or empty text is replaced with a fixed placeholder, so each written key
                    // is always followed by some content.
                    if (callbackInfo != null && callbackInfo.length() > 0) {
                        stream.write(callbackInfo.getBytes(charset));
                    } else {
                        stream.write(decode(354, 369, 5819).getBytes(charset));
                    }
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }

                try {
                    stream.write(decode(369, 370, 3743).getBytes(charset));
                    stream.write(lineSeparator.getBytes(charset));
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }
            }

            // When linked, each appointed key that was never registered gets its own formatted
            // line, so the report shows it was requested.
            if (appointedCallbackKeys != null && CrashBridge.isLinked()) {
                for (String key : appointedCallbackKeys) {
                    if (!listContains(callbackKeys, key)) {
                        CrashBridge.writeFormat(stream, decode(370, 388, 9026), key);
                    }
                }
            }
        }
    }

    /**
     * Writes registered files into the report under the same appointed-list or Java-only filter as
     * writeCallbacks. A null list marks a Java log, which is the only case where files are
     * deleted.
     */
    public static void writeDumpFiles(OutputStream stream, String charset, ArrayList<String> appointedDumpFileKeys) {
        boolean isJavaLog = appointedDumpFileKeys == null;
        boolean isLinked = CrashBridge.isLinked();

        synchronized (dumpFiles) {
            int totalWriteLength = 0;
            for (String key : dumpFileKeys) {
                try {
                    Object[] values = dumpFiles.get(key);
                    int dumpType = (Integer) values[0];
                    if (appointedDumpFileKeys != null ? !listContains(appointedDumpFileKeys, key) : !LogType.isForJava(dumpType)) {
                        continue;
                    }

                    boolean writeKey = (Boolean) values[3];
                    if (writeKey) {
                        stream.write((key + decode(388, 389, 1783)).getBytes(charset));
                    }

                    // Local writes share a budget of 153600 bytes, at most 20480 per file. For
                    // example, after 140000 bytes the next file may take min(20480, 13600) =
                    // 13600; the clamp keeps that value from going negative.
                    if (totalWriteLength > 153600) {
                        totalWriteLength = 153600;
                    }
                    int writeLength = Math.min(20480, 153600 - totalWriteLength);

                    boolean isBinary = (Boolean) values[2];
                    String path = (String) values[1];
                    boolean deleteAfterDump = (Boolean) values[4];

                    // When linked, a formatted reference line with the path, length limit and
                    // flags is written instead of the file's content, except for paths with one
                    // specific prefix. Those reference lines do not count against the budget.
                    if (isLinked && !path.startsWith(decode(389, 395, 7235))) {
                        CrashBridge.writeFormat(stream, decode(395, 399, 7628),
                                path, writeLength, isBinary, deleteAfterDump);
                    } else {
                        totalWriteLength += isBinary ?
                                CrashBridge.writeBinaryFile(stream, path, writeLength) :
                                CrashBridge.writeTextFile(stream, path, writeLength);
                    }

                    // Deletion needs all three: the flag is set, this is a Java log, and the
                    // bridge is not linked.
                    if (deleteAfterDump && isJavaLog && !isLinked) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }
            }

            // As in writeCallbacks, appointed keys with no registration are reported one line
            // each, but only when linked.
            if (appointedDumpFileKeys != null && isLinked) {
                for (String key : appointedDumpFileKeys) {
                    if (!listContains(dumpFileKeys, key)) {
                        CrashBridge.writeFormat(stream, decode(399, 413, 8981), key);
                    }
                }
            }
        }
    }

    /**
     * Adds or replaces a header; the key's position in the order is fixed by its first insertion.
     * Native is updated when in use, and the bridge is notified on every call.
     */
    public static void addHeaderInfo(String key, String value) {
        synchronized (headerInfo) {
            if (!headerInfo.containsKey(key)) {
                headerKeys.add(key);
            }
            headerInfo.put(key, value);
            if (CrashStateManager.useNative) {
                JNIBridge.nativeAddHeaderInfo(key, value);
            }
            CrashBridge.onHeaderInfoChanged();
        }
    }

    /**
     * Stores or overwrites the record for the thread's id; the id joins threadIds only the first
     * time, so the list keeps its first registration order.
     */
    private static boolean recordThread(String type, Thread thread) {
        if (thread == null) {
            return false;
        }

        synchronized (threadRecords) {
            // Thread.getId returns a long, and it is narrowed to int here for the SparseArray key.
            int threadId = (int) thread.getId();
            Object[] values = threadRecords.get(threadId);
            if (values == null) {
                threadIds.add(threadId);
            }
            threadRecords.put(threadId, new Object[] { new WeakReference<Thread>(thread), type });

            return true;
        }
    }

    /**
     * Exact match by equals over the list; a blank key never matches, even if the list contains a
     * blank entry.
     */
    private static boolean listContains(List<String> list, String key) {
        if (FileUtils.isBlank(key)) {
            return false;
        }

        for (String item : list) {
            if (key.equals(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Posts checkTask and returns true when it was scheduled or is already pending. It returns
     * false when disabled, linked, cached as a system uid, not in the foreground, or when the
     * interval is not positive.
     */
    public static boolean scheduleDump(boolean wakeUp) {
        String tag = decode(413, 421, 1515);

        if (!CrashStateManager.enabled) {
            CrashLogger.log(tag, decode(421, 467, 3481));
            return false;
        }

        if (CrashBridge.isLinked() || CrashStateManager.isSystemUidCached()) {
            return false;
        }

        // wakeUp skips the foreground and interval checks and replaces any pending run with one
        // that has no delay.
        if (wakeUp) {
            HandlerDispatcher.cancelTask(checkTask);
            HandlerDispatcher.postTaskDelayed(0, checkTask, 0);
            return true;
        }

        if (!CrashStateManager.isForegroundActive()) {
            CrashLogger.log(tag, decode(467, 504, 4167));
            return false;
        }

        if (CrashConfig.getLogcatInterval() <= 0) {
            return false;
        }

        // Already scheduled.
        if (HandlerDispatcher.isPending(checkTask)) {
            return true;
        }

        // Interval is in seconds.
        HandlerDispatcher.postTaskDelayed(0, checkTask, CrashConfig.getLogcatInterval() * 1000);

        return true;
    }

    /**
     * Appends one entry to key's buffer and returns the bits of the categories that now hold it.
     * An unknown key, or null input, returns 0.
     */
    public static int appendCachedInfo(String key, String info) {
        if (key == null || info == null) {
            return 0;
        }

        // Each entry is cut to its first 2048 characters before it is stored anywhere.
        if (info.length() > 2048) {
            info = info.substring(0, 2048);
        }

        synchronized (cachedInfos) {
            int newLogType = 0;
            int oldLogType = 0;

            Object[] values = cachedInfos.get(key);
            if (values != null) {
                int maxSize = (Integer) values[0];
                oldLogType = (Integer) values[1];
                List<String> list = (List<String>) values[2];

                // Drop the oldest entry when full.
                if (list.size() >= maxSize) {
                    // Once the list holds maxSize entries, the oldest one is removed first, so its
                    // length never exceeds maxSize.
                    list.remove(0);
                }
                list.add(info);

                if (LogType.isForJava(oldLogType)) {
                    newLogType = LogType.addType(0, 16);
                }

                // Without native, native and ANR entries live only in this Java list, so those
                // bits are reported from the stored type alone.
                if (!CrashStateManager.useNative) {
                    if (LogType.isForNative(oldLogType)) {
                        newLogType = LogType.addType(newLogType, 1);
                    }

                    if (LogType.isForANR(oldLogType)) {
                        newLogType = LogType.addType(newLogType, 1048576);
                    }
                }
            }

            // With native, the native and ANR bits are reported only if native accepted the entry.
            // The native call is made even for keys unknown here, but then oldLogType is 0 and no
            // bits are added.
            if (CrashStateManager.useNative && JNIBridge.nativeAddCachedInfo(key, info)) {
                if (LogType.isForNative(oldLogType)) {
                    newLogType = LogType.addType(newLogType, 1);
                }

                if (LogType.isForANR(oldLogType)) {
                    newLogType = LogType.addType(newLogType, 1048576);
                }
            }

            return newLogType;
        }
    }

    /**
     * Holds 0 until loadPackageInfo succeeds, and this getter does not trigger a load.
     */
    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * The key must be registered, since its entry is read unconditionally. The result is a header
     * with key, entry count and maxSize, then each entry followed by a separator.
     */
    public static String getCachedInfoText(String key) {
        StringBuilder builder = new StringBuilder();

        synchronized (cachedInfos) {
            Object[] values = cachedInfos.get(key);
            int maxSize = (Integer) values[0];
            List<String> list = (List<String>) values[2];

            builder.append(String.format(
                    Locale.US,
                    decode(504, 515, 1175),
                    key, list.size(), maxSize
            ));

            for (String s : list) {
                builder.append(s);
                builder.append(decode(515, 516, 6173));
            }
        }

        return builder.toString();
    }

    /**
     * Produces callback text without throwing. The text is a fixed prefix plus the key for unknown
     * keys, the Callable's result, or CrashCallbacks output when there is no Callable; errors
     * become a message with the stack trace.
     */
    private static StringBuilder getCallbackText(String key, boolean bExcludeFd) {
        StringBuilder builder = new StringBuilder();

        try {
            String result;
            Object[] values = callbacks.get(key);

            try {
                // This method does not lock callbacks itself; the shown callers hold that lock
                // when they call it.
                if (values == null) {
                    result = decode(516, 534, 5428) + key;
                } else {
                    Callable<String> callable = (Callable<String>) values[1];
                    if (callable != null) {
                        result = callable.call();
                    } else {
                        result = CrashCallbacks.getCallbackInfo(key, bExcludeFd);
                    }
                }

                if (result != null) {
                    builder.append(result);
                }
            } catch (Throwable e) {
                builder.append(decode(534, 575, 1391));
                builder.append(Log.getStackTraceString(e));
            }
        } catch (Throwable e) {
            FileUtils.logError(e);
        }

        try {
            // An empty result, such as a null return from the Callable, is replaced by a fixed
            // placeholder.
            if (builder.length() == 0) {
                builder.append(decode(575, 590, 282));
            }
        } catch (Throwable e) {
            FileUtils.logError(e);
        }

        return builder;
    }

    /**
     * Writes each cached buffer's header, its entries and a closing marker. It uses the same
     * appointed-list or Java-only filter and the same linked-only reporting of missing keys as the
     * other writers.
     */
    public static void writeCachedInfos(OutputStream stream, String charset, String lineSeparator, ArrayList<String> appointedCachedInfoKeys) {
        synchronized (cachedInfos) {
            for (String key : cachedInfoKeys) {
                Object[] values = cachedInfos.get(key);
                int maxSize = (Integer) values[0];
                int logType = (Integer) values[1];
                List<String> list = (List<String>) values[2];

                // The entry is read before the filter, so every key in cachedInfoKeys must still
                // be present in the map.
                if (appointedCachedInfoKeys != null ? !listContains(appointedCachedInfoKeys, key) : !LogType.isForJava(logType)) {
                    continue;
                }

                try {
                    stream.write(String.format(Locale.US, decode(590, 601, 5464), key, list.size(), maxSize)
                            .getBytes(charset));
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }

                try {
                    for (String s : list) {
                        stream.write(s.getBytes(charset));
                        stream.write(decode(601, 602, 3072).getBytes(charset));
                    }
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }

                try {
                    stream.write(decode(602, 603, 1322).getBytes(charset));
                    stream.write(lineSeparator.getBytes(charset));
                } catch (Throwable e) {
                    CrashBridge.writeError(e, stream);
                }
            }

            if (appointedCachedInfoKeys != null && CrashBridge.isLinked()) {
                for (String key : appointedCachedInfoKeys) {
                    if (!listContains(cachedInfoKeys, key)) {
                        CrashBridge.writeFormat(stream, decode(603, 619, 5811), key);
                    }
                }
            }
        }
    }

    /**
     * -1 means not loaded; if the lookup fails, the value stays -1 and the next call tries again.
     */
    public static int getVersionCode() {
        if (versionCode == -1) {
            loadPackageInfo();
        }

        return versionCode;
    }

    /**
     * Splits text on a single separator into non-blank tokens, and returns null rather than an
     * empty list for blank input.
     */
    public static ArrayList<String> splitToList(String text) {
        if (FileUtils.isBlank(text)) {
            return null;
        }

        // Limit 20 yields at most 20 pieces, and the last piece holds the rest of the text
        // unsplit.
        String[] tokens = text.split(decode(619, 620, 4514), 20);
        ArrayList<String> result = new ArrayList<String>();
        for (String str : tokens) {
            if (!FileUtils.isBlank(str)) {
                result.add(str);
            }
        }

        return result;
    }

    /**
     * Writes every header as key, separator and value, followed by one formatted line with the
     * bridge's log type name, to the dump file path. Each call replaces the file's text with the
     * current headers.
     */
    public static void writeHeaderFile() {
        StringBuilder builder = new StringBuilder();

        synchronized (headerInfo) {
            for (String key : headerKeys) {
                String value = headerInfo.get(key);
                builder.append(key);
                builder.append(decode(620, 622, 1463));
                if (value != null) {
                    builder.append(value);
                }
                builder.append(decode(622, 623, 5281));
            }
        }

        // Added outside the headerInfo lock because it does not read any header state.
        builder.append(String.format(Locale.US, decode(623, 637, 333), CrashBridge.getLogTypeName()));

        String text = builder.toString();
        PathResolver.writeText(CrashStateManager.getDumpFilePath(), text);
    }

    /**
     * Sends every stored header to native in insertion order; the native-only check is disabled by
     * assertionsOff.
     */
    public static void reportHeaders() {
        if (!assertionsOff && !CrashStateManager.useNative) {
            throw new AssertionError();
        }

        synchronized (headerInfo) {
            for (String key : headerKeys) {
                String value = headerInfo.get(key);
                JNIBridge.nativeAddHeaderInfo(key, value);
            }
        }
    }

    /**
     * Allocates a new four-byte zero array on each call, so callers may modify it.
     */
    public static byte[] getMagic() {
        return new byte[] { 0x00, 0x00, 0x00, 0x00 };
    }

    /**
     * Re-registers with native every dump file that carries a native, unexp or ANR bit, using its
     * stored values. Java-only files are skipped, and the native results are ignored.
     */
    public static void reportDumpFiles() {
        if (!assertionsOff && !CrashStateManager.useNative) {
            throw new AssertionError();
        }

        synchronized (dumpFiles) {
            for (String key : dumpFileKeys) {
                Object[] values = dumpFiles.get(key);
                int dumpType = (Integer) values[0];
                if ((dumpType & 0x100101) == 0) {
                    continue;
                }

                String path = (String) values[1];
                JNIBridge.nativeAddDumpFile(key, path, (Boolean) values[2], (Boolean) values[3],
                        dumpType, (Boolean) values[4]
                );
            }
        }
    }

    /**
     * Joins the keys of Java-tagged dump files with a one-character separator, in registration
     * order; returns an empty string when there are none.
     */
    public static String getJavaDumpFileNames() {
        StringBuilder builder = new StringBuilder();

        synchronized (dumpFiles) {
            boolean isFirst = true;
            for (String key : dumpFileKeys) {
                Object[] values = dumpFiles.get(key);
                if (LogType.isForJava((Integer) values[0])) {
                    if (!isFirst) {
                        builder.append(decode(637, 638, 4252));
                    }
                    builder.append(key);
                    isFirst = false;
                }
            }
        }

        return builder.toString();
    }

    /**
     * Replays callbacks that have a native, unexp or ANR bit to native with their stored timeout
     * and timeoutDummy.
     */
    public static void reportCallbacks() {
        if (!assertionsOff && !CrashStateManager.useNative) {
            throw new AssertionError();
        }

        synchronized (callbacks) {
            for (String key : callbackKeys) {
                Object[] values = callbacks.get(key);
                int logType = (Integer) values[0];
                if ((logType & 0x100101) == 0) {
                    continue;
                }

                JNIBridge.nativeAddCallbackInfo(key, logType, (Long) values[2], (Integer) values[3]);
            }
        }
    }

    /**
     * Same joining as getJavaDumpFileNames, for callbacks. Inner lock on callbackKeys is taken
     * while callbacks is already held, so callers that lock callbackKeys must not then take
     * callbacks.
     */
    public static String getJavaCallbackNames() {
        synchronized (callbacks) {
            StringBuilder builder = new StringBuilder();

            synchronized (callbackKeys) {
                boolean isFirst = true;
                for (String key : callbackKeys) {
                    Object[] values = callbacks.get(key);
                    if (LogType.isForJava((Integer) values[0])) {
                        if (!isFirst) {
                            builder.append(decode(638, 639, 594));
                        }
                        builder.append(key);
                        isFirst = false;
                    }
                }
            }

            return builder.toString();
        }
    }

    /**
     * Recreates each native or ANR cached buffer in native and replays its Java-side entries
     * oldest first. Replay stops at the first entry native rejects, and is skipped entirely if
     * creation returns 0.
     */
    public static void reportCachedInfos() {
        if (!assertionsOff && !CrashStateManager.useNative) {
            throw new AssertionError();
        }

        synchronized (cachedInfos) {
            for (String key : cachedInfoKeys) {
                Object[] values = cachedInfos.get(key);
                int maxSize = (Integer) values[0];
                int logType = (Integer) values[1];
                List<String> list = (List<String>) values[2];

                if ((logType & 0x100001) != 0 && JNIBridge.nativeCreateCachedInfo(key, maxSize, logType) != 0) {
                    for (String info : list) {
                        if (!JNIBridge.nativeAddCachedInfo(key, info)) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the keys of Java-tagged cached buffers with a one-character separator, in registration
     * order.
     */
    public static String getJavaCachedInfoNames() {
        StringBuilder builder = new StringBuilder();

        synchronized (cachedInfos) {
            boolean isFirst = true;
            for (String key : cachedInfoKeys) {
                Object[] values = cachedInfos.get(key);
                if (LogType.isForJava((Integer) values[1])) {
                    if (!isFirst) {
                        builder.append(decode(639, 640, 667));
                    }
                    builder.append(key);
                    isFirst = false;
                }
            }
        }

        return builder.toString();
    }

    /**
     * Reads the stored version file once. A missing or unreadable value becomes an empty string,
     * and later calls return the cached value even after runTask writes a new file.
     */
    public static String getBuildVersion() {
        if (!versionLoaded) {
            buildVersion = PathResolver.readText(CrashStateManager.getLogDirPath());
            versionLoaded = true;
            if (buildVersion == null) {
                buildVersion = "";
            }
        }

        return buildVersion;
    }

    /**
     * Logs system info, then posts task 202 on the first call. Later calls only push the current
     * buildVersion to native under id 128, and that value is empty until the task has loaded it.
     */
    public static void scheduleVersionCheck() {
        logSystemInfo();
        if (versionTaskScheduled) {
            if (CrashStateManager.useNative) {
                JNIBridge.set(128, buildVersion);
            }
            return;
        }
        versionTaskScheduled = true;
        HandlerDispatcher.postTask(0, new TaskRunnable(202));
    }

    /**
     * Reads version name, last update time and version code for packageName in one lookup. Any
     * failure is logged and leaves the fields as they were.
     */
    private static boolean loadPackageInfo() {
        try {
            final PackageInfo packageInfo = FileUtils.getContextForCrash().getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            lastUpdateTime = packageInfo.lastUpdateTime;
            versionCode = packageInfo.versionCode;

            return true;
        } catch (Throwable e) {
            FileUtils.logErrorForce(e);
            return false;
        }
    }

    /**
     * Logs identity and version details once per process, and only if the bridge allows it.
     */
    private static void logSystemInfo() {
        if (infoLogged) {
            return;
        }
        if (!CrashBridge.shouldLogSystemInfo()) {
            return;
        }
        // Logging happens only when native is in use or the state manager has not started;
        // otherwise infoLogged stays false and a later call tries again.
        if (CrashStateManager.useNative || !CrashStateManager.started) {
            String version = String.format(Locale.US, decode(640, 648, 5071),
                    CrashConfig.getAppVersion(), CrashConfig.getAppSubVersion(), CrashConfig.getBuildId()
            );
            String id = decode(648, 654, 1466) + CrashBridge.getIdentity();
            String tag = decode(654, 662, 6499);
            CrashLogger.logForce(tag, id);
            CrashLogger.logForce(tag, decode(662, 671, 4331) + version);
            CrashLogger.logForce(tag, decode(671, 685, 2684) + CrashBridge.getVersionInfo());
            infoLogged = true;
        }
    }
}
