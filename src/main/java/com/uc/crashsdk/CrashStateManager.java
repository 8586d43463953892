/*
 * Records whether this process is in the foreground, in the background or has exited, and stores
 * that as a one-character state in a per-process file. On the next start it reads that file plus
 * leftover marker files, once, and turns them into the numeric codes of getCrashType and
 * getCrashTypeDetailed. initState reads the leftovers lazily; cleanupFiles then deletes them and
 * writes the current state, either directly or through task 101 run by handleTask. Foreground
 * changes arrive through onForegroundChanged, fed by the lifecycle tracker that registerLifecycle
 * installs or by the reflective scan of task 100, and markAppExit records exit. When useNative is
 * set, each value is also mirrored to the native side through JNIBridge.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calralin.download.UrlUtils;
import com.uc.crashsdk.util.CrashLogger;
import com.uc.crashsdk.util.FileUtils;
import com.uc.crashsdk.util.HandlerDispatcher;
import com.uc.crashsdk.util.StatManager;
import com.uc.crashsdk.util.TaskRunnable;

import common.FileNameUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * All members are static, so the state kept here is shared by every caller in the process. The
 * various Object monitors split locking: fileLock guards initState, writeLock guards writes to the
 * state file, snapshotLock guards the counter and uidLock guards the uid check.
 */
public class CrashStateManager {
    /**
     * hasStateA and hasStateB record which of two one-character values the previous run left in
     * the state file; initState sets them and resetState clears them.
     */
    private static boolean hasStateA;
    private static boolean hasStateB;
    /**
     * True when the crash file or lock file existed at start, or, failing both, when the native
     * flag was found while the previous state was A or B.
     */
    private static boolean hasCache;
    private static boolean hasPendingFile;
    private static boolean hasLockFile;
    private static boolean hasBackupFile;
    private static String cachedFileHash;
    private static int flagMask;
    private static boolean cacheChecked;
    private static boolean cacheResult;
    private static boolean sendState = true;
    /**
     * Java-side handle on the state file, kept open between writes; it is closed and set to null
     * whenever the native path takes over writing.
     */
    private static RandomAccessFile stateFile;
    /**
     * Set by task 101 when the state file no longer exists on disk, so the next write reopens or
     * recreates it instead of reusing the stale handle.
     */
    private static boolean needsRewrite;
    /**
     * Last state string actually written; cleanupFiles compares each new snapshot against it to
     * skip writes that would change nothing.
     */
    private static String lastWrittenState;
    private static boolean pendingWrite;
    /**
     * Non-null while writeState is in progress with that snapshot, which tells cleanupFiles and
     * scheduleStateTask that a write is underway.
     */
    private static volatile Object[] pendingState;
    public static boolean started;
    public static boolean ready;
    public static boolean enabled;
    public static boolean useNative;
    public static boolean verbose;
    public static boolean active = true;
    public static boolean testMode;
    private static final boolean assertionsOff;
    private static String stateFilePath;
    private static String crashFilePath;
    private static String lockFilePath;
    private static String nativeFlagPath;
    private static String logFilePath;
    private static String tombFilePath;
    private static String timestampPath;
    private static String cacheDirPath;
    private static String traceDirPath;
    private static String tmpDirPath;
    private static String lockDirPath;
    private static String logDirPath;
    private static String tmpFilePath;
    private static String dumpFilePath;
    private static boolean appExited;
    private static boolean cleanupDone;
    /**
     * Volatile so the unlocked first check in initState sees the value set inside the fileLock
     * block by another thread.
     */
    private static volatile boolean initDone;
    /**
     * Table of XOR-encoded characters that s() slices into literal strings.
     */
    private static short[] encodedStrings;
    public static final Object stateLock;
    private static final Object fileLock;
    private static final Object writeLock;
    private static Runnable cleanupTask;
    private static boolean filesDeleted;
    private static long lastStateTime;
    private static final Object snapshotLock;
    /**
     * Increases by one for each snapshot, so writeState can tell an older snapshot from a newer
     * one even when both carry the same state string.
     */
    private static long snapshotCounter;
    private static boolean wasForeground;
    private static boolean inForeground;
    private static boolean lifecycleRegistered;
    private static long lastForegroundTime;
    /**
     * Weak keys let finished activities be collected without being removed from the map by hand;
     * values are 1 for an activity found without either flag set and 2 otherwise.
     */
    private static final WeakHashMap<Activity, Integer> activityStates;
    private static boolean activityMapFound;
    private static String customData;
    private static boolean systemUidChecked;
    private static boolean mainProcess;
    private static boolean specialFlag;
    private static boolean systemUid;
    private static volatile boolean systemUidCached;
    private static final Object uidLock;
    private static PendingIntent restartIntent;

    /**
     * Rebuilds a literal by XOR-ing each entry of encodedStrings from start (inclusive) to end
     * (exclusive) with key, so the result always has end - start characters; for example s(60, 61,
     * k) gives one character.
     */
    private static String s(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (CrashStateManager.encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    static {
        assertionsOff = true;
        CrashStateManager.encodedStrings = new short[]{7063, 7060, 5150, 5161, 5183, 5176, 5165, 5182, 5176, 5228, 5157, 5154, 5176, 5161, 5154, 5176, 5228, 5157, 5183, 5228, 5154, 5177, 5152, 5152, 5229, 5217, 5238, 5216, 5223, 5234, 5217, 5223, 5242, 5245, 5236, 5171, 5181, 5181, 5181, 3833, 3816, 3835, 3817, 3826, 3817, 3838, 3825, 5929, 5924, 5929, 5946, 5925, 96, 96, 2550, 2529, 2555, 7674, 7661, 7672, 8381, 9231, 6746, 6746, 6723, 6744, 2429, 2336, 2343, 4748, 4817, 4822, 4801, 4800, 4056, 4084, 4054, 4033, 4060, 4035, 4060, 4033, 4060, 4048, 4038, 6757, 6759, 6768, 6765, 6770, 6765, 6768, 6781, 9732, 9749, 9729, 9735, 9745, 9744, 4025, 4030, 4005, 4026, 4026, 4015, 4014, 7805, 7788, 7807, 7789, 7798, 7789, 7802, 7797, 8732, 8761, 8749, 8744, 8765, 8748, 8809, 8762, 8765, 8744, 8765, 8748, 8809, 8750, 8748, 8743, 8748, 8763, 8744, 8765, 8736, 8742, 8743, 8809, 8812, 8749, 8805, 8809, 8741, 8744, 8762, 8765, 8809, 8736, 8762, 8819, 8809, 8812, 8749, 1249, 1252, 1279, 1250, 1267, 1206, 1253, 1250, 1271, 1250, 1267, 1206, 1264, 1271, 1279, 1274, 1267, 1266, 1196, 1206, 739, 742, 1661, 1631, 1616, 1566, 1616, 1617, 1610, 1566, 1617, 1614, 1627, 1616, 1566, 1624, 1623, 1618, 1627, 1540, 1566, 4949, 4932, 4951, 4933, 4958, 4933, 4946, 4957, 3001, 3004, 4738, 108, 8147, 4853, 4820, 4855, 4857, 4860, 4861, 4860, 4825, 4840, 4851, 12010, 11974, 12004, 12019, 12014, 12017, 12014, 12019, 12030, 11987, 12015, 12021, 12002, 12006, 12003, 8035, 8044, 8038, 8048, 8045, 8043, 8038, 7980, 8035, 8050, 8050, 7980, 8003, 8033, 8054, 8043, 8052, 8043, 8054, 8059, 8022, 8042, 8048, 8039, 8035, 8038, 6505, 6527, 6520, 6520, 6511, 6500, 6526, 6475, 6505, 6526, 6499, 6524, 6499, 6526, 6515, 6494, 6498, 6520, 6511, 6507, 6510, 10383, 10448, 10450, 10447, 10435, 10383, 10451, 10437, 10444, 10438, 10383, 10435, 10439, 10450, 10447, 10453, 10448, 10361, 10292, 10289, 10249, 10296, 10297, 10296, 10249, 10303, 10296, 10274, 10291, 10276, 10295, 10293, 10274, 10303, 10272, 10291, 128, 205, 206, 204, 196, 200, 221, 192, 218, 193, 203, 7166, 7140, 7134, 7140, 7160, 7163, 7158, 7139, 7154, 7155, 9004, 9019, 8997, 4682, 4683, 4684, 4699, 4681, 4608, 4685, 4700, 4701, 4608, 8988, 9003, 9021, 9018, 9007, 9020, 9018, 9070, 8975, 8990, 8990, 8292, 8290, 1799, 1802, 1816, 1823, 1855, 1794, 1798, 1806, 1873, 1867, 7658, 7654, 7589, 7603, 7604, 7604, 7587, 7592, 7602, 7570, 7599, 7595, 7587, 7676, 7654, 3202, 3214, 3264, 3275, 3275, 3274, 3324, 3275, 3293, 3290, 3279, 3292, 3290, 3220, 3214, 1256, 1273, 1258, 1272, 1251, 1272, 1263, 1248, 3455, 3433, 3448, 3402, 3427, 3454, 3433, 3435, 3454, 3427, 3449, 3426, 3432, 3360, 3372, 3454, 3433, 3455, 3433, 3448, 3372, 3455, 3401, 3444, 3429, 3448, 3433, 3432, 3372, 3448, 3427, 3372, 3434, 3437, 3424, 3455, 3433, 3373, 3373, 3373, 6889, 6894, 2281, 6303, 6338, 6341, 3257, 3262, 3241, 3240, 4483, 4498, 4481, 4499, 4488, 4499, 4484, 4491, 7184, 7201, 7218, 7200, 7227, 7283, 7231, 7228, 7220, 7283, 7223, 7226, 7201, 7222, 7216, 7207, 7228, 7201, 7210, 7283, 7204, 7218, 7200, 7283, 7203, 7231, 7218, 7216, 7222, 7223, 7283, 7217, 7210, 7283, 7218, 7283, 7221, 7226, 7231, 7222, 7282, 8945, 8876, 8875, 8892, 8893, 847, 844, 857, 836, 1397, 1401, 1391, 145, 148, 4533, 4513, 4512, 4540, 4513, 3616, 3623, 3634, 3623, 3622, 5126, 5145, 5146, 5151, 1968, 1955, 1972, 3668, 3648, 3651, 3277, 3279, 3288, 7381, 7304, 7311, 6498, 6459, 6445, 5970, 5919, 5917, 5904, 5904, 5918, 5917, 5919, 5911, 9397, 9464, 9455, 9461, 8264, 8197, 8210, 8204, 1822, 1875, 1860, 1873, 9849, 9764, 9790, 9776, 9785, 9782, 9787, 5304, 5309, 9016, 9004, 9005, 9009, 9004, 1270, 1265, 1252, 1265, 1264, 7676, 7651, 7648, 7653, 4556, 4557, 4548, 4557, 4572, 4557, 4488, 4558, 4545, 4548, 4557, 4498, 4488, 5023, 5006, 5021, 5007, 5012, 5007, 5016, 5015};
        stateLock = new Object();
        fileLock = new Object();
        writeLock = new Object();
        CrashStateManager.cleanupTask = new TaskRunnable(101);
        CrashStateManager.filesDeleted = false;
        CrashStateManager.lastStateTime = 0L;
        snapshotLock = new Object();
        CrashStateManager.snapshotCounter = 0L;
        CrashStateManager.wasForeground = false;
        CrashStateManager.inForeground = false;
        CrashStateManager.lifecycleRegistered = false;
        CrashStateManager.lastForegroundTime = 0L;
        activityStates = new WeakHashMap<>();
        CrashStateManager.activityMapFound = false;
        CrashStateManager.customData = null;
        CrashStateManager.systemUidChecked = false;
        CrashStateManager.mainProcess = false;
        CrashStateManager.specialFlag = false;
        CrashStateManager.systemUid = false;
        CrashStateManager.systemUidCached = false;
        uidLock = new Object();
        CrashStateManager.restartIntent = null;
    }

    /**
     * Skips the check when the app is in the foreground, or when none of the marker substrings
     * appear in the file that hasMarkerInFile reads.
     */
    public static boolean shouldSkipCheck() {
        return CrashStateManager.inForeground || !CrashStateManager.hasMarkerInFile();
    }

    public static boolean isForegroundActive() {
        // Foreground only counts while markAppExit has not been called, or after a later
        // foreground change has cleared appExited again.
        return CrashStateManager.inForeground && !CrashStateManager.appExited;
    }

    public static void scheduleActivityScan() {
        // Queues task 100 on dispatcher queue 2; handleTask then walks the activity records by
        // reflection.
        HandlerDispatcher.postTask(2, new TaskRunnable(100));
    }

    public static void pushCustomData() {
        // Only sends a value that has been set; a null customData leaves the native side
        // unchanged.
        if (CrashStateManager.useNative) {
            String data = CrashStateManager.customData;
            if (data != null) {
                JNIBridge.set(129, data);
            }
        }
    }

    public static String getCustomData() {
        String data = CrashStateManager.customData;
        return data == null ? "" : data;
    }

    public static boolean isMainProcess() {
        // The answer is computed once and cached; systemUidChecked is set even when the package
        // name is blank or does not match, so a negative result is also final.
        if (!CrashStateManager.systemUidChecked) {
            if (!FileUtils.isBlank(CrashInfoCache.packageName) && CrashInfoCache.packageName.equals(CrashBridge.getProcessName())) {
                CrashStateManager.mainProcess = true;
                // When this is the main process, the native side is told as well, under id 2.
                if (CrashStateManager.useNative) {
                    JNIBridge.set(2, true);
                }
            }
            CrashStateManager.systemUidChecked = true;
        }
        return CrashStateManager.mainProcess;
    }

    public static void markSpecialFlag() {
        CrashStateManager.specialFlag = true;
        if (CrashStateManager.useNative) {
            JNIBridge.set(34, CrashStateManager.specialFlag);
        }
    }

    public static boolean isSpecialFlagSet() {
        return CrashStateManager.specialFlag;
    }

    public static int getCrashType() {
        // Codes combine which previous state was recorded with whether leftover files were found;
        // state B is checked before A, so B wins if both were set. For example B with a leftover
        // file gives 3, A without one gives 5, and neither state with no leftover gives 1.
        boolean isStateC = CrashStateManager.isStateC();
        if (CrashStateManager.isStateB()) {
            return isStateC ? 3 : 6;
        }
        if (CrashStateManager.isStateA()) {
            return isStateC ? 2 : 5;
        }
        return isStateC ? 4 : 1;
    }

    public static int getCrashTypeDetailed() {
        // For previous state B the result is 12, 14 or 16 depending on which leftover (crash file,
        // lock file, native flag) was found first in that order, and 98 if none; state A maps to
        // 11, 13, 15 or 97; otherwise 1. The native flag is only consulted when neither file
        // existed, so 16 and 15 imply both files were absent.
        boolean isStateD = CrashStateManager.isStateD();
        boolean isStateE = CrashStateManager.isStateE();
        boolean isStateF = CrashStateManager.isStateF();
        if (CrashStateManager.isStateB()) {
            if (isStateD) {
                return 12;
            }
            if (isStateE) {
                return 14;
            }
            if (isStateF) {
                return 16;
            }
            return 98;
        }
        if (CrashStateManager.isStateA()) {
            if (isStateD) {
                return 11;
            }
            if (isStateE) {
                return 13;
            }
            if (isStateF) {
                return 15;
            }
            return 97;
        }
        return 1;
    }

    public static void pushNativeConfig() {
        if (CrashStateManager.useNative) {
            // Sends flagMask together with a fixed two-character literal under id 27, then the
            // send flag under id 30; setFlagMask calls this so the native side always sees the
            // latest mask.
            JNIBridge.nativeSet(27, CrashStateManager.flagMask, CrashStateManager.s(0, 2, 7078), null);
            JNIBridge.set(30, CrashStateManager.sendState);
        }
    }

    public static boolean isSystemUidCached() {
        // Double-checked locking: the volatile systemUidCached lets later calls skip the lock, and
        // the second check inside it stops two threads from both running checkSystemUid.
        if (!CrashStateManager.systemUidCached) {
            synchronized (CrashStateManager.uidLock) {
                if (!CrashStateManager.systemUidCached) {
                    CrashStateManager.systemUid = CrashStateManager.checkSystemUid();
                    CrashStateManager.systemUidCached = true;
                }
            }
        }
        return CrashStateManager.systemUid;
    }

    public static void prepareRestartIntent() {
        // No restart intent is prepared when state tracking is disabled or the uid check in
        // checkSystemUid passes.
        if (!CrashBridge.isStateTrackingDisabled() && !CrashStateManager.isSystemUidCached()) {
            // The intent is built only once; later calls return early and keep the first one.
            if (CrashStateManager.restartIntent != null) {
                return;
            }

            // A negative restart interval disables restarts; checkPendingCrash applies the same
            // test.
            if (CrashConfig.getRestartInterval() < 0) {
                return;
            }

            try {
                // getLaunchIntentForPackage can return null when the package has no launcher
                // activity, and the NullPointerException that addFlags then throws is logged by
                // the catch below, leaving restartIntent null.
                Context context = FileUtils.getContextForCrash();
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchIntent.addFlags(335544320);
                CrashStateManager.restartIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
            } catch (Throwable e) {
                FileUtils.logError(e);
            }
        }
    }

    public static boolean scheduleRestart() {
        // Needs prepareRestartIntent to have run successfully first; otherwise a warning is logged
        // and false is returned.
        if (CrashStateManager.restartIntent == null) {
            CrashLogger.warn(CrashStateManager.s(2, 25, 5196));
            return false;
        }

        try {
            String message = CrashStateManager.s(25, 39, 5139);
            CrashLogger.info(CrashStateManager.s(39, 47, 3738), message);
            AlarmManager alarmManager = (AlarmManager) FileUtils.getContextForCrash().getSystemService(CrashStateManager.s(47, 52, 5960));
            // Schedules the cached launch intent about 200 ms after the current wall-clock time;
            // any failure, such as a missing alarm service, is logged and reported as false.
            alarmManager.set(1, System.currentTimeMillis() + 200L, CrashStateManager.restartIntent);
            return true;
        } catch (Throwable e) {
            FileUtils.logError(e);
            return false;
        }
    }

    /**
     * Sets the flag and always returns true.
     */
    public static boolean markActivityMapFound() {
        CrashStateManager.activityMapFound = true;
        return true;
    }

    /**
     * Callers that iterate this map should synchronize on it, as handleTask does when writing to
     * it.
     */
    public static WeakHashMap getActivityStateMap() {
        return CrashStateManager.activityStates;
    }

    private static String getStateFilePath() {
        // Built lazily from the process-specific prefix, so the path depends on getProcessHash and
        // CrashConfig.getDataDir() at the time of the first call.
        if (CrashStateManager.stateFilePath == null) {
            CrashStateManager.stateFilePath = CrashStateManager.buildPath(CrashStateManager.s(52, 54, 19));
        }

        return CrashStateManager.stateFilePath;
    }

    private static String getLockFilePath() {
        if (CrashStateManager.lockFilePath == null) {
            CrashStateManager.lockFilePath = CrashStateManager.buildPath(CrashStateManager.s(54, 57, 2453));
        }

        return CrashStateManager.lockFilePath;
    }

    private static String getNativeFlagPath() {
        if (CrashStateManager.nativeFlagPath == null) {
            CrashStateManager.nativeFlagPath = CrashStateManager.buildPath(CrashStateManager.s(57, 60, 7577));
        }

        return CrashStateManager.nativeFlagPath;
    }

    private static void initState() {
        // cleanupDone, set by resetState, makes this a permanent no-op so the just-cleared flags
        // are not read back from disk.
        if (CrashStateManager.initDone || CrashStateManager.cleanupDone) {
            return;
        }

        synchronized (CrashStateManager.fileLock) {
            // Second check under the lock so only one thread reads the leftovers, even when
            // several call in at once.
            if (CrashStateManager.initDone) {
                return;
            }

            // The data directory must exist before the state file and markers can be read.
            CrashStateManager.ensureDirectory(CrashConfig.getDataDir());
            String stateName = CrashStateManager.readStateName();
            File crashFile = new File(CrashStateManager.getCrashFilePath());
            File lockFile = new File(CrashStateManager.getLockFilePath());
            // The previous run's state is compared against two one-character literals; anything
            // else, including a missing file, leaves both flags false.
            CrashStateManager.hasStateA = CrashStateManager.s(60, 61, 8411).equals(stateName);
            CrashStateManager.hasStateB = CrashStateManager.s(61, 62, 9325).equals(stateName);
            CrashStateManager.hasPendingFile = crashFile.exists();
            CrashStateManager.hasLockFile = lockFile.exists();
            CrashStateManager.hasCache = CrashStateManager.hasPendingFile || CrashStateManager.hasLockFile;
            // The native flag is only consulted when no crash or lock file was found and a
            // previous state A or B was recorded; it then also decides hasCache.
            if (!CrashStateManager.hasCache && (CrashStateManager.hasStateA || CrashStateManager.hasStateB)) {
                boolean nativeFlag = CrashStateManager.checkNativeCrashFlag();
                CrashStateManager.hasBackupFile = nativeFlag;
                CrashStateManager.hasCache = nativeFlag;
            }

            try {
                // Cleanup only runs once the app has been in the foreground, or when the marker
                // file lacks its marker substrings; otherwise the leftovers stay for a later
                // check.
                if (CrashStateManager.shouldCleanup()) {
                    CrashStateManager.cleanupFiles();
                }
            } catch (Throwable e) {
                FileUtils.logError(e);
            }

            // Set last, inside the lock, so readers never see initDone true while the flags are
            // still being filled.
            CrashStateManager.initDone = true;
        }
    }

    /**
     * Each of these accessors calls initState first, so the first one to run pays for reading the
     * previous run's files.
     */
    private static boolean isStateC() {
        CrashStateManager.initState();
        return CrashStateManager.hasCache;
    }

    private static boolean isStateD() {
        CrashStateManager.initState();
        return CrashStateManager.hasPendingFile;
    }

    private static boolean isStateE() {
        CrashStateManager.initState();
        return CrashStateManager.hasLockFile;
    }

    private static boolean isStateF() {
        CrashStateManager.initState();
        return CrashStateManager.hasBackupFile;
    }

    private static void pushForegroundFlag() {
        if (CrashStateManager.useNative) {
            // Mirrors appExited to the native side under id 26 whenever it changes.
            JNIBridge.set(26, CrashStateManager.appExited);
        }
    }

    private static void cleanupFiles() {
        // Deletes the previous run's crash file, lock file and native flag at most once per
        // process; each delete has its own try so one failure does not stop the others.
        if (!CrashStateManager.filesDeleted) {
            CrashStateManager.filesDeleted = true;
            try {
                new File(CrashStateManager.getCrashFilePath()).delete();
            } catch (Throwable e) {
                FileUtils.logError(e);
            }

            try {
                new File(CrashStateManager.getLockFilePath()).delete();
            } catch (Throwable e) {
                FileUtils.logError(e);
            }

            try {
                // With native support the flag is cleared by native command 16; without it the
                // flag file on disk is deleted.
                if (CrashStateManager.useNative) {
                    JNIBridge.cmd(16);
                } else {
                    new File(CrashStateManager.getNativeFlagPath()).delete();
                }
            } catch (Throwable e) {
                FileUtils.logError(e);
            }
        }

        // After the leftovers are handled, the current state is written directly when it differs
        // from what was last written and no write is underway; otherwise pendingWrite is set and
        // task 101 is queued to write it later.
        Object[] snapshot = CrashStateManager.buildStateSnapshot();
        if (!snapshot[0].equals(CrashStateManager.lastWrittenState) && CrashStateManager.pendingState == null) {
            CrashStateManager.writeState(snapshot);
            return;
        }
        CrashStateManager.pendingWrite = true;
        CrashStateManager.scheduleStateTask();
    }

    private static Object readField(Object target, Class<?> declaringClass, String fieldName) {
        // Returns null on a null target or on any reflection failure, which is logged;
        // declaringClass lets a field declared on a superclass be read, as findActivityRecords
        // does for Application.
        if (target == null) {
            return null;
        }

        Class<?> type = declaringClass == null ? target.getClass() : declaringClass;
        try {
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            FileUtils.logError(e);
            return null;
        }
    }

    public static String getProcessHash() {
        // The result is cached for the process lifetime, and every path built by buildPath embeds
        // it.
        if (CrashStateManager.cachedFileHash != null) {
            return CrashStateManager.cachedFileHash;
        }

        String processName = CrashBridge.getProcessName();
        String hash;
        if (FileUtils.isBlank(processName)) {
            // A blank process name falls back to a fixed four-character literal.
            hash = CrashStateManager.s(62, 66, 6678);
        } else {
            int overflow = 0;
            // Names longer than 48 characters are cut to 48 and the count of dropped characters is
            // appended afterwards; a 50-character name ends with "2".
            if (processName.length() > 48) {
                overflow = processName.length() - 48;
                processName = processName.substring(0, 48);
            }
            StringBuilder builder = new StringBuilder();
            // getBytes uses the platform charset, so each byte of a non-ASCII character becomes
            // its own '2' in the output.
            byte[] bytes = processName.getBytes();
            // Reversed name, mapped to upper-case letters and digits only
            for (int i = bytes.length - 1; i >= 0; i--) {
                int value = bytes[i];
                if (value == '.') {
                    builder.append('0');
                } else if (value == ':') {
                    builder.append('1');
                } else if (value >= 'a' && value <= 'z') {
                    builder.append((char) (value - 'a' + 'A'));
                } else if ((value < 'A' || value > 'Z') && (value < '0' || value > '9')) {
                    builder.append('2');
                } else {
                    builder.append((char) value);
                }
            }
            if (overflow > 0) {
                builder.append(String.valueOf(overflow));
            }
            hash = builder.toString();
        }
        CrashStateManager.cachedFileHash = hash;
        return CrashStateManager.cachedFileHash;
    }

    public static String extractName(String fileName) {
        // Null, empty or wrongly suffixed names give null, as does a name that is only the
        // three-character suffix.
        if (fileName != null && fileName.length() > 0) {
            String suffix = CrashStateManager.s(66, 69, 2387);
            if (!fileName.endsWith(suffix)) {
                return null;
            }

            // endsWith has already been checked, so index is never negative here; the assertion
            // only restates that.
            int index = fileName.lastIndexOf(suffix);
            if (!CrashStateManager.assertionsOff && index < 0) {
                throw new AssertionError();
            }
            String baseName = fileName.substring(0, index);
            if (baseName.length() <= 0) {
                return null;
            }
            // The suffix is dropped and the base name is passed with a five-character literal to
            // FileNameUtils.buildName; for a name "abc" followed by the suffix, the base is "abc".
            return FileNameUtils.buildName(baseName, CrashStateManager.s(69, 74, 4770));
        }

        return null;
    }

    public static void handleTask(int task) {
        switch (task) {
            case 100: {
                // Task 100: reads the activity records map from the activity thread object and
                // records each activity's state from two boolean fields of its record.
                Object activityThread = CrashStateManager.findActivityRecords();
                if (activityThread != null) {
                    Object records = CrashStateManager.readField(activityThread, null, CrashStateManager.s(74, 85, 4021));
                    if (records != null) {
                        try {
                            Iterator iterator = ((Map) records).entrySet().iterator();
                            boolean hasRecords = false;
                            boolean foreground = false;
                            while (iterator.hasNext()) {
                                Object record = ((Map.Entry) iterator.next()).getValue();
                                if (record != null) {
                                    Activity activity = (Activity) CrashStateManager.readField(record, null, CrashStateManager.s(85, 93, 6660));
                                    if (activity != null) {
                                        // If either flag field cannot be read, readField returns
                                        // null and unboxing it throws; the catch below logs it and
                                        // the scan ends without calling onForegroundChanged.
                                        boolean firstFlag = (Boolean) CrashStateManager.readField(record, null, CrashStateManager.s(93, 99, 9844));
                                        boolean secondFlag = (Boolean) CrashStateManager.readField(record, null, CrashStateManager.s(99, 106, 4042));
                                        synchronized (CrashStateManager.activityStates) {
                                            int state;
                                            // An activity with both flags false counts as in the
                                            // foreground; one such activity makes the whole app
                                            // count as foreground.
                                            if (!firstFlag && !secondFlag) {
                                                state = 1;
                                                foreground = true;
                                            } else {
                                                state = 2;
                                            }
                                            CrashStateManager.activityStates.put(activity, state);
                                        }
                                    }
                                }

                                // Set for every entry, even one with a null record, so any
                                // non-empty map reports a foreground state, false when no activity
                                // qualified.
                                hasRecords = true;
                            }

                            if (hasRecords) {
                                CrashStateManager.onForegroundChanged(foreground);
                            }

                            // A successful scan returns here; a failure falls through to the break
                            // after the error is logged.
                            return;
                        } catch (Throwable e) {
                            FileUtils.logError(e);
                        }
                    }
                }
                break;
            }
            case 101: {
                try {
                    // Task 101: a missing state file forces a rewrite through needsRewrite, which
                    // writeState uses to reopen the file.
                    CrashStateManager.needsRewrite = !new File(CrashStateManager.getStateFilePath()).exists();
                    // When neither a rewrite nor a deferred write from cleanupFiles is due,
                    // nothing is written.
                    if (CrashStateManager.needsRewrite || CrashStateManager.pendingWrite) {
                        CrashStateManager.writeState(CrashStateManager.buildStateSnapshot());
                        CrashStateManager.pendingWrite = false;
                    }
                } catch (Throwable e) {
                    FileUtils.logError(e);
                }
                return;
            }
            case 102: {
                // Task 102 only queues task 103 on queue 1, so the deletion runs later on that
                // queue.
                HandlerDispatcher.postTask(1, new TaskRunnable(103));
                return;
            }
            case 103: {
                try {
                    FileUtils.deleteRecursively(new File(CrashStateManager.getNativeFlagPath()));
                } catch (Throwable e) {
                    FileUtils.logError(e);
                }
                return;
            }
            case 104: {
                // Task 104 runs after a long stay in the background: it asks StatManager for a
                // full sync, queues deletion of the native flag, and notifies CrashBridge in the
                // main process only.
                StatManager.scheduleFullSync();
                CrashStateManager.handleTask(102);
                if (CrashStateManager.isMainProcess()) {
                    CrashBridge.onResumeAfterLongBackground();
                }
                break;
            }
            default: {
                if (!CrashStateManager.assertionsOff) {
                    throw new AssertionError();
                }
                break;
            }
        }
    }

    public static void setSendState(boolean send) {
        // The value is stored even without native support, so a later pushNativeConfig still sends
        // it.
        CrashStateManager.sendState = send;
        if (CrashStateManager.useNative) {
            JNIBridge.set(30, send);
        }
    }

    private static void writeState(Object[] snapshot) {
        // Published before taking writeLock so other threads can see that a write of this snapshot
        // is underway even while waiting for the lock.
        CrashStateManager.pendingState = snapshot;
        synchronized (CrashStateManager.writeLock) {
            String state = (String) snapshot[0];
            long time = (Long) snapshot[1];
            // Snapshots can reach here out of order from different threads; an older counter than
            // the last written one is logged and dropped. For example, after snapshot 5 is
            // written, snapshot 4 is discarded.
            if (time < CrashStateManager.lastStateTime) {
                CrashLogger.notice(CrashStateManager.s(106, 114, 7710), String.format(Locale.US, CrashStateManager.s(114, 153, 8777), Long.valueOf(time), Long.valueOf(CrashStateManager.lastStateTime)));
                return;
            }

            CrashStateManager.lastStateTime = time;
            String path = CrashStateManager.getStateFilePath();
            if (CrashStateManager.useNative) {
                // The native side writes the file itself, so any Java handle is closed first to
                // avoid two writers.
                if (CrashStateManager.stateFile != null) {
                    FileUtils.closeQuietly(CrashStateManager.stateFile);
                    CrashStateManager.stateFile = null;
                }

                // needsRewrite is passed along and then cleared whether or not the native change
                // succeeded; a failure only logs a warning with the state.
                boolean changed = JNIBridge.nativeChangeState(path, state, CrashStateManager.needsRewrite);
                CrashStateManager.needsRewrite = false;
                if (!changed) {
                    CrashLogger.warn(new StringBuilder(CrashStateManager.s(153, 173, 1174)).append(state).toString());
                }
            } else {
                // The Java handle is reopened when none is open or when the file went missing, and
                // positioned at the start.
                if (CrashStateManager.stateFile == null || CrashStateManager.needsRewrite) {
                    if (CrashStateManager.stateFile != null) {
                        FileUtils.closeQuietly(CrashStateManager.stateFile);
                        CrashStateManager.stateFile = null;
                    }

                    try {
                        CrashStateManager.stateFile = new RandomAccessFile(path, CrashStateManager.s(173, 175, 657));
                        CrashStateManager.stateFile.seek(0L);
                        CrashStateManager.needsRewrite = false;
                    } catch (Exception e) {
                        FileUtils.logError(e);
                    }
                }

                try {
                    // Each state is one character, written at offset 0 and followed by a seek back
                    // to 0, so every write replaces the previous state in place. If the open above
                    // failed, stateFile is null and the resulting exception is logged here.
                    CrashStateManager.stateFile.write(state.getBytes());
                    CrashStateManager.stateFile.seek(0L);
                } catch (Exception e) {
                    FileUtils.logError(e);
                }
            }

            // Updated even when the write itself failed, so cleanupFiles will not retry the same
            // state on its own.
            CrashStateManager.lastWrittenState = state;
        }
        CrashStateManager.pendingState = null;
    }

    public static boolean registerLifecycle(Context context) {
        // The context must be the Application instance; any other Context type throws
        // ClassCastException before the try.
        Application application = (Application) context;
        try {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        } catch (Throwable e) {
            FileUtils.logError(e);
            return false;
        }

        // A first scan of existing activities is queued only when the configuration enables it;
        // otherwise only the callbacks registered above report changes.
        if (CrashConfig.isActivityScanEnabled()) {
            CrashStateManager.scheduleActivityScan();
        }

        return true;
    }

    // Runs the task while holding an exclusive lock on the given file, natively or through a FileChannel
    public static boolean withFileLock(Object monitor, String path, TaskRunnable task) {
        // The monitor serializes callers within this process, and the file lock extends that to
        // other processes using the same path.
        synchronized (monitor) {
            boolean result = false;
            if (CrashStateManager.useNative) {
                int fd = JNIBridge.nativeOpenFile(path);
                // With native support a file that cannot be opened fails the call without running
                // the task.
                if (fd < 0) {
                    String message = new StringBuilder(CrashStateManager.s(175, 194, 1598)).append(path).toString();
                    CrashLogger.error(CrashStateManager.s(194, 202, 4918), message, null);
                    return false;
                }

                try {
                    // The task runs even if the lock could not be taken; only a lock that was
                    // actually taken is released, and the descriptor is always closed.
                    boolean locked = JNIBridge.nativeLockFile(fd, true);
                    try {
                        result = task.dispatch();
                    } finally {
                        if (locked) {
                            JNIBridge.nativeLockFile(fd, false);
                        }
                    }
                } finally {
                    JNIBridge.nativeCloseFile(fd);
                }
                return result;
            }

            File file = new File(path);
            // The file is created when missing so the channel can be opened on it.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    FileUtils.logError(e);
                }
            }

            FileChannel channel = null;
            FileLock lock = null;
            try {
                try {
                    channel = new RandomAccessFile(file, CrashStateManager.s(202, 204, 3019)).getChannel();
                } catch (Exception e) {
                    FileUtils.logError(e);
                    channel = null;
                }

                // Opening or locking failures are logged and the task still runs, just without the
                // lock.
                if (channel != null) {
                    try {
                        lock = channel.lock();
                    } catch (Exception e) {
                        FileUtils.logError(e);
                    }
                }

                try {
                    // An exception from the task is caught by the outer handler and logged,
                    // leaving result false; the channel is closed in every case.
                    result = task.dispatch();
                } finally {
                    if (lock != null) {
                        try {
                            lock.release();
                        } catch (Exception e) {
                            FileUtils.logError(e);
                        }
                    }
                }
            } catch (Exception e) {
                FileUtils.logError(e);
            } finally {
                FileUtils.closeQuietly(channel);
            }
            return result;
        }
    }

    private static void scheduleStateTask() {
        // If task 101 is not queued yet it is simply posted to queue 1.
        if (!HandlerDispatcher.isPending(CrashStateManager.cleanupTask)) {
            HandlerDispatcher.postTask(1, CrashStateManager.cleanupTask);
            return;
        }

        Object[] pending = CrashStateManager.pendingState;
        // When task 101 is already queued and no write is underway, or the current state differs
        // from the one being written, the task is cancelled and reposted so it runs again after
        // the change. Building the snapshot here also advances snapshotCounter.
        if (pending == null || !CrashStateManager.buildStateSnapshot()[0].equals(pending[0])) {
            HandlerDispatcher.cancelTask(CrashStateManager.cleanupTask);
            HandlerDispatcher.postTask(1, CrashStateManager.cleanupTask);
        }
    }

    private static Object[] buildStateSnapshot() {
        synchronized (CrashStateManager.snapshotLock) {
            // The counter is incremented under the lock so each snapshot gets a distinct,
            // increasing number.
            long counter = ++CrashStateManager.snapshotCounter;
            // Exit takes priority over foreground: once appExited is set the exit state is
            // reported whatever inForeground says.
            if (CrashStateManager.appExited) {
                return new Object[]{CrashStateManager.s(204, 205, 4839), counter};
            }

            if (CrashStateManager.isForegroundActive()) {
                return new Object[]{CrashStateManager.s(205, 206, 10), CrashStateManager.snapshotCounter};
            }

            return new Object[]{CrashStateManager.s(206, 207, 8113), CrashStateManager.snapshotCounter};
        }
    }

    private static Object findActivityRecords() {
        // Tries a field declared on Application first and then a field of the object it holds to
        // reach the activity thread.
        Object loadedApk = CrashStateManager.readField((Application) FileUtils.getContextForCrash(), Application.class, CrashStateManager.s(207, 217, 4760));
        if (loadedApk != null) {
            Object activityThread = CrashStateManager.readField(loadedApk, null, CrashStateManager.s(217, 232, 11911));
            if (activityThread != null) {
                return activityThread;
            }
        }

        // Falls back to a static method of a class found by name; a null return or any failure
        // yields null.
        try {
            Method method = Class.forName(CrashStateManager.s(232, 258, 7938)).getDeclaredMethod(CrashStateManager.s(258, 279, 6410));
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(null);
            }
        } catch (Throwable e) {
            FileUtils.logError(e);
        }
        return null;
    }

    private static boolean hasMarkerInFile() {
        // Reads at most 512 characters of a fixed file; an empty or unreadable file counts as no
        // marker.
        String content = FileUtils.readFileText(new File(CrashStateManager.s(279, 296, 10400)), 512, false);
        if (FileUtils.isBlank(content)) {
            return false;
        }
        return content.contains(CrashStateManager.s(296, 315, 10326)) || content.contains(CrashStateManager.s(315, 326, 175));
    }

    private static boolean checkSystemUid() {
        try {
            // Prefers a static boolean method of android.os.Process found by reflection; a failure
            // or a non-Boolean result falls through to the uid check below.
            Method method = android.os.Process.class.getDeclaredMethod(CrashStateManager.s(326, 336, 7063));
            if (method != null) {
                method.setAccessible(true);
                Object result = method.invoke(null);
                if (result != null && result instanceof Boolean) {
                    return (Boolean) result;
                }
            }
        } catch (Throwable e) {
            FileUtils.logError(e);
        }

        // Fall back to the uid range check
        int uid = android.os.Process.myUid() % 100000;
        return uid >= 99000 && uid <= 99999;
    }

    public static String getCrashFilePath() {
        if (CrashStateManager.crashFilePath == null) {
            CrashStateManager.crashFilePath = CrashStateManager.buildPath(CrashStateManager.s(336, 339, 9039));
        }

        return CrashStateManager.crashFilePath;
    }

    public static String buildDownloadUrl(String value) {
        // Combines a fixed ten-character literal with the given value through UrlUtils.buildUrl.
        return UrlUtils.buildUrl(CrashStateManager.s(339, 349, 4654), value);
    }

    public static void setFlagMask(int mask) {
        // The mask is pushed straight to the native side so both sides test the same bits in
        // hasFlag.
        CrashStateManager.flagMask = mask;
        CrashStateManager.pushNativeConfig();
    }

    public static void checkPendingCrash(Context context) {
        // A null context is logged and returns without writing the timestamp or scheduling a
        // restart.
        CrashLogger.log(CrashStateManager.s(349, 360, 9038));
        if (context == null) {
            return;
        }

        if (CrashStateManager.timestampPath == null) {
            CrashStateManager.timestampPath = CrashStateManager.buildPath(CrashStateManager.s(360, 362, 8214));
        }

        String path = CrashStateManager.timestampPath;
        File file = new File(path);
        long lastTime = -1L;
        try {
            // The stored value is in seconds; a missing or unparsable file leaves lastTime at -1,
            // which counts as no previous restart.
            lastTime = Long.parseLong(FileUtils.readFileHeader(file));
        } catch (Throwable e) {
            FileUtils.logError(e);
        }

        boolean restart = false;
        long now = System.currentTimeMillis() / 1000L;
        // A restart happens only when the interval is not negative and either no valid time is
        // stored or more than the interval has passed. With interval 3600, lastTime 1000 and now
        // 5000, 4000 > 3600, so 5000 is stored and a restart is scheduled.
        if (CrashConfig.getRestartInterval() >= 0 && (lastTime <= 0L || now - lastTime > CrashConfig.getRestartInterval())) {
            CrashStateManager.ensureDirectory(CrashConfig.getDataDir());
            FileUtils.writeString(file, String.valueOf(now));
            restart = true;
        }

        String prefix = CrashStateManager.s(362, 372, 1899);
        CrashLogger.log(new StringBuilder(prefix).append(lastTime).append(CrashStateManager.s(372, 387, 7622)).append(now)
                .append(CrashStateManager.s(387, 402, 3246)).append(restart).toString());
        if (!restart) {
            return;
        }

        try {
            // Callbacks are notified before the alarm is set, and a failing callback does not stop
            // the restart.
            CrashCallbacks.notifyRestarting(true);
        } catch (Throwable e) {
            FileUtils.logError(e);
        }

        CrashStateManager.scheduleRestart();
    }

    public static void onForegroundChanged(boolean foreground) {
        // Once CrashBridge reports the tracker stopped, foreground changes are ignored entirely.
        if (CrashBridge.isStopped()) {
            return;
        }

        // Coming back to the foreground after markAppExit clears the exit flag and tells the
        // native side.
        if (foreground && CrashStateManager.appExited) {
            if (CrashConfig.isVerboseLogEnabled()) {
                Log.v(CrashStateManager.s(402, 410, 1163), CrashStateManager.s(410, 450, 3340));
            }

            CrashStateManager.appExited = false;
            CrashStateManager.pushForegroundFlag();
        }

        // State tracking is skipped when disabled or when checkSystemUid passed; foreground timing
        // below is still updated.
        boolean skipTracking = CrashBridge.isStateTrackingDisabled() || CrashStateManager.isSystemUidCached();
        long now = System.currentTimeMillis();
        // Returning to the foreground after more than 30 minutes in the background
        if (CrashStateManager.wasForeground && !CrashStateManager.inForeground && foreground) {
            long lastTime = CrashStateManager.lastForegroundTime;
            // Task 104 is posted with a one-second delay.
            if (lastTime != 0L && !skipTracking && now - lastTime > 1800000L) {
                HandlerDispatcher.postTaskDelayed(1, new TaskRunnable(104), 1000L);
            }
        }

        CrashStateManager.lastForegroundTime = now;
        CrashStateManager.inForeground = foreground;
        if (foreground) {
            CrashStateManager.wasForeground = true;
        }

        if (CrashStateManager.useNative) {
            JNIBridge.nativeSetForeground(foreground);
        }

        // After exit, only the timing fields and the native flag are updated; the state file keeps
        // the exit state.
        if (CrashStateManager.appExited) {
            return;
        }

        if (skipTracking) {
            return;
        }

        // Leftovers from the previous run are read before cleanupFiles deletes them, so the crash
        // type stays available afterwards.
        CrashStateManager.initState();
        CrashStateManager.cleanupFiles();
        if (foreground) {
            CrashInfoCache.scheduleDump(false);
            // onFirstForeground runs once per process, on the first foreground change that reaches
            // this point.
            if (!CrashStateManager.lifecycleRegistered) {
                CrashBridge.onFirstForeground();
                CrashStateManager.lifecycleRegistered = true;
            }
        }

        // While a rewrite is pending, task 101 is left to recreate the file instead of being
        // rescheduled here.
        if (!CrashStateManager.needsRewrite) {
            CrashStateManager.scheduleStateTask();
        }

        CrashBridge.notifyForegroundState(foreground);
    }

    public static String getLogFilePath() {
        if (CrashStateManager.logFilePath == null) {
            CrashStateManager.logFilePath = CrashStateManager.buildPath(CrashStateManager.s(450, 452, 6810));
        }

        return CrashStateManager.logFilePath;
    }

    public static String setCustomData(String data) {
        CrashStateManager.customData = data;
        return data;
    }

    public static boolean hasFlag(int flag) {
        // Tests against the mask set through setFlagMask; for example mask 6 and flag 4 give true,
        // flag 1 gives false.
        return (flag & CrashStateManager.flagMask) != 0;
    }

    private static String buildPath(String suffix) {
        // Every per-process path is data dir, then process hash, then a one-character separator
        // literal, then the given suffix.
        return CrashConfig.getDataDir() + CrashStateManager.getProcessHash() + CrashStateManager.s(452, 453, 2247) + suffix;
    }

    public static File[] listCrashFiles() {
        return CrashStateManager.listFilesEndingWith(CrashStateManager.s(453, 456, 6321));
    }

    public static String getTombFilePath() {
        if (CrashStateManager.tombFilePath == null) {
            CrashStateManager.tombFilePath = CrashStateManager.buildPath(CrashStateManager.s(456, 460, 3274));
        }

        return CrashStateManager.tombFilePath;
    }

    /**
     * Returns null when the data directory cannot be listed, and an empty array when nothing
     * matches.
     */
    private static File[] listFilesEndingWith(String suffix) {
        if (!CrashStateManager.assertionsOff && suffix.length() <= 0) {
            throw new AssertionError();
        }

        File[] files = new File(CrashConfig.getDataDir()).listFiles();
        if (files != null) {
            ArrayList<File> matches = new ArrayList<>();
            for (File file : files) {
                // The suffix is matched against the full path, not just the file name.
                if (file.getPath().endsWith(suffix)) {
                    matches.add(file);
                }
            }

            return matches.toArray(new File[matches.size()]);
        }

        return null;
    }

    private static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // mkdirs may fail silently; the isDirectory check below catches that.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (dir.isDirectory()) {
            return true;
        }

        // A non-directory at the path is logged, deleted and replaced by a directory; true is
        // returned after mkdirs without checking whether it succeeded.
        CrashLogger.error(CrashStateManager.s(460, 468, 4576), CrashStateManager.s(468, 509, 7251), null);
        if (dir.delete()) {
            dir.mkdirs();
            return true;
        }

        return false;
    }

    public static File[] listLogFiles() {
        return CrashStateManager.listFilesEndingWith(CrashStateManager.s(509, 514, 8927));
    }

    public static String getTmpFilePath() {
        if (CrashStateManager.tmpFilePath == null) {
            CrashStateManager.tmpFilePath = CrashStateManager.buildPath(CrashStateManager.s(514, 518, 813));
        }

        return CrashStateManager.tmpFilePath;
    }

    public static String getDumpFilePath() {
        if (CrashStateManager.dumpFilePath == null) {
            CrashStateManager.dumpFilePath = CrashStateManager.buildPath(CrashStateManager.s(518, 521, 1309));
        }

        return CrashStateManager.dumpFilePath;
    }

    public static String getCacheDirPath() {
        if (CrashStateManager.cacheDirPath == null) {
            CrashStateManager.cacheDirPath = CrashConfig.getDataDir() + CrashStateManager.s(521, 523, 228);
        }

        return CrashStateManager.cacheDirPath;
    }

    public static String getTraceDirPath() {
        if (CrashStateManager.traceDirPath == null) {
            CrashStateManager.traceDirPath = CrashConfig.getDataDir() + CrashStateManager.s(523, 528, 4564);
        }

        return CrashStateManager.traceDirPath;
    }

    public static String getTmpDirPath() {
        if (CrashStateManager.tmpDirPath == null) {
            CrashStateManager.tmpDirPath = CrashConfig.getDataDir() + CrashStateManager.s(528, 533, 3667);
        }

        return CrashStateManager.tmpDirPath;
    }

    public static String getLockDirPath() {
        if (CrashStateManager.lockDirPath == null) {
            CrashStateManager.lockDirPath = CrashConfig.getDataDir() + CrashStateManager.s(533, 537, 5238);
        }

        return CrashStateManager.lockDirPath;
    }

    public static String getLogDirPath() {
        if (CrashStateManager.logDirPath == null) {
            CrashStateManager.logDirPath = CrashConfig.getDataDir() + CrashStateManager.s(537, 540, 1990);
        }

        return CrashStateManager.logDirPath;
    }

    public static String getTempPath() {
        // These two paths are rebuilt on each call rather than cached like the others.
        return CrashConfig.getDataDir() + CrashStateManager.s(540, 543, 3638);
    }

    public static String getBackupPath() {
        return CrashConfig.getDataDir() + CrashStateManager.s(543, 546, 3243);
    }

    public static String readStateName() {
        String path = CrashStateManager.getStateFilePath();
        // Reads at most 8 characters; initState compares the result with one-character literals.
        return FileUtils.readFileText(new File(path), 8, false);
    }

    public static boolean isCleanupDone() {
        return CrashStateManager.cleanupDone;
    }

    public static boolean checkNativeCrashFlag() {
        // The first answer is cached for the process, so a flag deleted later by cleanupFiles or
        // task 103 is still reported as present.
        if (!CrashStateManager.cacheChecked) {
            if (CrashStateManager.useNative) {
                // With native support command 15 reports the flag, where 1 means set; otherwise
                // the flag file's existence decides.
                CrashStateManager.cacheResult = JNIBridge.cmd(15) == 1L;
            } else {
                CrashStateManager.cacheResult = new File(CrashStateManager.getNativeFlagPath()).exists();
            }

            CrashStateManager.cacheChecked = true;
        }

        return CrashStateManager.cacheResult;
    }

    public static boolean isStateA() {
        CrashStateManager.initState();
        return CrashStateManager.hasStateA;
    }

    public static boolean isStateB() {
        CrashStateManager.initState();
        return CrashStateManager.hasStateB;
    }

    public static boolean isAppExited() {
        return CrashStateManager.appExited;
    }

    public static void resetState() {
        CrashStateManager.ensureDirectory(CrashConfig.getDataDir());
        // Setting cleanupDone first stops initState from reading the files back after they are
        // removed below.
        CrashStateManager.cleanupDone = true;
        CrashStateManager.hasStateA = false;
        CrashStateManager.hasStateB = false;
        CrashStateManager.hasCache = false;
        CrashStateManager.hasPendingFile = false;
        CrashStateManager.hasLockFile = false;
        CrashStateManager.hasBackupFile = false;
        // Seven suffixes and four exact names select what is deleted; the loop bounds 7 and 4 must
        // match the array sizes.
        String[] suffixes = {CrashStateManager.s(546, 549, 7419), CrashStateManager.s(549, 552, 6476),
                CrashStateManager.s(552, 561, 6012), CrashStateManager.s(561, 565, 9371),
                CrashStateManager.s(565, 569, 8294), CrashStateManager.s(569, 573, 1840),
                CrashStateManager.s(573, 580, 9815)};
        String[] names = {CrashStateManager.s(580, 582, 5325), CrashStateManager.s(582, 587, 9049),
                CrashStateManager.s(587, 592, 1157), CrashStateManager.s(592, 596, 7564)};
        File[] files = new File(CrashConfig.getDataDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                boolean matched = false;
                for (int i = 0; i < 7; i++) {
                    if (name.endsWith(suffixes[i])) {
                        matched = true;
                        break;
                    }
                }

                if (!matched) {
                    for (int i = 0; i < 4; i++) {
                        if (name.equals(names[i])) {
                            matched = true;
                            break;
                        }
                    }
                }

                if (matched) {
                    String message = new StringBuilder(CrashStateManager.s(596, 609, 4520)).append(file.getPath()).toString();
                    CrashLogger.info(CrashStateManager.s(609, 617, 5116), message);
                    FileUtils.deleteRecursively(file);
                }
            }
        }

        // Writes the current state again after the data directory has been emptied.
        CrashStateManager.cleanupFiles();
    }

    public static void markAppExit() {
        // Only the first call has an effect until a later foreground change clears appExited.
        if (CrashStateManager.appExited) {
            return;
        }

        // The flag is set before the uid and stopped checks, so isAppExited and buildStateSnapshot
        // report exit even when nothing is written.
        CrashStateManager.appExited = true;
        if (CrashStateManager.isSystemUidCached()) {
            return;
        }

        if (CrashBridge.isStopped()) {
            return;
        }

        CrashStateManager.ensureDirectory(CrashConfig.getDataDir());
        CrashStateManager.pushForegroundFlag();
        // Writes the exit state right away, or defers it to task 101 if a write is already
        // underway.
        CrashStateManager.cleanupFiles();
    }

    public static boolean ensureDataDir() {
        return CrashStateManager.ensureDirectory(CrashConfig.getDataDir());
    }

    public static boolean ensureCacheDir() {
        return CrashStateManager.ensureDirectory(CrashConfig.getCacheDir());
    }

    public static boolean shouldCleanup() {
        // Same test as shouldSkipCheck but on wasForeground, which stays true once any foreground
        // has been seen.
        return CrashStateManager.wasForeground || !CrashStateManager.hasMarkerInFile();
    }
}
