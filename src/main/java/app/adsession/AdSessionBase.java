package app.adsession;

import android.view.View;

import app.bridge.AgentBase;

/** An ad measurement session: the ad view, views that may cover it, start, finish and errors. */
public abstract class AdSessionBase {

    public abstract void startSession();

    public abstract void finishSession();

    public abstract void setAdView(View view);

    public abstract void registerObstruction(View view, LoadMoreOwner purpose, String detailedReason);

    public abstract void removeObstruction(View view);

    public abstract void clearObstructions();

    public abstract void reportError(ErrorData errorType, String errorDescription);

    public abstract String getSessionId();

    public abstract AgentBase getBridge();

    /** A session on the given settings and context. */
    public static AdSessionBase createAdSession(SessionConfig config, SessionContext context) {
        return new AdSession(config, context);
    }
}
