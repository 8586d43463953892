/*
 * Sends lifecycle events for one AdSession over its agent's WebView: loaded, ended, and an
 * impression event carrying properties. create stores the wrapper on the agent, so a second create
 * for the same session throws, as does creating one for a finished session. Loaded can go out
 * once, per loadSent. Ended and impression share finishSent, so only one of them goes out, once.
 */
package app.adsession;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.AgentBase;
import app.image.NetworkUtil2;
import app.logging.AdSessionLogger;
import app.media.ImpressionEvent;
import app.tracking.JsBridge;

public final class AdSessionWrapper {

    public final AdSession session;

    private static short[] encodedStrings = {5798, 5763, 5812, 5762, 5780, 5780, 5774, 5768, 5769, 5831, 5774, 5780, 5831, 5761, 5774, 5769, 5774, 5780, 5775, 5762, 5763, 958, 923, 954, 905, 922, 913, 907, 908, 991, 926, 915, 909, 922, 926, 923, 902, 991, 922, 903, 918, 908, 907, 908, 991, 921, 912, 909, 991, 958, 923, 940, 922, 908, 908, 918, 912, 913, 7503, 7498, 7517, 7507, 7510, 7500, 7511, 7542, 7506, 7503, 7501, 7514, 7500, 7500, 7510, 7504, 7505, 7546, 7497, 7514, 7505, 7499, 5581, 5609, 5620, 5622, 5601, 5623, 5623, 5613, 5611, 5610, 5540, 5601, 5618, 5601, 5610, 5616, 5540, 5607, 5605, 5610, 5540, 5611, 5610, 5608, 5629, 5540, 5606, 5601, 5540, 5623, 5601, 5610, 5616, 5540, 5611, 5610, 5607, 5601, 8231, 8226, 8245, 8251, 8254, 8228, 8255, 8219, 8248, 8246, 8243, 8242, 8243, 8210, 8225, 8242, 8249, 8227, 303, 268, 258, 263, 262, 263, 323, 262, 277, 262, 269, 279, 323, 256, 258, 269, 323, 268, 269, 271, 282, 323, 257, 262, 323, 272, 262, 269, 279, 323, 268, 269, 256, 262, 377, 334, 348, 347, 383, 349, 320, 351, 330, 349, 347, 326, 330, 348, 271, 326, 348, 271, 321, 346, 323, 323, 1038, 1046, 1044, 1037, 1037, 1052, 1055, 1041, 1048, 7668, 7660, 7662, 7671, 7624, 7649, 7649, 7668, 7650, 7667, 4746, 4766, 4767, 4740, 4795, 4743, 4746, 4754, 8848, 8847, 8851, 8841, 8852, 8841, 8847, 8846, 8973, 9018, 9000, 9007, 8971, 9001, 9012, 9003, 9022, 9001, 9007, 9010, 9022, 9000, 9057, 9083, 8977, 8968, 8980, 8981, 9083, 9022, 9001, 9001, 9012, 9001, 6262, 6259, 6244, 6250, 6255, 6261, 6254, 6218, 6249, 6247, 6242, 6243, 6242, 6211, 6256, 6243, 6248, 6258, 6024, 6059, 6053, 6048, 6049, 6048, 6116, 6049, 6066, 6049, 6058, 6064, 6116, 6055, 6053, 6058, 6116, 6059, 6058, 6056, 6077, 6116, 6054, 6049, 6116, 6071, 6049, 6058, 6064, 6116, 6059, 6058, 6055, 6049};

    private static String decode(int i, int i2, int i3) {
        char[] chars = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            chars[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(chars);
    }

    public static AdSessionWrapper create(AdSessionBase adSessionBase) {
        // Any AdSessionBase that is not an AdSession throws ClassCastException here.
        AdSession adSession = (AdSession) adSessionBase;
        AgentBase agent0 = adSession.bridge;

        // An existing wrapper is checked before the finished flag, so that error wins when both
        // hold.
        AdSessionWrapper createdByRef = agent0.sessionWrapper;
        if (createdByRef != null) {
            throw new IllegalStateException(decode(21, 58, 1023));
        }
        boolean finished = adSession.finished;
        if (finished) {
            throw new IllegalStateException(decode(0, 21, 5863));
        }
        AdSessionWrapper createdHere = new AdSessionWrapper(adSession);
        agent0.sessionWrapper = createdHere;
        return createdHere;
    }

    public void signalLoaded() {
        NetworkUtil2.requireNotClosed(session);
        NetworkUtil2.requireSetState(session);
        // Starts the session if it is not active. An exception from startSession is ignored, and
        // the next check decides instead.
        if (!session.isActive()) {
            try {
                session.startSession();
            } catch (Exception exc) {
            }
        }
        // Still inactive, for example because the session is finished: returns without sending and
        // without throwing.
        if (!session.isActive()) {
            return;
        }
        AdSession adSession = session;
        // A second loaded signal throws; the flag is set only after the invoke succeeds.
        if (adSession.loadSent) {
            throw new IllegalStateException(decode(80, 118, 5508));
        }
        JsBridge.invoke(adSession.bridge.getBridge(), decode(58, 80, 7487), new Object[0]);
        adSession.loadSent = true;
    }

    public void signalEnded() {
        NetworkUtil2.requireOpenState(session);
        NetworkUtil2.requireSetState(session);
        AdSession adSession = session;
        // Also throws if sendImpressionEvent already went out, since both use this flag.
        if (adSession.finishSent) {
            throw new IllegalStateException(decode(136, 170, 355));
        }
        JsBridge.invoke(adSession.bridge.getBridge(), decode(118, 136, 8279), new Object[0]);
        adSession.finishSent = true;
    }

    public void sendImpressionEvent(ImpressionEvent impressionEvent) {
        NetworkUtil2.checkNotNull(impressionEvent, decode(170, 192, 303));
        NetworkUtil2.requireOpenState(session);
        NetworkUtil2.requireSetState(session);
        JSONObject jSONObject = new JSONObject();
        AdSession adSession = session;
        try {
            // detail is put only when hasDetail is true. On a JSONException the event is logged
            // and still sent with the keys put so far.
            jSONObject.put(decode(192, 201, 1149), impressionEvent.hasDetail);
            if (impressionEvent.hasDetail) {
                jSONObject.put(decode(201, 211, 7559), impressionEvent.detail);
            }
            jSONObject.put(decode(211, 219, 4843), impressionEvent.property);
            jSONObject.put(decode(219, 227, 8928), impressionEvent.attribute);
        } catch (JSONException e2) {
            AdSessionLogger.log(decode(227, 253, 9051), e2);
        }
        // The same event as signalEnded's, with properties: one flag for both, so it goes out once.
        if (adSession.finishSent) {
            throw new IllegalStateException(decode(271, 305, 6084));
        }
        JsBridge.invoke(adSession.bridge.getBridge(), decode(253, 271, 6150), new Object[]{jSONObject});
        // Set after the invoke, so a failing invoke leaves the event sendable again.
        adSession.finishSent = true;
    }

    public AdSessionWrapper(AdSession adSession) {
        this.session = adSession;
    }
}
