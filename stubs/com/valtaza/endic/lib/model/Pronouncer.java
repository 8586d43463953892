package com.valtaza.endic.lib.model;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in of the word pronouncer (its speech service can't be had here): playing a word tells the
 * listener that playback started and then that it completed, on the main thread, without sound.
 */
public class Pronouncer {
    private static final Pronouncer INSTANCE = new Pronouncer();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayListener mListener;

    public interface PlayListener {
        void onPlayStart();

        void onPlayComplete();

        void onPlayErr();
    }

    public static Pronouncer getInstance() {
        return INSTANCE;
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

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void play(String word) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPlayStart();
            }
        });
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPlayComplete();
            }
        });
    }
}
