package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.bridge.kwai.WebCardClickListener;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * A click inside a rendered template: reported as a click on the page's ad and handed to the
 * host's click listener.
 */
public class JsTkRenderHandler implements JsHandler {
    private final JsBridgeContext mBridgeContext;
    private final ApkDownloadHelper mDownloadHelper;
    private WebCardClickListener mClickListener;

    public JsTkRenderHandler(JsBridgeContext bridgeContext, ApkDownloadHelper downloadHelper, WebCardClickListener clickListener) {
        mBridgeContext = bridgeContext;
        mDownloadHelper = downloadHelper;
        mClickListener = clickListener;
    }

    @Override
    public String getKey() {
        return "clickAction";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        JsCallbackParams callbackParams = JsParams.parse(new JsCallbackParams(), params);
        if (mBridgeContext != null && mBridgeContext.getAdTemplate() != null) {
            ReportHelper.reportAdClick(mBridgeContext.getAdTemplate(), callbackParams.actionType);
        }
        if (mClickListener != null) {
            mClickListener.onAdClicked(callbackParams);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public ApkDownloadHelper getDownloadHelper() {
        return mDownloadHelper;
    }

    @Override
    public void onDestroy() {
        mClickListener = null;
    }
}
