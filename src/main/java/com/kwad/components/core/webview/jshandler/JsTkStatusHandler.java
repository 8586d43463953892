package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * The page tells whether it has rendered: status 1 is success, anything else a failure with the
 * script's error message. The callback hears each report.
 */
public class JsTkStatusHandler implements JsHandler {
    private StatusCallback mCallback;
    private final String mUrl;

    public JsTkStatusHandler(StatusCallback callback) {
        this(callback, null);
    }

    public JsTkStatusHandler(StatusCallback callback, String url) {
        mCallback = callback;
        mUrl = url;
    }

    /** The page the reports come from, when the host gave one. */
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getKey() {
        return "pageStatus";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        StatusData data = JsParams.parse(new StatusData(), params);
        if (mCallback != null) {
            mCallback.onStatusChanged(data);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }

    /**
     * Read and written by JsStatusResultParser.
     */
    @KsJson
    public static class StatusData extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int status;
        public String errorMsg;

        public boolean isSuccess() {
            return status == 1;
        }
    }

    public interface StatusCallback {
        void onStatusChanged(StatusData statusData);
    }
}
