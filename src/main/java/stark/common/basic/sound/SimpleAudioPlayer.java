package stark.common.basic.sound;

import android.media.MediaPlayer;

/**
 * Plays one sound at a time with a MediaPlayer; the caller's source setter fills the player, and the
 * listener hears start, end and error.
 */
public class SimpleAudioPlayer {
    private MediaPlayer mMediaPlayer;
    private IListener mListener;

    public interface IListener {
        void onPlayStart();

        void onPlayEnd();

        void onPlayErr();
    }

    /** Sets a player's data source. */
    public interface ISourceSetter {
        void setSource(MediaPlayer mediaPlayer);
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void play(ISourceSetter sourceSetter) {
        stop();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnCompletionListener(mp -> {
            if (mListener != null) {
                mListener.onPlayEnd();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mListener != null) {
                mListener.onPlayErr();
            }
            return true;
        });
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (mListener != null) {
                mListener.onPlayStart();
            }
        });
        try {
            sourceSetter.setSource(player);
            player.prepareAsync();
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onPlayErr();
            }
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void release() {
        stop();
        mListener = null;
    }
}
