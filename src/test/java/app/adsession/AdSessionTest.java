package app.adsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.ImpressionEvent;
import app.tracking.SessionRegistry;

/** The measurement session's bookkeeping: start, one loaded event, finish, obstruction rules. */
@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {

    private static AdSession newSession(ConstantLookup owner) {
        SessionConfig config = new SessionConfig(CreativeType.NATIVE_DISPLAY, Environment.APP, owner, null, false);
        return (AdSession) AdSessionBase.createAdSession(config, new SessionContext(AdSessionType.NATIVE, "", null, null));
    }

    @Test
    public void sessionSendsItsLoadedEventOnceThenFinishes() {
        AdSession session = newSession(ConstantLookup.NATIVE);
        session.setAdView(new View(RuntimeEnvironment.getApplication()));
        AdSessionWrapper events = AdSessionWrapper.create(session);

        events.signalLoaded();
        assertTrue(session.isActive());
        assertTrue(SessionRegistry.instance.getActiveSessions().contains(session));

        events.sendImpressionEvent(new ImpressionEvent(false, 0f, true, "standalone"));
        assertTrue(session.finishSent);
        // signalEnded sends the same loaded event (without properties): once a session
        try {
            events.signalEnded();
            fail("a second loaded event must be refused");
        } catch (IllegalStateException expected) {
        }

        session.finishSession();
        assertFalse(session.isActive());
        assertFalse(SessionRegistry.instance.getSessions().contains(session));
        try {
            events.signalEnded();
            fail("a finished session sends nothing");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void scriptOwnedSessionRefusesNativeEventsAndBadObstructionReasons() {
        AdSession session = newSession(ConstantLookup.JAVASCRIPT);
        AdSessionWrapper events = AdSessionWrapper.create(session);
        try {
            events.signalLoaded();
            fail("only a natively owned session sends its own events");
        } catch (IllegalStateException expected) {
        }
        View cover = new View(RuntimeEnvironment.getApplication());
        try {
            session.registerObstruction(cover, LoadMoreOwner.CLOSE_AD, "a reason far longer than fifty characters, which is refused");
            fail("reasons are at most 50 characters");
        } catch (IllegalArgumentException expected) {
        }
        session.registerObstruction(cover, LoadMoreOwner.CLOSE_AD, null);
        session.registerObstruction(cover, LoadMoreOwner.CLOSE_AD, null);
        assertEquals(1, session.obstructions.size());
        session.finishSession();
    }
}
