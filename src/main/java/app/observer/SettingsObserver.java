package app.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import app.tracking.GlobalState;
import app.tracking.MediaVolumeProvider;

/** Watches the system settings for media volume changes and passes the new volume on. */
public class SettingsObserver extends ContentObserver {
    public final Context context;
    public final MediaVolumeProvider provider;
    public float currentVolume;

    public SettingsObserver(Context context, MediaVolumeProvider provider) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.provider = provider;
    }

    /** The media volume as a fraction of its maximum. */
    public float readVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return 0f;
        }
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0f : audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }

    public void dispatchVolume() {
        provider.volume = currentVolume;
        GlobalState.instance.update();
    }

    @Override
    public void onChange(boolean selfChange) {
        float volume = readVolume();
        if (volume != currentVolume) {
            currentVolume = volume;
            dispatchVolume();
        }
    }
}
