package app.agent;

import android.webkit.WebView;

/** The script side of a session: its web view, its state and when it last changed (System.nanoTime). */
public abstract class AgentBase {

    public enum AgentState {
        INITIAL, PENDING, LOADED
    }

    public AgentState state = AgentState.INITIAL;
    public long lastTime;

    public abstract WebView getWebView();
}
