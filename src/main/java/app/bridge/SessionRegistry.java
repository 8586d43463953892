package app.bridge;

import java.util.Collection;

import app.adsession.AdSession;

/** The tasks' view of the session registry (app.tracking.SessionRegistry). */
public class SessionRegistry {
    public static final SessionRegistry instance = new SessionRegistry();

    public Collection<AdSession> getSessions() {
        return app.tracking.SessionRegistry.instance.getSessions();
    }
}
