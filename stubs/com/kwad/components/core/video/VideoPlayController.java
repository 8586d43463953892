package com.kwad.components.core.video;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad pages' video player engine (no decoder is had here). It is the page's video
 * player: the controller keeps the play state and the
 * position, which advance with time on the main looper while it plays (as a decoder reports its
 * progress), when progress is reported (setPlayPosition) or skipped to the end, and tells its
 * listeners.
 */
public class VideoPlayController {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_RELEASED = 4;

    private final List<PlayProgressListener> listeners = new CopyOnWriteArrayList<>();
    private long durationMs;
    private long positionMs;
    private int state = STATE_IDLE;
    /** How often the position moves on while playing. */
    private static final long TICK_MS = 200;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long tickedAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long elapsed = now - tickedAt;
            tickedAt = now;
            setPlayPosition(positionMs + elapsed);
            if (state == STATE_PLAYING) {
                main.postDelayed(this, TICK_MS);
            }
        }
    };

    public VideoPlayController(long durationMs) {
        this.durationMs = durationMs;
    }

    public void addPlayListener(PlayProgressListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removePlayListener(PlayProgressListener listener) {
        listeners.remove(listener);
    }

    private void ticking(boolean on) {
        main.removeCallbacks(tick);
        if (on) {
            tickedAt = SystemClock.uptimeMillis();
            main.postDelayed(tick, TICK_MS);
        }
    }

    public void start() {
        if (state == STATE_IDLE) {
            state = STATE_PLAYING;
            ticking(true);
            for (PlayProgressListener listener : listeners) {
                listener.onVideoPlayStart();
            }
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            ticking(false);
            for (PlayProgressListener listener : listeners) {
                listener.onVideoPlayPaused();
            }
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            ticking(true);
            for (PlayProgressListener listener : listeners) {
                listener.onVideoPlayResumed();
            }
        }
    }

    /** Moves the position on while playing; reaching the duration completes the video. */
    public void setPlayPosition(long position) {
        if (state != STATE_PLAYING) {
            return;
        }
        positionMs = Math.min(position, durationMs);
        for (PlayProgressListener listener : listeners) {
            listener.onVideoPlaying();
            listener.onVideoPlayProgress(durationMs, positionMs);
            listener.onPlayProgress(positionMs);
        }
        if (positionMs >= durationMs) {
            complete();
        }
    }

    public void skipToEnd() {
        if (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_IDLE) {
            state = STATE_PLAYING;
            positionMs = durationMs;
            complete();
        }
    }

    private void complete() {
        state = STATE_COMPLETED;
        ticking(false);
        for (PlayProgressListener listener : listeners) {
            listener.onVideoPlayCompleted();
        }
    }

    public void release() {
        state = STATE_RELEASED;
        ticking(false);
        listeners.clear();
    }

    public long getPlayDuration() {
        return positionMs;
    }

    public long getDuration() {
        return durationMs;
    }

    public int getState() {
        return state;
    }

    /** Hears the player; every method has an empty default. */
    public interface PlayProgressListener {
        default void onVideoPlayStart() {
        }

        default void onVideoPlayPaused() {
        }

        default void onVideoPlayResumed() {
        }

        default void onVideoPlayProgress(long durationMs, long positionMs) {
        }

        default void onVideoPlaying() {
        }

        default void onPlayProgress(long positionMs) {
        }

        default void onVideoPlayCompleted() {
        }
    }
}
