/*
 * Forwards crash events to one optional ICrashClient and then to lists of registered ValueCallback
 * listeners. Each list holds up to maxCallbacks entries. Each listener receives its own freshly
 * built Bundle. The lists are created lazily with double-checked locking on a shared lock.
 * Iteration and adds synchronize on the list itself, so registration and dispatch do not overlap.
 * Where a try block surrounds a call, its exception is logged and dispatch continues with the next
 * listener.
 */
package com.uc.crashsdk;

import android.os.Bundle;
import android.webkit.ValueCallback;

import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.util.CrashLogger;
import com.uc.crashsdk.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 将事件分发给ICrashClient以及已注册的ValueCallback回调
 */
public final class CrashCallbacks {
    private static ICrashClient client;
    /**
     * Cap per list; with 3, a fourth add returns false and is dropped.
     */
    private static int maxCallbacks = 3;
    /**
     * Volatile so the double-checked creation in the add methods publishes a fully built list to
     * other threads.
     */
    private static volatile List<ValueCallback<Bundle>> statsCallbacks;
    private static volatile List<ValueCallback<Bundle>> logCallbacks;
    private static volatile List<ValueCallback<Bundle>> clientProcessLogCallbacks;
    private static volatile List<ValueCallback<Bundle>> restartCallbacks;
    private static short[] encodedStrings = {5719, 5717, 5704, 5700, 5698, 5716, 5716, 5737, 5702, 5706, 5698, 8669, 8659, 8655, 453,
            457, 467, 456, 466, 7581, 7580, 7614, 7581, 7573, 7605, 7575, 7580, 7575, 7552, 7571, 7558, 7575, 7574,
            7634, 7572, 7579, 7582, 7575, 7634, 7580, 7571, 7583, 7575, 7634, 7579, 7553, 7634, 7580, 7559, 7582, 7582,
            7635, 6269, 6252, 6271, 6253, 6262, 6253, 6266, 6261, 7461, 7466, 7471, 7462, 7443, 7458, 7479, 7467, 7437,
            7458, 7470, 7462, 9950, 9948, 9921, 9933, 9931, 9949, 9949, 9952, 9935, 9923, 9931, 853, 854, 862, 877, 832,
            841, 860, 1355, 1361, 1384, 1347, 1364, 1347};
    /**
     * Guards only list creation; once a list exists, it serves as its own lock.
     */
    private static final Object lock = new Object();

    // 用密钥i3按异或还原encodedStrings中[i, i2)区间的字符
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = i; i4 < i2; i4++) {
            cArr[i4 - i] = (char) (encodedStrings[i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * Returns the client's replacement file; if there is no client, or the client throws, the
     * original file is returned.
     */
    public static File beforeUploadLog(File file) {
        if (client != null) {
            try {
                return client.onBeforeUploadLog(file);
            } catch (Throwable e) {
                FileUtils.logError(e);
            }
        }
        return file;
    }

    public static String getCallbackInfo(String str, boolean z) {
        // Returns an empty string when no client is set.
        return client != null ? client.onGetCallbackInfo(str, z) : "";
    }

    public static void setClient(ICrashClient iCrashClient) {
        client = iCrashClient;
    }

    public static void notifyCrashStats(String str, int i, int i2) {
        if (client != null) {
            // This client call has no try block, so an exception here reaches the caller and the
            // callbacks below are not run.
            client.onAddCrashStats(str, i, i2);
        }
        if (statsCallbacks != null) {
            synchronized (statsCallbacks) {
                for (ValueCallback valueCallback : statsCallbacks) {
                    try {
                        // A new Bundle per listener means values one listener changes never reach
                        // the next.
                        Bundle bundle = new Bundle();
                        bundle.putString(decode(0, 11, 5671), str);
                        bundle.putInt(decode(11, 14, 8630), i);
                        bundle.putInt(decode(14, 19, 422), i2);
                        valueCallback.onReceiveValue(bundle);
                    } catch (Throwable th) {
                        FileUtils.logError(th);
                    }
                }
            }
        }
    }

    public static void notifyLogGenerated(String str, String str2, String str3) {
        // A blank path is logged and nobody is notified.
        if (FileUtils.isBlank(str)) {
            CrashLogger.logDetailed(decode(52, 60, 6174), decode(19, 52, 7666), null);
            return;
        }
        // Compares the current process name with str2 to pick the client method and the listener
        // list. Example: if str2 names another process, onClientProcessLogGenerated and
        // clientProcessLogCallbacks are used.
        boolean equals = CrashBridge.getProcessName().equals(str2);
        if (client != null) {
            File file = new File(str);
            try {
                if (equals) {
                    client.onLogGenerated(file, str3);
                } else {
                    client.onClientProcessLogGenerated(str2, file, str3);
                }
            } catch (Throwable th) {
                FileUtils.logError(th);
            }
        }
        List<ValueCallback<Bundle>> list = logCallbacks;
        if (!equals) {
            list = clientProcessLogCallbacks;
        }
        if (list != null) {
            synchronized (list) {
                for (ValueCallback valueCallback : list) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(decode(60, 72, 7491), str);
                        // The process name is added only for logs from another process.
                        if (!equals) {
                            bundle.putString(decode(72, 83, 9902), str2);
                        }
                        bundle.putString(decode(83, 90, 825), str3);
                        valueCallback.onReceiveValue(bundle);
                    } catch (Throwable th2) {
                        FileUtils.logError(th2);
                    }
                }
            }
        }
    }

    public static void notifyRestarting(boolean z) {
        if (client != null) {
            try {
                client.onCrashRestarting(z);
            } catch (Throwable e) {
                FileUtils.logError(e);
            }
        }
        if (restartCallbacks != null) {
            synchronized (restartCallbacks) {
                for (ValueCallback valueCallback : restartCallbacks) {
                    try {
                        Bundle bundle = new Bundle();
                        // The same boolean passed to the client is sent to each restart listener.
                        bundle.putBoolean(decode(90, 96, 1314), z);
                        valueCallback.onReceiveValue(bundle);
                    } catch (Throwable th) {
                        FileUtils.logError(th);
                    }
                }
            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same callback twice takes two of the maxCallbacks
     * slots.
     */
    public static boolean addLogCallback(ValueCallback<Bundle> valueCallback) {
        if (logCallbacks == null) {
            synchronized (lock) {
                if (logCallbacks == null) {
                    logCallbacks = new ArrayList();
                }
            }
        }
        synchronized (logCallbacks) {
            if (logCallbacks.size() >= maxCallbacks) {
                return false;
            }
            logCallbacks.add(valueCallback);
            return true;
        }
    }

    /**
     * Same creation and cap logic as addLogCallback, for logs from other processes.
     */
    public static boolean addClientProcessLogCallback(ValueCallback<Bundle> valueCallback) {
        if (clientProcessLogCallbacks == null) {
            synchronized (lock) {
                if (clientProcessLogCallbacks == null) {
                    clientProcessLogCallbacks = new ArrayList();
                }
            }
        }
        synchronized (clientProcessLogCallbacks) {
            if (clientProcessLogCallbacks.size() >= maxCallbacks) {
                return false;
            }
            clientProcessLogCallbacks.add(valueCallback);
            return true;
        }
    }

    /**
     * Same creation and cap logic, for crash stats listeners.
     */
    public static boolean addStatsCallback(ValueCallback<Bundle> valueCallback) {
        if (statsCallbacks == null) {
            synchronized (lock) {
                if (statsCallbacks == null) {
                    statsCallbacks = new ArrayList();
                }
            }
        }
        synchronized (statsCallbacks) {
            if (statsCallbacks.size() >= maxCallbacks) {
                return false;
            }
            statsCallbacks.add(valueCallback);
            return true;
        }
    }

    /**
     * Same creation and cap logic, for restart listeners.
     */
    public static boolean addRestartCallback(ValueCallback<Bundle> valueCallback) {
        if (restartCallbacks == null) {
            synchronized (lock) {
                if (restartCallbacks == null) {
                    restartCallbacks = new ArrayList();
                }
            }
        }
        synchronized (restartCallbacks) {
            if (restartCallbacks.size() >= maxCallbacks) {
                return false;
            }
            restartCallbacks.add(valueCallback);
            return true;
        }
    }
}
