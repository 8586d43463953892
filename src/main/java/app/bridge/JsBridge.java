package app.bridge;

import android.webkit.WebView;

/** Calls a function of the session script with one text argument. */
public class JsBridge {
    public static void callFunction(WebView webView, String function, String argument) {
        app.tracking.JsBridge.invoke(webView, function, new Object[]{argument});
    }
}
