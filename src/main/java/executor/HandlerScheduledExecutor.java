package executor;

import android.os.Handler;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A ScheduledExecutorService that runs its tasks on a Handler's thread. It cannot be shut down. */
public class HandlerScheduledExecutor extends AbstractExecutorService implements ScheduledExecutorService {
    public final Handler handler;

    public HandlerScheduledExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return schedule(() -> {
            command.run();
            return null;
        }, delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        long runAt = SystemClock.uptimeMillis() + TimeUnit.MILLISECONDS.convert(delay, unit);
        HandlerFuture<V> future = new HandlerFuture<>(callable, runAt);
        if (!handler.postAtTime(future.task, runAt)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
        return future;
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not support fixed rate scheduling.");
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not support fixed delay scheduling.");
    }

    @Override
    public void shutdown() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be shut down.");
    }

    @Override
    public List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be shut down.");
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be shut down.");
    }

    private final class HandlerFuture<V> implements ScheduledFuture<V> {
        final FutureTask<V> task;
        final long runAt;

        HandlerFuture(Callable<V> callable, long runAt) {
            this.task = new FutureTask<>(callable);
            this.runAt = runAt;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return unit.convert(runAt - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed other) {
            return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            handler.removeCallbacks(task);
            return task.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return task.isCancelled();
        }

        @Override
        public boolean isDone() {
            return task.isDone();
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            return task.get();
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return task.get(timeout, unit);
        }
    }
}
