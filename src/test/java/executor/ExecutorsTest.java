package executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {

    @Test
    public void scheduledTasksRunOnTheMainThreadWhenDue() throws Exception {
        List<String> ran = new ArrayList<>();
        HandlerScheduledExecutor executor = new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
        ScheduledFuture<String> later = executor.schedule(() -> {
            ran.add("later");
            return "done";
        }, 500, TimeUnit.MILLISECONDS);
        ScheduledFuture<?> cancelled = executor.schedule(() -> ran.add("cancelled"), 100, TimeUnit.MILLISECONDS);
        cancelled.cancel(false);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("later"), ran);
        assertEquals("done", later.get());
    }

    @Test
    public void mainThreadExecutorPostsToMainAndRunsWorkElsewhere() throws Exception {
        MainThreadExecutor executor = new MainThreadExecutor();
        assertTrue(executor.isMainThread());
        boolean[] posted = {false};
        executor.post(() -> posted[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted[0]);

        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        boolean[] onMain = {true};
        executor.execute(() -> {
            onMain[0] = executor.isMainThread();
            latch.countDown();
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertFalse(onMain[0]);
    }
}
