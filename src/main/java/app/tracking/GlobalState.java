package app.tracking;

import app.adsession.AdSession;

/** Whether measuring is on (some session started) and the volume source while it is. */
public class GlobalState {
    public static final GlobalState instance = new GlobalState();

    public MediaVolumeProvider volumeProvider;
    public boolean active;
    public boolean suspended;

    /** Passes the current volume to every started session. */
    public void update() {
        if (!active || suspended || volumeProvider == null) {
            return;
        }
        for (AdSession session : SessionRegistry.instance.getActiveSessions()) {
            if (session.bridge != null) {
                session.bridge.setVolume(volumeProvider.volume);
            }
        }
    }
}
