package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Iterator;
import java.util.NoSuchElementException;

import util.iter.ArrayIterator;

@RunWith(RobolectricTestRunner.class)
public class AnimationsTest {

    @Test
    public void fadeInStartsAtItsAlphaAndEndsOpaque() {
        View view = new View(RuntimeEnvironment.getApplication());
        Animator[] animators = new FadeInAnimation(0.4f, 0).createAnimators(view);
        animators[0].start();
        assertEquals(0.4f, view.getAlpha(), 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, view.getAlpha(), 0.001f);
        // bit 0 of the defaults starts from transparent
        assertEquals(0f, new FadeInAnimation(0.4f, 1).startAlpha, 0f);
    }

    @Test
    public void arrayIteratorStopsAtTheEndAndStaysThere() {
        Iterator<String> it = new ArrayIterator<>(new String[]{"a", "b"});
        assertEquals("a", it.next());
        assertEquals("b", it.next());
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(UnsupportedOperationException.class, it::remove);
    }
}
