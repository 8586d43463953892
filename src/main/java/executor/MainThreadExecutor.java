/*
 * Runs background work on a fixed pool of four named threads and posts work to the main thread
 * through a shared Handler. execute hands tasks to the pool, and post sends them to the main
 * looper. isMainThread compares the current thread with the main looper's thread. The main Handler
 * is created lazily on the first post, under lock, and reused after that.
 */
package executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class MainThreadExecutor extends BaseExecutor {
    /**
     * volatile, so that a Handler created inside the lock in post is fully visible to threads that
     * read it without locking.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    /**
     * At most four threads run at once. Further tasks wait in the pool's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public final AtomicInteger threadCount = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                // getAndIncrement numbers threads 0, 1, 2 and so on in creation order, and
                // String.format puts the number into the name pattern that decode returns.
                Object[] objArr = {Integer.valueOf(this.threadCount.getAndIncrement())};
                thread.setName(String.format(decode(0, 15, -1815), objArr));
                return thread;
            }

            private static short[] ENCODED = {-1912, -1893, -1910, -1919, -1866, -1907, -1920, -1894, -1918, -1866, -1920, -1914, -1866, -1844, -1907};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }
        });

    public MainThreadExecutor() {
        super(0);
    }

    /**
     * On API 28 and above, this uses Handler.createAsync. Below that, it reflects on the
     * three-argument (Looper, Callback, boolean) constructor, passing true. If reflection fails,
     * it falls back to a plain Handler on the same looper.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            return (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }

    @Override
    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void post(Runnable runnable) {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a Handler.
        if (this.mainHandler == null) {
            synchronized (this.lock) {
                if (this.mainHandler == null) {
                    this.mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        // Tasks run later on the main looper in posting order, even when post is called from the
        // main thread itself.
        this.mainHandler.post(runnable);
    }
}
