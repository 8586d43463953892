/*
 * Tracks one ad session, which owns a bridge agent, a list of friendly obstructions keyed by view,
 * and a weak reference to the ad view. The constructor picks a native or web agent from the
 * context's session type, adds the session to SessionRegistry.sessions and sends the config as
 * JSON through the agent's WebView. startSession adds the session to the active set; the first
 * active session also starts the shared volume tracking. finishSession removes the session; when
 * it takes the active set to empty it tears that tracking down, then destroys the agent. After
 * finishing, the bridge is null, reportError throws and the other mutators return without effect.
 */
package app.adsession;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.bridge.AgentBase;
import app.bridge.NativeAgent;
import app.bridge.WebAgent;
import app.image.NetworkUtil2;
import app.observer.SettingsObserver;
import app.ref.WeakViewRef;
import app.tracking.FriendlyObstruction;
import app.tracking.GlobalState;
import app.tracking.JsBridge;
import app.tracking.MediaVolumeProvider;
import app.tracking.SessionRegistry;
import app.view.ScreenJsonUtils;
import app.volume.VolumeUpdateTask;
import app.volume.VolumeUpdater;

public class AdSession extends AdSessionBase {
    /**
     * One entry per view: registerObstruction skips a view that already has one.
     */
    public final List<FriendlyObstruction> obstructions;
    public final SessionConfig config;
    public final SessionContext context;
    /**
     * Replaced by setAdView; cleared on finish, or when another session claims the same view.
     */
    public WeakViewRef adViewRef;
    /**
     * One-shot flags set by AdSessionWrapper; signalEnded and sendImpressionEvent share
     * finishSent.
     */
    public boolean finishSent, loadSent;
    public final String sessionId;
    /**
     * Set in the constructor and null after finishSession.
     */
    public AgentBase bridge;
    public boolean started;
    public boolean finished;

    /**
     * Character codes read in slices by decode.
     */
    private static short[] encodedStrings = {1283, 1286, 1340, 1392, 1319, 1308, 1392, 1287, 1389, 1392, 1380, 1405, 1280, 1398, 1401, 6100, 6096, 6093, 6095, 6104, 6094, 6094, 6100, 6098, 6099, 6130, 6090, 6099, 6104, 6095, 8119, 8127, 8126, 8115, 8123, 8095, 8108, 8127, 8116, 8110, 8105, 8085, 8109, 8116, 8127, 8104, 8926, 8911, 8920, 8924, 8905, 8916, 8907, 8920, 8937, 8900, 8909, 8920, 5072, 5076, 5065, 5067, 5084, 5066, 5066, 5072, 5078, 5079, 5101, 5056, 5065, 5084, 1210, 1184, 1212, 1215, 1202, 1191, 1206, 1157, 1206, 1185, 1210, 1205, 1210, 1200, 1202, 1191, 1210, 1212, 1213, 1152, 1200, 1185, 1210, 1187, 1191, 1184, 7103, 7096, 7103, 7074, 3069, 3017, 3026, 3038, 3029, 3039, 3031, 3010, 3060, 3033, 3016, 3023, 3017, 3022, 3032, 3023, 3026, 3028, 3029, 2971, 3027, 3034, 3016, 2971, 3039, 3038, 3023, 3034, 3026, 3031, 3038, 3039, 2971, 3017, 3038, 3034, 3016, 3028, 3029, 2971, 3023, 3027, 3034, 3023, 2971, 3032, 3028, 3029, 3023, 3034, 3026, 3029, 3016, 2971, 3032, 3027, 3034, 3017, 3034, 3032, 3023, 3038, 3017, 3016, 2971, 3029, 3028, 3023, 2971, 3026, 3029, 2971, 3040, 3034, 2966, 3009, 3046, 3040, 3066, 2966, 3041, 3046, 3040, 2955, 2966, 2946, 3046, 2971, 3028, 3017, 2971, 3016, 3019, 3034, 3032, 3038, 7854, 7834, 7809, 7821, 7814, 7820, 7812, 7825, 7847, 7818, 7835, 7836, 7834, 7837, 7819, 7836, 7809, 7815, 7814, 7880, 7808, 7817, 7835, 7880, 7820, 7821, 7836, 7817, 7809, 7812, 7821, 7820, 7880, 7834, 7821, 7817, 7835, 7815, 7814, 7880, 7815, 7838, 7821, 7834, 7880, 7901, 7896, 7880, 7819, 7808, 7817, 7834, 7817, 7819, 7836, 7821, 7834, 7835, 7880, 7809, 7814, 7880, 7812, 7821, 7814, 7823, 7836, 7808, 3512, 3468, 3479, 3483, 3472, 3482, 3474, 3463, 3505, 3484, 3469, 3466, 3468, 3467, 3485, 3466, 3479, 3473, 3472, 3550, 3479, 3469, 3550, 3472, 3467, 3474, 3474, 5275, 5292, 5292, 5297, 5292, 5374, 5290, 5287, 5294, 5307, 5374, 5303, 5293, 5374, 5296, 5291, 5298, 5298, 4554, 4578, 4596, 4596, 4582, 4576, 4578, 4519, 4590, 4596, 4519, 4585, 4594, 4587, 4587, 8684, 8699, 8699, 8678, 8699, 3756, 3721, 3774, 3720, 3742, 3742, 3716, 3714, 3715, 3789, 3716, 3742, 3789, 3723, 3716, 3715, 3716, 3742, 3717, 3720, 3721, 4457, 4454, 4449, 4454, 4476, 4455, 4444, 4458, 4476, 4476, 4454, 4448, 4449, 4313, 4348, 4302, 4337, 4349, 4335, 4280, 4337, 4331, 4280, 4342, 4333, 4340, 4340, 7246, 7290, 7265, 7277, 7270, 7276, 7268, 7281, 7239, 7274, 7291, 7292, 7290, 7293, 7275, 7292, 7265, 7271, 7270, 7208, 7265, 7291, 7208, 7270, 7293, 7268, 7268};
    /**
     * Compiled from the first 15 table entries; registerObstruction requires a non-null reason to
     * match it in full.
     */
    public static final Pattern ID_PATTERN = Pattern.compile(decode(0, 15, 1373));

    /**
     * Returns a string of length i2 - i whose k-th char is encodedStrings[i + k] XOR i3, so
     * decode(0, 15, key) gives 15 chars; i2 below i, or a slice past the table end, throws.
     */
    private static String decode(int i, int i2, int i3) {
        char[] chars = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            chars[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(chars);
    }

    @Override
    public void reportError(ErrorData errorType, String errorDescription) {
        // Unlike the obstruction methods, which return quietly once finished, this throws.
        if (finished) {
            throw new IllegalStateException(decode(331, 352, 3821));
        }
        NetworkUtil2.checkNotNull(errorType, decode(293, 311, 5342));
        NetworkUtil2.checkNotEmpty(errorDescription, decode(311, 326, 4487));
        // Sends the error type's value and the description through JsBridge.invoke on the agent's
        // WebView.
        JsBridge.invoke(this.bridge.getBridge(), decode(326, 331, 8585), new Object[]{errorType.value, errorDescription});
    }

    @Override
    public void registerObstruction(View view, LoadMoreOwner friendlyObstructionType, String detailedObstructionReason) {
        if (finished) {
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException(decode(266, 293, 3582));
        }
        // A null reason skips both checks. A non-null reason must have at most 50 chars, so a
        // 51-char reason throws before the pattern is tried.
        if (detailedObstructionReason != null) {
            if (detailedObstructionReason.length() > 50) {
                throw new IllegalArgumentException(decode(198, 266, 7912));
            }
            if (!ID_PATTERN.matcher(detailedObstructionReason).matches()) {
                throw new IllegalArgumentException(decode(102, 198, 3003));
            }
        }
        // On a duplicate view the first entry is kept and its type and reason are not updated.
        if (findObstruction(view) == null) {
            this.obstructions.add(new FriendlyObstruction(view, friendlyObstructionType, detailedObstructionReason));
        }
    }

    @Override
    public void removeObstruction(View view) {
        if (finished) {
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException(decode(379, 406, 7176));
        }
        // Matching is by view identity; for a view that was never registered, nothing changes.
        FriendlyObstruction obstruction = findObstruction(view);
        if (obstruction != null) {
            this.obstructions.remove(obstruction);
        }
    }

    @Override
    public void clearObstructions() {
        if (finished) {
            return;
        }
        this.obstructions.clear();
    }

    /**
     * Adds the session to the list of tracked sessions.
     * <p>
     * Nothing is changed if the session is already started.
     */
    @Override
    public void startSession() {
        if (!started && !finished) {
            started = true;

            SessionRegistry registry = SessionRegistry.instance;
            // Sampled before the add below so it tells whether other sessions were already active;
            // taken after the add it would always be true and global tracking would never start.
            boolean isAlreadyPlaying = registry.hasActiveSessions();
            registry.activeSessions.add(this);

            if (!isAlreadyPlaying) {

                MediaVolumeProvider mediaVolumeProvider = MediaVolumeProvider.getInstance();
                GlobalState globalState = GlobalState.instance;

                // The shared state is switched on only for the first active session; later
                // sessions reuse it.
                globalState.volumeProvider = mediaVolumeProvider;
                globalState.active = true;
                globalState.suspended = false;

                globalState.update();

                VolumeUpdater volumeUpdater = VolumeUpdater.instance;
                volumeUpdater.start();

                // listen for changes in the system settings
                SettingsObserver observer = mediaVolumeProvider.settingsObserver;
                // The current volume is read and dispatched before the observer is registered, so
                // listeners get an initial value rather than waiting for the first settings
                // change.
                observer.currentVolume = observer.readVolume();
                observer.dispatchVolume();
                observer.context.getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, observer);

            }

            // Every starting session, not just the first, gets the current volume before its agent
            // starts.
            float v = MediaVolumeProvider.getInstance().volume;
            bridge.setVolume(v);

            bridge.start(this, context);

        }

    }

    /**
     * Remove the session from the list of tracked sessions.
     */
    @Override
    public void finishSession() {
        if (!finished) {
            // The view is released before the agent is notified; getAdView returns null from here
            // on.
            adViewRef.clear();
            if (!finished) {
                obstructions.clear();
            }
            finished = true;
            // Done before bridge.destroy() and bridge = null below, which leave no WebView to
            // call.
            JsBridge.invoke(bridge.getBridge(), decode(352, 365, 4367), new Object[0]);

            SessionRegistry registry = SessionRegistry.instance;

            // Sampled before removal: teardown runs only when this call takes the active set from
            // non-empty to empty, so finishing a never-started session while others run leaves
            // tracking alone.
            boolean isAlreadyPlaying = registry.hasActiveSessions();

            registry.sessions.remove(this);
            registry.activeSessions.remove(this);

            if (isAlreadyPlaying && !registry.hasActiveSessions()) {
                MediaVolumeProvider provider = MediaVolumeProvider.getInstance();
                VolumeUpdater volumeUpdater = VolumeUpdater.instance;
                Handler hndl = VolumeUpdater.handler;
                // Stops the pending periodic update and drops the handler before the entries are
                // cleared.
                if (hndl != null) {
                    hndl.removeCallbacks(VolumeUpdater.updateRunnable);
                    VolumeUpdater.handler = null;
                }
                volumeUpdater.entries.clear();

                // The VolumeUpdateTask is posted to the main handler rather than run inline.
                VolumeUpdater.mainHandler.post(new VolumeUpdateTask(volumeUpdater));

                GlobalState state = GlobalState.instance;
                state.active = false;
                state.suspended = false;
                state.volumeProvider = null;

                // Undoes the registration made in startSession.
                SettingsObserver observer = provider.settingsObserver;
                observer.context.getContentResolver().unregisterContentObserver(observer);
            }

            bridge.destroy();
            bridge = null;
        }
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setAdView(View view) {
        if (finished) {
            return;
        }
        NetworkUtil2.checkNotNull(view, decode(365, 379, 4248));
        // Setting the same view again returns before the agent reset below.
        if (getAdView() == view) {
            return;
        }
        adViewRef = new WeakViewRef(view);
        AgentBase agent = bridge;
        // A new view restarts the agent's timing and state at INITIAL.
        agent.lastTime = System.nanoTime();
        agent.state = AgentBase.State.INITIAL;
        // Other active sessions that held this view lose it, so among active sessions only this
        // one keeps it.
        Collection<AdSession> collection = SessionRegistry.instance.getActiveSessions();
        if (collection != null && !collection.isEmpty()) {
            for (AdSession adSession : collection) {
                if (adSession != this && adSession.getAdView() == view) {
                    adSession.adViewRef.clear();
                }
            }
        }
    }

    /**
     * Null when no view was set, the reference was cleared, or the view was collected.
     */
    public View getAdView() {
        return adViewRef.get();
    }

    /**
     * True only between startSession and finishSession.
     */
    public boolean isActive() {
        return started && !finished;
    }

    /**
     * Returns the registered #FriendlyObstruction for the provided view.
     *
     * @param view The view for which you want to obtain the corresponding #FriendlyObstruction
     * @return The #FriendlyObstruction corresponding to the provided view.
     */
    public final FriendlyObstruction findObstruction(View view) {
        // Compares by identity and returns the first match, or null.
        for (FriendlyObstruction friendlyObstruction : this.obstructions) {
            if (friendlyObstruction.viewRef.get() == view) {
                return friendlyObstruction;
            }
        }
        return null;
    }

    @Override
    public AgentBase getBridge() {
        return bridge;
    }

    public AdSession(SessionConfig sessionConfig, SessionContext sessionContext) {
        this.bridge = null;
        this.loadSent = false;
        this.finishSent = false;
        this.finished = false;
        this.started = false;
        this.config = sessionConfig;
        this.context = sessionContext;
        this.obstructions = new ArrayList<>();
        // A random UUID string, fixed for the session's lifetime.
        this.sessionId = UUID.randomUUID().toString();
        this.adViewRef = new WeakViewRef(null);

        AdSessionType creativeType = this.context.sessionType;
        // NATIVE and NATIVE_SCRIPT get a NativeAgent built from the content; every other type gets
        // a WebAgent with a read-only view of the resource map.
        if (creativeType == AdSessionType.NATIVE || creativeType == AdSessionType.NATIVE_SCRIPT) {
            this.bridge = new NativeAgent(this.context.content);
        } else {
            this.bridge = new WebAgent(Collections.unmodifiableMap(this.context.resourceMap), this.context.resourceData);
        }

        // init runs before getBridge below asks for the WebView.
        this.bridge.init();
        // add in list
        SessionRegistry registry = SessionRegistry.instance;
        // Listed in sessions only; it joins activeSessions in startSession.
        registry.sessions.add(this);
        WebView webView = this.bridge.getBridge();
        JSONObject jSONObject = new JSONObject();
        // Five config values are put under decoded keys and sent as one JSON argument.
        ScreenJsonUtils.putSafe(jSONObject, decode(15, 30, 6077), sessionConfig.owner);
        ScreenJsonUtils.putSafe(jSONObject, decode(30, 46, 8154), sessionConfig.mediaOwner);
        ScreenJsonUtils.putSafe(jSONObject, decode(46, 58, 8893), sessionConfig.creative);
        ScreenJsonUtils.putSafe(jSONObject, decode(58, 72, 5049), sessionConfig.environment);
        ScreenJsonUtils.putSafe(jSONObject, decode(72, 98, 1235), sessionConfig.nativeVideo);
        JsBridge.invoke(webView, decode(98, 102, 7126), new Object[]{jSONObject});
    }
}
