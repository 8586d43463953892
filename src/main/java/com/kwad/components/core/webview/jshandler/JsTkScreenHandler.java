package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

import org.json.JSONObject;

/**
 * Tells a page the screen orientation of its host (0 landscape, 1 portrait).
 */
public class JsTkScreenHandler implements JsHandler {
    private final JsBridgeContext mBridgeContext;

    public JsTkScreenHandler(JsBridgeContext bridgeContext) {
        mBridgeContext = bridgeContext;
    }

    @Override
    public String getKey() {
        return "getScreenOrientation";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        ScreenInfo info = new ScreenInfo();
        info.orientation = mBridgeContext != null ? mBridgeContext.mScreenOrientation : 1;
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    @Override
    public void onDestroy() {
    }

    public static final class ScreenInfo extends AdResponseModel {
        public int orientation;

        @Override
        public void afterToJson(JSONObject json) {
            try {
                json.put("orientation", orientation);
            } catch (Exception ignored) {
            }
        }
    }
}
