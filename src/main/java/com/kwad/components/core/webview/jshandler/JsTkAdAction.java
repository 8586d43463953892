package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

import org.json.JSONObject;

/**
 * An ad action from a template (its action type): reported on the page's ad; the answer carries
 * the app download's status.
 */
public class JsTkAdAction implements JsHandler {
    private final JsBridgeContext mBridgeContext;
    private final ApkDownloadHelper mDownloadHelper;

    public JsTkAdAction(JsBridgeContext bridgeContext, ApkDownloadHelper downloadHelper) {
        mBridgeContext = bridgeContext;
        mDownloadHelper = downloadHelper;
    }

    @Override
    public String getKey() {
        return "adAction";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        JsCallbackParams action = JsParams.parse(new JsCallbackParams(), params);
        if (mBridgeContext != null && mBridgeContext.getAdTemplate() != null) {
            ReportHelper.reportAction(mBridgeContext.getAdTemplate(), action.actionType);
        }
        if (callback != null) {
            ActionResult result = new ActionResult();
            result.downloadStatus = mDownloadHelper != null ? mDownloadHelper.getDownloadStatus() : 0;
            callback.onSuccess(result);
        }
    }

    @Override
    public void onDestroy() {
    }

    public static final class ActionResult extends AdResponseModel {
        public int downloadStatus;

        @Override
        public void afterToJson(JSONObject json) {
            try {
                json.put("downloadStatus", downloadStatus);
            } catch (Exception ignored) {
            }
        }
    }
}
