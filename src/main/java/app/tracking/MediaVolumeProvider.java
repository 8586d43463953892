package app.tracking;

import com.blankj.utilcode.util.Utils;

import app.observer.SettingsObserver;

/** The device's media volume (0..1), kept current by its settings observer. */
public class MediaVolumeProvider {
    private static MediaVolumeProvider sInstance;

    public float volume;
    public final SettingsObserver settingsObserver;

    private MediaVolumeProvider() {
        settingsObserver = new SettingsObserver(Utils.getApp(), this);
        volume = settingsObserver.readVolume();
    }

    public static synchronized MediaVolumeProvider getInstance() {
        if (sInstance == null) {
            sInstance = new MediaVolumeProvider();
        }
        return sInstance;
    }
}
