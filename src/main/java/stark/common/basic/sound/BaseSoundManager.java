package stark.common.basic.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

/** Short sounds in a SoundPool: a subclass loads them into mSoundPool and plays them by id. */
public class BaseSoundManager {
    protected SoundPool mSoundPool;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected void initSoundPool() {
        if (mSoundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
        }
    }

    /** Plays a loaded sound after delayMillis (a sound just loaded needs a moment before it can play). */
    protected void playSound(int soundId, long delayMillis) {
        final SoundPool pool = mSoundPool;
        if (pool == null) {
            return;
        }
        mHandler.postDelayed(() -> {
            if (pool == mSoundPool) {
                pool.play(soundId, 1f, 1f, 1, 0, 1f);
            }
        }, delayMillis);
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
