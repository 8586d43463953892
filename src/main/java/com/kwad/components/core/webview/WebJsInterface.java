package com.kwad.components.core.webview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.kwai.ErrorResult;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;
import com.kwad.sdk.core.webview.kwai.JsonPayload;
import com.kwad.sdk.core.webview.kwai.UnknownHandler;
import com.kwad.sdk.core.webview.kwai.WrappedResult;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The object a page's script calls: callAdBridge takes a JSON payload naming an action, its data
 * and a callback function; the handler registered under the action answers on the main thread,
 * and its answer is passed to the page's callback function as JSON. An unknown action is answered
 * by UnknownHandler.
 */
public final class WebJsInterface {
    private final Map<String, JsHandler> mHandlers = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final JsHandler mUnknownHandler = new UnknownHandler();
    private KsAdWebView mWebView;
    private volatile boolean mDestroyed;

    public WebJsInterface(KsAdWebView webView) {
        mWebView = webView;
    }

    public void registerHandler(JsHandler handler) {
        if (handler != null && handler.getKey() != null) {
            mHandlers.put(handler.getKey(), handler);
        }
    }

    @JavascriptInterface
    public void callAdBridge(String payloadJson) {
        if (mDestroyed || TextUtils.isEmpty(payloadJson)) {
            return;
        }
        final JsonPayload payload = new JsonPayload();
        try {
            payload.parseJson(new JSONObject(payloadJson));
        } catch (Exception e) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(payload);
            }
        });
    }

    private void dispatch(JsonPayload payload) {
        if (mDestroyed) {
            return;
        }
        JsHandler handler = payload.action != null ? mHandlers.get(payload.action) : null;
        if (handler == null) {
            handler = mUnknownHandler;
        }
        handler.handleJsCall(payload.data, new PageCallback(payload.callbackId));
    }

    /** Handlers are destroyed and dropped; later calls from the page are ignored. */
    public void destroy() {
        mDestroyed = true;
        for (JsHandler handler : mHandlers.values()) {
            handler.onDestroy();
        }
        mHandlers.clear();
        mWebView = null;
    }

    private final class PageCallback implements JsCallback {
        private final String mCallbackId;

        PageCallback(String callbackId) {
            mCallbackId = callbackId;
        }

        @Override
        public void onSuccess(JsonModel result) {
            send(new WrappedResult(result).toJson());
        }

        @Override
        public void onError(int code, String msg) {
            send(new ErrorResult(code, msg).toJson());
        }

        private void send(final JSONObject answer) {
            if (TextUtils.isEmpty(mCallbackId)) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    KsAdWebView webView = mWebView;
                    if (webView == null || mDestroyed) {
                        return;
                    }
                    webView.evaluateJavascript("javascript:" + mCallbackId + "(" + JSONObject.quote(answer.toString()) + ")", null);
                }
            });
        }
    }
}
