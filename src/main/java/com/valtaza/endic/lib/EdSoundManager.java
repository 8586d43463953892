/*
 * Plays three short feedback sounds (finish, error and pass) through the sound pool inherited from
 * BaseSoundManager, using one shared instance that is created on first use. Each play method loads
 * its raw resource the first time it is called, keeps the returned sound id in its own field, and
 * plays that id. The first play of each sound waits 500 ms. release() clears the shared instance,
 * so the next getInstance() builds a new object whose cached ids all start at 0.
 */
package com.valtaza.endic.lib;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.Utils;
import com.odfyapp.xinyuerj.R;

import stark.common.basic.sound.BaseSoundManager;

@Keep
public class EdSoundManager extends BaseSoundManager {

    private static EdSoundManager sInstance;

    private EdSoundManager() {
    }

    /**
     * Synchronized, so two threads calling this at the same time still create only one instance.
     */
    public static synchronized EdSoundManager getInstance() {
        if (sInstance == null) {
            sInstance = new EdSoundManager();
        }
        return sInstance;
    }

    /**
     * 0 means the sound is not loaded yet. A non-zero value is the id returned by mSoundPool.load
     * and is reused on every later call.
     */
    private int mFinishSoundId = 0;

    public void playFinish() {
        // The pool has to exist before load, so this call comes first on every play.
        initSoundPool();
        long delayTime = 0;
        if (mFinishSoundId == 0) {
            // 首次加载的声音延迟播放
            delayTime = 500;
            mFinishSoundId = mSoundPool.load(Utils.getApp(), R.raw.finish, 1);
        }
        // On the first call the id comes straight from load, so the 500 ms delay gives the load
        // time to finish before playback.
        playSound(mFinishSoundId, delayTime);
    }

    private int mErrorSoundId = 0;

    public void playError() {
        initSoundPool();
        long delayTime = 0;
        if (mErrorSoundId == 0) {
            delayTime = 500;
            mErrorSoundId = mSoundPool.load(Utils.getApp(), R.raw.nicuole, 1);
        }
        playSound(mErrorSoundId, delayTime);
    }

    private int mPassSoundId = 0;

    public void playPass() {
        initSoundPool();
        long delayTime = 0;
        if (mPassSoundId == 0) {
            delayTime = 500;
            mPassSoundId = mSoundPool.load(Utils.getApp(), R.raw.nizhenbang, 1);
        }
        playSound(mPassSoundId, delayTime);
    }

    @Override
    public void release() {
        super.release();
        // Without this reset, getInstance() would keep returning the released object.
        sInstance = null;
    }
}
