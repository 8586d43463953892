package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.bridge.kwai.WebCardClickListener;
import com.kwad.sdk.core.webview.jsbridge.kwai.JsCallbackAdapter;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's convert call (a click on its ad): the params are read and handed to the page's
 * adapter or click listener, then the call is acknowledged.
 */
public class JsBridgeHandler implements JsHandler {
    private final JsBridgeContext mBridgeContext;
    private final List<ApkDownloadHelper> mDownloadHelpers = new ArrayList<>();
    private JsCallbackAdapter mAdapter;
    private WebCardClickListener mClickListener;

    public JsBridgeHandler(JsBridgeContext bridgeContext, ApkDownloadHelper downloadHelper, JsCallbackAdapter adapter) {
        mBridgeContext = bridgeContext;
        if (downloadHelper != null) {
            mDownloadHelpers.add(downloadHelper);
        }
        mAdapter = adapter;
    }

    public JsBridgeHandler(JsBridgeContext bridgeContext, List<? extends ApkDownloadHelper> downloadHelpers, WebCardClickListener clickListener) {
        mBridgeContext = bridgeContext;
        if (downloadHelpers != null) {
            mDownloadHelpers.addAll(downloadHelpers);
        }
        mClickListener = clickListener;
    }

    @Override
    public String getKey() {
        return "convert";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        JsCallbackParams callbackParams = JsParams.parse(new JsCallbackParams(), params);
        if (mAdapter != null) {
            mAdapter.call(callbackParams);
        }
        if (mClickListener != null) {
            mClickListener.onAdClicked(callbackParams);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public JsBridgeContext getBridgeContext() {
        return mBridgeContext;
    }

    @Override
    public void onDestroy() {
        mAdapter = null;
        mClickListener = null;
    }

    /**
     * Read and written by JsBridgeParamsParser.
     */
    @KsJson
    public static class Params extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int value;
    }
}
