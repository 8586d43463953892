package com.kwad.components.core.webview.jshandler;

import android.view.View;

import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

import org.json.JSONObject;

/**
 * Tells a page its size in dp: the size of the page's container, which the host's listener may
 * change before the answer goes.
 */
public class JsPageInfo implements JsHandler {
    private final JsBridgeContext mBridgeContext;
    private MenuListener mListener;

    public JsPageInfo(JsBridgeContext bridgeContext) {
        mBridgeContext = bridgeContext;
    }

    public void setListener(MenuListener listener) {
        mListener = listener;
    }

    @Override
    public String getKey() {
        return "getPageInfo";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        MenuCallback info = new MenuCallback();
        View container = mBridgeContext == null ? null
                : mBridgeContext.mWebCardContainer != null ? mBridgeContext.mWebCardContainer : mBridgeContext.mAdContainer;
        if (container != null) {
            float density = container.getResources().getDisplayMetrics().density;
            info.width = (int) (container.getWidth() / density + 0.5f);
            info.height = (int) (container.getHeight() / density + 0.5f);
        }
        if (mListener != null) {
            mListener.onPageInfo(info);
        }
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    @Override
    public void onDestroy() {
        mListener = null;
    }

    /** The page's size in dp. */
    public static final class MenuCallback extends AdResponseModel {
        public int width;
        public int height;

        @Override
        public void afterToJson(JSONObject json) {
            try {
                json.put("width", width);
                json.put("height", height);
            } catch (Exception ignored) {
            }
        }
    }

    public interface MenuListener {
        void onPageInfo(MenuCallback callback);
    }
}
