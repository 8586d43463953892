package com.valtaza.endic.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;

import com.odfyapp.xinyuerj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import stark.common.basic.sound.BaseSoundManager;

@RunWith(RobolectricTestRunner.class)
public class EdSoundManagerTest {

    @After
    public void tearDown() {
        EdSoundManager.getInstance().release();
    }

    @Test
    public void aSoundLoadedFirstPlaysAfterHalfASecondThenAtOnce() throws Exception {
        EdSoundManager sounds = EdSoundManager.getInstance();
        sounds.playPass();
        SoundPool pool = pool(sounds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.nizhenbang));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.nizhenbang));

        shadowOf(pool).clearPlayed();
        sounds.playPass();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.nizhenbang));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.nicuole));
    }

    @Test
    public void releaseDropsTheLoadedSounds() throws Exception {
        EdSoundManager.getInstance().playError();
        EdSoundManager.getInstance().release();
        // a new manager loads the sound again into a new pool, and plays it
        EdSoundManager sounds = EdSoundManager.getInstance();
        sounds.playError();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shadowOf(pool(sounds)).wasResourcePlayed(R.raw.nicuole));
    }

    private static SoundPool pool(BaseSoundManager manager) throws Exception {
        Field field = BaseSoundManager.class.getDeclaredField("mSoundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(manager);
    }
}
