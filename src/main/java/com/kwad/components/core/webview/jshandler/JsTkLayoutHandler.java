package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

import org.json.JSONObject;

/**
 * A template asks for its container's height and margins (in dp); the host's callback lays it
 * out.
 */
public class JsTkLayoutHandler implements JsHandler {
    private final JsBridgeContext mBridgeContext;
    private LayoutCallback mCallback;

    public JsTkLayoutHandler(JsBridgeContext bridgeContext, LayoutCallback callback) {
        mBridgeContext = bridgeContext;
        mCallback = callback;
    }

    @Override
    public String getKey() {
        return "updateLayout";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        LayoutParams layoutParams = JsParams.parse(new LayoutParams(), params);
        if (mCallback != null) {
            mCallback.onLayoutChanged(layoutParams);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }

    public static final class LayoutParams extends AdResponseModel {
        public int height;
        public int leftMargin;
        public int rightMargin;
        public int bottomMargin;

        @Override
        public void afterParseJson(JSONObject json) {
            if (json == null) {
                return;
            }
            height = json.optInt("height", height);
            leftMargin = json.optInt("leftMargin", leftMargin);
            rightMargin = json.optInt("rightMargin", rightMargin);
            bottomMargin = json.optInt("bottomMargin", bottomMargin);
        }
    }

    public interface LayoutCallback {
        void onLayoutChanged(LayoutParams params);
    }
}
