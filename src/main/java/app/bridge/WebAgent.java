package app.bridge;

import android.webkit.WebView;

import java.util.Map;

/** The bridge of a web ad: a page made of the given script resources, then the data. */
public class WebAgent extends AgentBase {
    public final Map<String, String> resources;
    public final String data;

    public WebAgent(Map<String, String> resources, String data) {
        this.resources = resources;
        this.data = data;
    }

    @Override
    protected void load(WebView webView) {
        StringBuilder page = new StringBuilder("<html>");
        for (String url : resources.keySet()) {
            page.append("<script src=\"").append(url).append("\"></script>");
        }
        page.append(data == null ? "" : data).append("</html>");
        webView.loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);
    }
}
