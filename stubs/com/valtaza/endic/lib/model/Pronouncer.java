// Stand-in for the word pronouncer (a text-to-speech engine this machine does not have): it plays
// nothing, and tells its listener that playback started, then a moment later that it completed.
package com.valtaza.endic.lib.model;

import android.os.Handler;
import android.os.Looper;

public class Pronouncer {
    private static final long PLAY_MILLIS = 300;
    private static Pronouncer sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayListener mListener;
    private Runnable mPending;

    public interface PlayListener {
        void onPlayStart();

        void onPlayComplete();

        void onPlayErr();
    }

    public static synchronized Pronouncer getInstance() {
        if (sInstance == null) {
            sInstance = new Pronouncer();
        }
        return sInstance;
    }

    public void setListener(PlayListener listener) {
        mListener = listener;
    }

    public void playByEn(String word) {
        play(word);
    }

    public void playByAm(String word) {
        play(word);
    }

    private void play(String word) {
        stop();
        PlayListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (word == null || word.isEmpty()) {
            listener.onPlayErr();
            return;
        }
        listener.onPlayStart();
        mPending = () -> {
            mPending = null;
            if (mListener != null) {
                mListener.onPlayComplete();
            }
        };
        mHandler.postDelayed(mPending, PLAY_MILLIS);
    }

    public void stop() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }
}
