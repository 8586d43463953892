package app.bridge;

import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

import app.adsession.AdSession;
import app.adsession.AdSessionWrapper;
import app.adsession.SessionContext;
import app.tracking.JsBridge;

/** The session's script bridge: a web view running the measuring script, which the session calls. */
public abstract class AgentBase extends app.agent.AgentBase {

    /** The states the session sets (the agent's states under the session's name). */
    public static final class State {
        public static final AgentState INITIAL = AgentState.INITIAL;

        private State() {
        }
    }

    public AdSessionWrapper sessionWrapper;
    protected WebView webView;

    /** Creates the web view and loads the script into it. */
    public void init() {
        webView = new WebView(Utils.getApp());
        webView.getSettings().setJavaScriptEnabled(true);
        load(webView);
    }

    protected abstract void load(WebView webView);

    public WebView getBridge() {
        return webView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public void setVolume(float volume) {
        JsBridge.invoke(webView, "setDeviceVolume", new Object[]{volume});
    }

    public void start(AdSession session, SessionContext context) {
        JSONObject info = new JSONObject();
        app.view.ScreenJsonUtils.putSafe(info, "adSessionType", context.sessionType.name());
        JsBridge.invoke(webView, "startSession", new Object[]{session.sessionId, info});
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
