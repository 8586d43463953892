/*
 * Provides one process-wide plugin manager. init builds the descriptor, loader, installer,
 * listener and host once and wraps them in a BasePluginManager delegate; the getters and
 * loadRequest forward to that delegate. load turns flags into Options, cancels any task already
 * registered under the request's id, and submits loadRequest to a single-thread executor,
 * recording the resulting PluginTask by id. cancelTask cancels and unregisters that entry. Every
 * instance method except init throws RuntimeException until init has run, so init must come first.
 */
package com.kwai.sodler.lib;

import android.content.Context;

import com.kwai.sodler.lib.ext.ExtConfig;
import com.kwai.sodler.lib.ext.ExtHost;
import com.kwai.sodler.lib.plugin.PluginDescriptor;
import com.kwai.sodler.lib.plugin.PluginEnvironment;
import com.kwai.sodler.lib.plugin.PluginInstaller;
import com.kwai.sodler.lib.plugin.PluginListener;
import com.kwai.sodler.lib.plugin.PluginLoader;
import com.kwai.sodler.lib.plugin.PluginRequest;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PluginManager extends BasePluginManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed manager.
     */
    private static volatile PluginManager instance;
    private static short[] ENCODED = {4376, 4388, 4399, 4391, 4398, 4409, 4459, 4387, 4394, 4408, 4459, 4389, 4388, 4415,
            4459, 4402, 4398, 4415, 4459, 4393, 4398, 4398, 4389, 4459, 4386, 4389, 4386, 4415, 4453, 919, 939, 928,
            936, 929, 950, 996, 940, 933, 951, 996, 938, 939, 944, 996, 957, 929, 944, 996, 934, 929, 929, 938, 996,
            941, 938, 941, 944, 1002, 9008, 8972, 8967, 8975, 8966, 8977, 9027, 8971, 8962, 8976, 9027, 8973, 8972,
            8983, 9027, 8986, 8966, 8983, 9027, 8961, 8966, 8966, 8973, 9027, 8970, 8973, 8970, 8983, 9037, 7667, 7631,
            7620, 7628, 7621, 7634, 7552, 7624, 7617, 7635, 7552, 7630, 7631, 7636, 7552, 7641, 7621, 7636, 7552, 7618,
            7621, 7621, 7630, 7552, 7625, 7630, 7625, 7636, 7566, 7296, 7356, 7351, 7359, 7350, 7329, 7411, 7355, 7346,
            7328, 7411, 7357, 7356, 7335, 7411, 7338, 7350, 7335, 7411, 7345, 7350, 7350, 7357, 7411, 7354, 7357, 7354,
            7335, 7421, 12198, 12186, 12177, 12185, 12176, 12167, 12245, 12189, 12180, 12166, 12245, 12187, 12186,
            12161, 12245, 12172, 12176, 12161, 12245, 12183, 12176, 12176, 12187, 12245, 12188, 12187, 12188, 12161,
            12251, 1665, 1725, 1718, 1726, 1719, 1696, 1778, 1722, 1715, 1697, 1778, 1724, 1725, 1702, 1778, 1707, 1719,
            1702, 1778, 1712, 1719, 1719, 1724, 1778, 1723, 1724, 1723, 1702, 1788, 7585, 7581, 7574, 7582, 7575, 7552,
            7634, 7578, 7571, 7553, 7634, 7580, 7581, 7558, 7634, 7563, 7575, 7558, 7634, 7568, 7575, 7575, 7580, 7634,
            7579, 7580, 7579, 7558, 7644, 3483, 3495, 3500, 3492, 3501, 3514, 3560, 3488, 3497, 3515, 3560, 3494, 3495,
            3516, 3560, 3505, 3501, 3516, 3560, 3498, 3501, 3501, 3494, 3560, 3489, 3494, 3489, 3516, 3558, 12241,
            12269, 12262, 12270, 12263, 12272, 12194, 12266, 12259, 12273, 12194, 12268, 12269, 12278, 12194, 12283,
            12263, 12278, 12194, 12256, 12263, 12263, 12268, 12194, 12267, 12268, 12267, 12278, 12204, 2803, 2767, 2756,
            2764, 2757, 2770, 2688, 2760, 2753, 2771, 2688, 2766, 2767, 2772, 2688, 2777, 2757, 2772, 2688, 2754, 2757,
            2757, 2766, 2688, 2761, 2766, 2761, 2772, 2702, 7846, 7834, 7825, 7833, 7824, 7815, 7893, 7837, 7828, 7814,
            7893, 7835, 7834, 7809, 7893, 7820, 7824, 7809, 7893, 7831, 7824, 7824, 7835, 7893, 7836, 7835, 7836, 7809,
            7899};
    /**
     * Created in init, and it runs every submitted load.
     */
    private ExecutorService executor;
    /**
     * Maps request id to its running or queued task; it is read and written only while holding the
     * lock on this manager.
     */
    private Map<String, PluginTask> tasks;
    private BasePluginManager delegate;
    /**
     * Volatile because most methods read it without locking, and they must see the value init
     * wrote under the lock.
     */
    private volatile boolean mHasInit = false;

    // Decodes an XOR-masked string from the ENCODED table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The superclass receives only nulls; the real components live in delegate, which the
     * overriding getters consult instead.
     */
    private PluginManager() {
        super(null, null, null, null, null, null);
    }

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    private static ExecutorService createExecutor() {
        // With a core size of 0, a maximum of 1 and an unbounded queue, the executor starts one
        // worker when work is queued and none is running, so loads run one at a time in submission
        // order.
        return new ThreadPoolExecutor(
                // Idle threads are released after 60 seconds.
                0, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    private final short[] nameData = {-1215, -1191, -1205, -1202, -1273, -1159, -1211, -1202, -1210,
                            -1201, -1192, -1273};

                    // Starts at 1 and rises with each thread created, so the thread made after an
                    // idle release gets the next suffix.
                    private final AtomicInteger poolNumber = new AtomicInteger(1);

                    private String decodeName(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (nameData[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public final Thread newThread(Runnable runnable) {
                        // The thread name is a fixed prefix followed by the counter value, for
                        // example suffix 1 for the first thread and 2 for the next.
                        return new Thread(runnable, decodeName(0, 12, -1238) + poolNumber.getAndIncrement());
                    }
                });
    }

    private void checkInit() {
        if (!mHasInit) throw new RuntimeException(decode(0, 29, 4427));
    }

    private void putTask(String id, PluginTask task) {
        synchronized (this) {
            // A null id stores nothing; cancelTask passes a null task to clear the slot for an id.
            if (!mHasInit) throw new RuntimeException(decode(29, 58, 964));
            tasks = BasePluginManager.ensureTasks(tasks);
            if (id != null) {
                tasks.put(id, task);
            }
        }
    }

    private PluginTask submitTask(final PluginRequest request, final Options options) {
        if (!mHasInit) throw new RuntimeException(decode(58, 87, 9059));
        // Cancelling the earlier task for the same id means only the newest request per id keeps
        // going.
        final PluginTask cancellingTask = getTask(request.getId());
        if (cancellingTask != null) {
            cancellingTask.cancel();
        }
        // The environment is attached before submission, so loadRequest on the worker thread finds
        // it already set.
        request.withEnvironment(this);
        final Future<PluginRequest> future = executor.submit(new Callable<PluginRequest>() {
            @Override
            public final PluginRequest call() {
                // Runs on the executor thread, not on the caller's thread.
                return loadRequest(request, options);
            }
        });
        PluginTask task = new PluginTask(request, future);
        putTask(request.getId(), task);
        return task;
    }

    private PluginTask getTask(String id) {
        synchronized (this) {
            if (!mHasInit) throw new RuntimeException(decode(87, 116, 7584));
            tasks = BasePluginManager.ensureTasks(tasks);
            // A null id yields null rather than a map lookup.
            return id == null ? null : tasks.get(id);
        }
    }

    /**
     * Hands out the delegate itself as the environment, not this manager.
     */
    public final PluginEnvironment getRepository() {
        if (!mHasInit) throw new RuntimeException(decode(116, 145, 7379));
        return delegate;
    }

    @Override
    public final ExtConfig getConfig() {
        if (!mHasInit) throw new RuntimeException(decode(145, 174, 12277));
        return delegate.getConfig();
    }

    @Override
    public final PluginDescriptor getDescriptor() {
        if (!mHasInit) throw new RuntimeException(decode(174, 203, 1746));
        return delegate.getDescriptor();
    }

    @Override
    public final PluginLoader getLoader() {
        if (!mHasInit) throw new RuntimeException(decode(203, 232, 7666));
        return delegate.getLoader();
    }

    @Override
    public final PluginInstaller getInstaller() {
        if (!mHasInit) throw new RuntimeException(decode(232, 261, 3528));
        return delegate.getInstaller();
    }

    @Override
    public final PluginListener getListener() {
        if (!mHasInit) throw new RuntimeException(decode(261, 290, 12162));
        return delegate.getListener();
    }

    @Override
    public final ExtHost getHost() {
        if (!mHasInit) throw new RuntimeException(decode(290, 319, 2720));
        return delegate.getHost();
    }

    @Override
    public final PluginRequest loadRequest(PluginRequest request, Options options) {
        if (!mHasInit) throw new RuntimeException(decode(319, 348, 7925));
        // Requests submitted through load already carry this manager; the delegate is the fallback
        // only when a request has no environment.
        PluginEnvironment environment = request.getEnvironment();
        if (environment == null) {
            environment = delegate;
        }
        return delegate.loadRequest(request.withEnvironment(environment), options);
    }

    public final PluginTask load(PluginRequest request, int flags) {
        // Builds Options from the flags bound to this manager, then queues the request
        // asynchronously and returns its handle at once.
        return submitTask(request, BasePluginManager.Options.create(this, flags));
    }

    public final void init(Context c, ExtConfig config) {
        synchronized (this) {
            // Only the first call builds components and the executor; the arguments of later calls
            // are ignored.
            if (!mHasInit) {
                // The delegate takes, in order, the descriptor, loader, installer, listener,
                // config and a new host.
                PluginDescriptor installer = new com.kwai.sodler.lib.PluginInstaller(c);
                PluginLoader planner = new PluginUpdater(c);
                PluginInstaller loader = new PluginStorage(c, config);
                PluginListener listener = new PluginBridge();
                executor = createExecutor();
                delegate = new BasePluginManager(installer, planner, loader, listener, config, new ExtHost());
            }
            // Set while still holding the lock, so putTask and getTask, which lock the same
            // monitor, see a complete delegate and executor.
            mHasInit = true;
            checkInit();
        }

    }

    public final void cancelTask(PluginRequest request) {
        // Even when no task exists, the id's slot is still cleared below.
        PluginTask task = getTask(request.getId());
        if (task != null) {
            task.cancel();
        }
        putTask(request.getId(), null);
    }

    /**
     * Handle returned to callers so they can cancel a queued or running load.
     */
    public static final class PluginTask {
        private final PluginRequest request;
        private final Future<PluginRequest> future;

        public PluginTask(PluginRequest request, Future<PluginRequest> future) {
            this.request = request;
            this.future = future;
        }

        public final void cancel() {
            // Marks the request cancelled first, then cancels the future with interruption: a
            // queued load never runs, and a running one is interrupted.
            request.cancel();
            future.cancel(true);
        }
    }
}
