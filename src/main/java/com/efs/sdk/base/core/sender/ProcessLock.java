/*
 * Lets one process at a time act as the sender by taking an exclusive FileChannel lock on a file
 * in the app's lock directory. lockState moves from 0 to 1 when acquireLock starts a background
 * thread, from 1 to 2 once the lock is granted, and back to 0 if the attempt throws, so the next
 * isLocked call tries again. The singleton starts the first attempt in its constructor, and the
 * granted FileLock is kept in the static processLock field.
 */
package com.efs.sdk.base.core.sender;

import android.content.Context;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.ProcessUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;

public final class ProcessLock {
    /**
     * Written by the background thread; if lock() throws, it keeps its previous value.
     */
    public static FileLock processLock = null;

    private static short[] $ = {4940, 4943, 4954, 4871, 4954, 4940, 4935, 4941, 4982, 4933, 4934, 4942, 9662, 9656,
            9651, 9612, 9635, 9638, 9647, 9606, 9637, 9641, 9633, 9706, 9657, 9662, 9643, 9656, 9662, 9707, 9706};

    /**
     * 0 means no attempt, 1 an attempt running, 2 lock held; volatile because the worker thread
     * writes it while callers read it without the monitor.
     */
    public volatile int lockState = 0;

    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    private ProcessLock() {
        acquireLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
    }

    public ProcessLock(byte ignored) {
        this();
    }

    /**
     * Returns whether the lock is held; starts a new attempt when none is running
     *
     * @return boolean
     */
    public final boolean isLocked() {
        // Never waits: a caller during state 1 gets false at once while the worker keeps blocking.
        if (this.lockState == 2) {
            return true;
        } else {
            if (this.lockState == 0) {
                // no attempt running, try again
                acquireLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
            }
        }
        return false;
    }


    /**
     * Acquires the lock file on a background thread
     *
     * @param context app context
     */
    private void acquireLock(Context context) {
        // The check and the move to 1 happen under the monitor, so concurrent callers start at
        // most one thread.
        synchronized (this) {
            if (this.lockState != 0) {
                return;
            }
            String key = $(0, 12, 4905);
            String value = $(12, 31, 9674);
            Log.w(key, value);
            this.lockState = 1;
            new Thread(new Runnable() {
                private static short[] $ = {-22061, -22064, -22075, -22120, -22075, -22061, -22056, -22062, -22039,
                        -22054, -22055, -22063, -17733, -17747, -17754, -17748, -17756, -17753, -17749, -17757, -16612,
                        -16614, -16623, -16594, -16639, -16636, -16627, -16604, -16633, -16629, -16637, -16568, -16613,
                        -16627, -16634, -16628, -16636, -16633, -16629, -16637, -16568, -16613, -16611, -16629, -16627,
                        -16613, -16613, -16567, -16568, -16616, -16614, -16633, -16629, -16627, -16613, -16613, -16634,
                        -16631, -16635, -16627, -16558, -16568, -20749, -20747, -20738, -20799, -20754, -20757, -20766,
                        -20789, -20760, -20764, -20756, -20825, -20767, -20762, -20754, -20757, -20826, -20825};

                private static String $(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) ($[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public final void run() {
                    String tag = $(0, 12, -22090);
                    try {
                        // The results of mkdirs and createNewFile are ignored; a failure shows up
                        // when the stream is opened and lands in the catch.
                        File flagDir = FileUtil.getLockDir(context);
                        if (!flagDir.exists()) {
                            flagDir.mkdirs();
                        }
                        String findString = $(12, 20, -17720);
                        File lockFile = new File(flagDir.getPath() + File.separator + findString);

                        if (!lockFile.exists()) {
                            lockFile.createNewFile();
                        }

                        // Repeats until a valid lock is obtained; the stream is closed only when
                        // the lock is invalid, because closing the channel would release a valid
                        // lock.
                        do {
                            // blocks until the lock is granted
                            FileOutputStream stream = new FileOutputStream(lockFile);
                            try {
                                // FileChannel.lock() blocks while another process holds the file,
                                // and throws OverlappingFileLockException if this JVM already
                                // holds a lock on it.
                                processLock = stream.getChannel().lock();
                            } catch (Exception e) {
                                stream.close();
                                throw e;
                            }
                            if (!processLock.isValid()) {
                                stream.close();
                            }
                        } while (!processLock.isValid());
                        String string = $(20, 62, -16536);
                        Log.w(tag, string + ProcessUtil.getCurrentProcessName());
                        // Set only after the loop, so isLocked reports true only once a valid lock
                        // exists.
                        lockState = 2;
                    } catch (Exception e) {
                        String error = $(62, 80, -20857);
                        Log.w(tag, error + e.getMessage());
                        // Going back to 0 lets the next isLocked call start a fresh attempt.
                        lockState = 0;
                    }
                }
            }).start();
        }
    }

    /**
     * single instance
     */
    public static final class ProcessLockHolder {
        /**
         * Creating the singleton also starts the first acquisition, because the constructor calls
         * acquireLock.
         */
        private static final ProcessLock INSTANCE = new ProcessLock((byte) 0);

        public static ProcessLock getInstance() {
            return INSTANCE;
        }
    }
}
