package executor;

import android.os.Handler;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A ScheduledExecutorService whose tasks run on a Handler's thread. It cannot be shut down. */
public class HandlerScheduledExecutor extends AbstractExecutorService implements ScheduledExecutorService {
    private final Handler handler;

    public HandlerScheduledExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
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
        long runAt = SystemClock.uptimeMillis() + unit.toMillis(delay);
        HandlerFuture<V> future = new HandlerFuture<>(callable, runAt);
        if (!handler.postAtTime(future, runAt)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
        return future;
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        throw new UnsupportedOperationException("Repeating tasks are not supported on a Handler");
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException("Repeating tasks are not supported on a Handler");
    }

    @Override
    public void shutdown() {
        throw new UnsupportedOperationException("A Handler's executor cannot be shut down");
    }

    @Override
    public List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException("A Handler's executor cannot be shut down");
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
        throw new UnsupportedOperationException("A Handler's executor cannot be shut down");
    }

    private final class HandlerFuture<V> extends FutureTask<V> implements ScheduledFuture<V> {
        private final long runAt;

        HandlerFuture(Callable<V> callable, long runAt) {
            super(callable);
            this.runAt = runAt;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            handler.removeCallbacks(this);
            return super.cancel(mayInterruptIfRunning);
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return unit.convert(runAt - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed other) {
            return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
        }
    }
}
