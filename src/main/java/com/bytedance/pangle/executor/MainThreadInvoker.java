/*
 * Lazily gets one object by loading a class named in the encoded table and calling one of its
 * static methods through MethodUtils, caching the class and the result in static fields.
 * getInstance uses double-checked locking on the class object. If the first call yields null and
 * the caller is not on the main thread, it posts a static call on the cached class to the main
 * looper and waits up to 5 seconds. The posted task stores its result through setInstance and
 * signals completion in finally, so the waiter wakes whether the call succeeded or failed. Callers
 * can still get null after a timeout or any logged error.
 */
package com.bytedance.pangle.executor;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

public class MainThreadInvoker {
    /**
     * Shared result; written inside the lock by getInstance, and without a lock by setInstance
     * from the posted task.
     */
    private static Object targetInstance;
    /**
     * Loaded once and kept even when the static call returns null, so the main-thread retry can
     * reuse it.
     */
    private static Class targetClass;
    private static short[] encodedChars = {9341, 9330, 9336, 9326, 9331, 9333, 9336, 9266, 9341, 9324, 9324, 9266, 9309, 9343,
            9320, 9333, 9322, 9333, 9320, 9317, 9288, 9332, 9326, 9337, 9341, 9336, 3257, 3247, 3240, 3240, 3263, 3252,
            3246, 3227, 3257, 3246, 3251, 3244, 3251, 3246, 3235, 3214, 3250, 3240, 3263, 3259, 3262, 8005, 8058, 8042,
            8044, 8000, 8047, 8062, 8049, 8056, 8051, 8058, 6683, 6713, 6702, 6707, 6700, 6707, 6702, 6691, 6670, 6706,
            6696, 6719, 6715, 6718, 6674, 6719, 6710, 6698, 6719, 6696, 6778, 6713, 6703, 6696, 6696, 6719, 6708, 6702,
            6683, 6713, 6702, 6707, 6700, 6707, 6702, 6691, 6670, 6706, 6696, 6719, 6715, 6718, 6778, 6707, 6708, 6702,
            6719, 6696, 6696, 6703, 6698, 6702, 6719, 6718, 6687, 6690, 6713, 6719, 6698, 6702, 6707, 6709, 6708, 6778,
            6716, 6715, 6707, 6710, 6719, 6718, 6772, 9970, 9933, 9949, 9947, 9975, 9944, 9929, 9926, 9935, 9924, 9933,
            7412, 7382, 7361, 7388, 7363, 7388, 7361, 7372, 7393, 7389, 7367, 7376, 7380, 7377, 7421, 7376, 7385, 7365,
            7376, 7367, 7317, 7382, 7360, 7367, 7367, 7376, 7387, 7361, 7412, 7382, 7361, 7388, 7363, 7388, 7361, 7372,
            7393, 7389, 7367, 7376, 7380, 7377, 7317, 7379, 7380, 7388, 7385, 7376, 7377, 7323};

    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public final static Object getInstance() {
        if (targetInstance == null) {
            try {
                synchronized (MainThreadInvoker.class) {
                    if (targetInstance == null) {
                        if (targetClass == null) {
                            // The class is loaded only on the first attempt; a
                            // ClassNotFoundException reaches the outer catch and is logged.
                            targetClass = Class.forName(decode(0, 26, 9244));
                        }
                        targetInstance = MethodUtils.invokeStaticMethod(targetClass, decode(26, 47, 3290));
                    }
                    // The retry runs only off the main thread: there, waiting would block the
                    // looper that must run the posted task, so that caller just gets null.
                    if (targetInstance == null &&
                            Looper.myLooper() != Looper.getMainLooper()) {
                        // The class lock is used, so waiting on it releases it for other callers.
                        final Object lock = MainThreadInvoker.class;
                        // A one-element array lets the anonymous Runnable set a flag the waiting
                        // thread reads; both sides touch it only while holding the class lock.
                        final boolean[] done = new boolean[1];
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            // The Runnable carries its own encoded table and decode, separate from
                            // the outer class's.
                            private final short[] encodedChars = {-25955, -25973, -25972, -25972, -25957, -25968, -25974, -25921,
                                    -25955, -25974, -25961, -25976, -25961, -25974, -25977, -25942, -25962, -25972,
                                    -25957, -25953, -25958, -23228, -23173, -23189, -23187, -23231, -23186, -23169,
                                    -23184, -23175, -23182, -23173, -16787, -16817, -16808, -16827, -16806, -16827,
                                    -16808, -16811, -16776, -16828, -16802, -16823, -16819, -16824, -16796, -16823,
                                    -16832, -16804, -16823, -16802, -16884, -16831, -16819, -16827, -16830, -16884,
                                    -16832, -16829, -16829, -16804, -16823, -16802, -16884, -16827, -16830, -16806,
                                    -16829, -16825, -16823, -16884, -16817, -16807, -16802, -16802, -16823, -16830,
                                    -16808, -16787, -16817, -16808, -16827, -16806, -16827, -16808, -16811, -16776,
                                    -16828, -16802, -16823, -16819, -16824, -16884, -16822, -16819, -16827, -16832,
                                    -16823, -16824, -16894};

                            private String decode(int start, int end, int key) {
                                char[] chars = new char[end - start];
                                for (int index = 0; index < end - start; index++) {
                                    chars[index] = (char) (encodedChars[start + index] ^ key);
                                }
                                return new String(chars);
                            }

                            @Override
                            public final void run() {
                                try {
                                    // Runs on the main thread and overwrites targetInstance, even
                                    // with null.
                                    setInstance(MethodUtils.invokeStaticMethod(getTargetClass(), decode(0, 21, -25858)));
                                } catch (Exception e) {
                                    ZeusLogger.errReport(decode(21, 32, -23266), decode(32, 101, -16852), e);
                                } finally {
                                    // Done in finally so the waiter is released even when the
                                    // static call throws.
                                    synchronized (lock) {
                                        done[0] = true;
                                        lock.notifyAll();
                                    }
                                }
                            }
                        });
                        // Skips the wait if the posted task has already finished.
                        if (!done[0]) {
                            // Waiting releases the class lock, so other callers of getInstance
                            // can proceed meanwhile.
                            synchronized (lock) {
                                try {
                                    // The deadline keeps the total wait near 5000 ms across early
                                    // wakeups: woken at 1200 ms with done still false, the loop
                                    // waits about 3800 ms more.
                                    long deadline = System.currentTimeMillis() + 5000;
                                    long left = 5000;
                                    while (!done[0] && left > 0) {
                                        lock.wait(left);
                                        left = deadline - System.currentTimeMillis();
                                    }
                                } catch (InterruptedException e) {
                                    // On interruption the wait ends early and the current
                                    // targetInstance, possibly null, is returned.
                                    ZeusLogger.errReport(decode(47, 58, 7967), decode(58, 129, 6746), e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Catches failures from class loading and the first static call; the method then
                // returns whatever targetInstance holds.
                ZeusLogger.errReport(decode(129, 140, 9896), decode(140, 190, 7349), e);
            }
        }
        return targetInstance;
    }

    /**
     * Returns the value just stored, so the posted task can pass it straight through.
     */
    public static Object setInstance(Object obj) {
        return targetInstance = obj;
    }

    public static Class getTargetClass() {
        return targetClass;
    }
}
