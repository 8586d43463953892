/*
 * Moves open and write calls for a wrapped LogTarget onto one background thread so the caller
 * never waits on it, while the chained next target still runs on the caller's thread. The pool
 * allows at most one thread and has an unbounded queue, so delegate calls run one at a time in
 * submission order, and an open queued before writes is handled before them.
 */
package logger;

import app.util2.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncLogTarget extends LogTarget {
    public final LogTarget delegate;

    public final Executor executor;

    public AsyncLogTarget(LogTarget delegate) {
        // Core size 0 with a 60-second keep-alive lets the single worker exit when idle; the next
        // task starts a new one.
        this.executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new NamedThreadFactory(decode(0, 7, 8545), Thread.MIN_PRIORITY + 4));
        this.delegate = delegate;
    }

    @Override
    public LogTarget open(final String path, final String fileName) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.open(path, fileName);
            }
        });

        if (next != null) {
            next.open(path, fileName);
        }

        return this;
    }

    @Override
    public void write(final LogRecord record, final int level, final String logMessage) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.write(record, level, logMessage);
            }
        });

        if (next != null) {
            next.write(record, level, logMessage);
        }
    }
    private static short[] encodedStrings={8487,8456,8461,8452,8493,8462,8454};
    private static String decode(int off, int end,int key){int i=0;int len=end-off;char[]value=new char[len];while(i<len){value[i]=(char)(encodedStrings[off+i]^key); i++;}return new String(value);}
}
