/*
 * Builds single-thread executors for loader work. Each executor runs tasks one at a time on a
 * thread made by LoaderThreadFactory, and that thread ends after a minute idle. Each thread is
 * named from a prefix plus a running number, and an exception that escapes a task is logged with
 * that thread's name.
 */
package com.huawei.hms.ads.dynamicloader;

import com.huawei.openplatform.abl.log.HwLogger;
import text.FileNameUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoaderExecutors {
    /**
     * With allowCoreThreadTimeOut set, an idle executor keeps no thread after this time, and the
     * next task makes a new one through the factory, whose name carries the next number.
     */
    private static final long KEEP_ALIVE_SECONDS = 60L;

    private static short[] $ = {9935, 9970, 9967, 9961, 9983, 9982, 9957, 9976, 9977, 9927, 9963, 9956, 9963, 9965,
            9967, 9976};

    private static String a = $(0, 16, 9866);

    // Decodes the masked characters from start (inclusive) to end (exclusive) of the table.
    private static String $(int start, int end, int key) {
        // The result has end - start characters, and each one is the table entry at start + index
        // XOR key, so $(0, 16, key) reads all 16 entries.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * A core and maximum size of 1 with an unbounded LinkedBlockingQueue runs tasks in the order
     * they were submitted and never rejects them for lack of space.
     */
    public static ExecutorService newSingleThreadExecutor(String threadNamePrefix) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1,
            1,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue(),
            new LoaderThreadFactory(threadNamePrefix));
        // Without this, the single core thread would never time out, and the keep-alive would have
        // no effect.
        executor.allowCoreThreadTimeOut(true);
        return executor;

    }

    public static final class LoaderThreadFactory implements ThreadFactory {
        private static short[] $ = {3818, 3763, 3759, 3765, 3746, 3750, 3747, 3818};

        /**
         * Starts at 1, so the first thread's name ends in 1 and the second's in 2; getAndIncrement
         * keeps the numbers distinct when threads are made at the same time.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final String namePrefix;

        // Decodes the masked characters from start (inclusive) to end (exclusive) of the table.
        private static String $(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) ($[start + index] ^ key);
            }
            return new String(chars);
        }

        public LoaderThreadFactory(String prefix) {
            // The prefix is joined with a fixed decoded suffix by FileNameUtils.concat, which
            // decides how the two parts are joined.
            namePrefix = FileNameUtils.concat(prefix, $(0, 8, 3783));
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                private static short[] $ = {-32256, -32230, -32256, -31367, -31420, -31399, -31393, -31415, -31416,
                        -31405, -31410, -31409, -31375, -31395, -31406, -31395, -31397, -31399, -31410};

                // Decodes the masked characters from start (inclusive) to end (exclusive) of the table.
                private static String $(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int index = 0; index < end - start; index++) {
                        chars[index] = (char) ($[start + index] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public final void uncaughtException(Thread t, Throwable exception) {
                    // A null exception message is added to the string as "null", so the log line
                    // is still built.
                    String pool = t.getName() + $(0, 3, -32224) + exception.getMessage();
                    HwLogger.e($(3, 19, -31428), pool);
                }
            });
            return thread;
        }
    }
}
