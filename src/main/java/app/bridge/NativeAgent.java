package app.bridge;

import android.webkit.WebView;

/** The bridge of a native ad: the measuring script given as text runs in an empty page. */
public class NativeAgent extends AgentBase {
    public final String content;

    public NativeAgent(String content) {
        this.content = content;
    }

    @Override
    protected void load(WebView webView) {
        webView.loadDataWithBaseURL(null, "<html><script>" + (content == null ? "" : content) + "</script></html>", "text/html", "UTF-8", null);
    }
}
