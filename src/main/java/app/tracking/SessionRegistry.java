package app.tracking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.adsession.AdSession;

/** All open sessions, and those of them started. */
public class SessionRegistry {
    public static final SessionRegistry instance = new SessionRegistry();

    public final ArrayList<AdSession> sessions = new ArrayList<>();
    public final ArrayList<AdSession> activeSessions = new ArrayList<>();

    public Collection<AdSession> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<AdSession> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    public boolean hasActiveSessions() {
        return !activeSessions.isEmpty();
    }
}
