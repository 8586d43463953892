package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/** Calls a function of the session script in its web view, on the main thread; arguments go as JSON values. */
public class JsBridge {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String script(String function, Object[] args) {
        StringBuilder call = new StringBuilder("javascript: if(window.adSessionBridge!==undefined){adSessionBridge.");
        call.append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(',');
            }
            Object arg = args[i];
            if (arg instanceof JSONObject || arg instanceof Number || arg instanceof Boolean) {
                call.append(arg);
            } else {
                call.append(JSONObject.quote(String.valueOf(arg)));
            }
        }
        return call.append(")}").toString();
    }

    public static void invoke(WebView webView, String function, Object[] args) {
        if (webView == null) {
            return;
        }
        String js = script(function, args);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(js);
        } else {
            MAIN.post(() -> webView.loadUrl(js));
        }
    }
}
