/*
 * Reads the current URL of a WebView or an IWebView, doing the read on the main thread while the
 * caller waits at most one second. getUrl first returns the url field if it is non-null. Otherwise
 * it wraps the view in a UrlCallable inside a FutureTask, passes that to submitOnMainThread and
 * blocks on the Future. Exceptions and timeouts are logged through JsBridgeLog and give null. The
 * two overloads of fetchUrl and getUrl differ only in the view type and their decoded log strings,
 * and only getUrl(WebView) logs a debug line before fetching.
 */
package com.huawei.hms.ads.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.activity.StringBuilderStart;

import com.huawei.hms.ads.jsb.IWebView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The type Web url resolver.
 */
public class WebUrlResolver {
    private static short[] ENCODED = {1702, 1691, 1664, 1670, 1683, 1687, 1674, 1676, 1677, 1731, 1684, 1674, 1679, 1679,
            1731, 1684, 1666, 1674, 1687, 1674, 1677, 1668, 1753, 1731, 7980, 7985, 7978, 7980, 7993, 7997, 7968, 7974,
            7975, 8041, 7974, 7995, 8041, 7997, 7968, 7972, 7980, 7974, 7996, 7997, 8041, 7998, 7969, 7968, 7973, 7980,
            8041, 7998, 7976, 7968, 7997, 7968, 7975, 7982, 8041, 7983, 7974, 7995, 8041, 7996, 7995, 7973, 5536, 5533,
            5510, 5504, 5525, 5521, 5516, 5514, 5515, 5573, 5522, 5516, 5513, 5513, 5573, 5522, 5508, 5516, 5521, 5516,
            5515, 5506, 5599, 5573, 1221, 1240, 1219, 1221, 1232, 1236, 1225, 1231, 1230, 1152, 1231, 1234, 1152, 1236,
            1225, 1229, 1221, 1231, 1237, 1236, 1152, 1239, 1224, 1225, 1228, 1221, 1152, 1239, 1217, 1225, 1236, 1225,
            1230, 1223, 1152, 1222, 1231, 1234, 1152, 1237, 1234, 1228, 2398, 2376, 2382, 2392, 2399, 2372, 2393, 2388,
            2408, 2389, 2393, 2430, 2376, 2393, 2411, 2399, 2380, 2368, 2376, 2424, 2399, 2369, 2317, 2372, 2398, 2317,
            2371, 2392, 2369, 2369, 2317, 2305, 2378, 2376, 2393, 2317, 2392, 2399, 2369, 2317, 2379, 2399, 2370, 2368,
            2317, 2371, 2380, 2393, 2372, 2395, 2376};
    /**
     * Read once into a local in getUrl, so the null test and the return see the same value even if
     * another thread writes it in between.
     */
    private volatile String url;

    // Rebuilds a string from a range of ENCODED, XOR-ing each char with the key.
    private static String decode(int start, int end, int key) {
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(cs);
    }

    private static Future<String> submitOnMainThread(FutureTask futureTask) {
        // On the main thread the task runs inline. Posting it and then blocking in get would hold
        // up the very thread that must run it, until the timeout.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            futureTask.run();
        } else {
            // From any other thread the task is queued on the main Looper, and the caller then
            // waits on the returned Future.
            new Handler(Looper.getMainLooper()).post(futureTask);
        }
        return futureTask;
    }

    /**
     * Run on main thread.
     *
     * @param task the task
     */
    public static void runOnMainThread(Runnable task) {
        // Uses the same inline-or-post choice as submitOnMainThread but returns no result.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private static String fetchUrl(WebView webView) {
        Future<String> future;
        FutureTask<String> futureTask = new FutureTask<>(new UrlCallable(webView));
        try {
            future = submitOnMainThread(futureTask);
            // If the main thread is busy for more than one second, TimeoutException goes to the
            // catch and null is returned. The posted task stays queued and may still run later.
            return future.get(1, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            // Logs a decoded prefix followed by the exception message, then a second decoded line.
            JsBridgeLog.warn(StringBuilderStart.of(decode(0, 24, 1763)).append(e.getMessage()).toString());
            JsBridgeLog.warn(decode(24, 66, 8009));
            return null;
        }
    }

    private static String fetchUrl(IWebView iWebView) {
        Future<String> future;
        // Mirrors the WebView overload; only the wrapped view type and the decoded log strings
        // differ.
        FutureTask<String> futureTask = new FutureTask<>(new UrlCallable(iWebView));
        try {
            future = submitOnMainThread(futureTask);
            return future.get(1, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            JsBridgeLog.warn(StringBuilderStart.of(decode(66, 90, 5605)).append(e.getMessage()).toString());
            JsBridgeLog.warn(decode(90, 132, 1184));
            return null;
        }
    }

    /**
     * Gets url.
     *
     * @param webView the web view
     * @return the url
     */
    public String getUrl(WebView webView) {
        if (webView == null) {
            return null;
        }
        String cachedUrl = this.url;
        if (cachedUrl != null) {
            return cachedUrl;
        }
        // Only this overload logs before fetching.
        JsBridgeLog.debug(decode(132, 183, 2349));
        return fetchUrl(webView);
    }

    /**
     * Gets url.
     *
     * @param iWebView the i webview
     * @return the url
     */
    public String getUrl(IWebView iWebView) {
        if (iWebView == null) {
            return null;
        }
        String cachedUrl = this.url;
        if (cachedUrl != null) {
            return cachedUrl;
        }
        return fetchUrl(iWebView);
    }

    /**
     * The type Url callable.
     */
    public static class UrlCallable implements Callable {
        private WebView webView;
        private IWebView webViewInterface;
        /**
         * Selects which field readUrl uses. Only the IWebView constructor sets it, so a
         * UrlCallable built from a WebView leaves it false.
         */
        private boolean usesInterface;

        /**
         * Instantiates a new Url callable.
         *
         * @param webView the web view
         */
        public UrlCallable(WebView webView) {
            this.webView = webView;
        }

        /**
         * Instantiates a new Url callable.
         *
         * @param webView the web view
         */
        public UrlCallable(IWebView webView) {
            this.usesInterface = true;
            this.webViewInterface = webView;
        }

        /**
         * read the url
         *
         * @return string string
         */
        public String readUrl() {
            // A null view of the chosen kind gives null rather than an exception; getUrl already
            // rejects null views, so this only matters when UrlCallable is used directly.
            if (usesInterface) {
                if (webViewInterface != null) {
                    return webViewInterface.getUrl();
                }
            } else if (webView != null) {
                return webView.getUrl();
            }
            return null;
        }

        @Override
        public Object call() {
            return readUrl();
        }
    }
}
