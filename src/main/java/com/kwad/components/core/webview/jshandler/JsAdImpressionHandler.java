package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A list page tells which of its ads came into view (by creative id); the listener hears the
 * matching ad. Ids of no ad on the page are ignored.
 */
public class JsAdImpressionHandler implements JsHandler {
    private final List<AdTemplate> mAdTemplates = new ArrayList<>();
    private ImpressionListener mListener;

    public JsAdImpressionHandler(List<AdTemplate> adTemplates) {
        if (adTemplates != null) {
            mAdTemplates.addAll(adTemplates);
        }
    }

    public void setImpressionListener(ImpressionListener listener) {
        mListener = listener;
    }

    @Override
    public String getKey() {
        return "adImpression";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        JsCallbackParams impression = JsParams.parse(new JsCallbackParams(), params);
        for (AdTemplate adTemplate : mAdTemplates) {
            if (AdTemplateHelper.getCreativeId(adTemplate) == impression.creativeId) {
                if (mListener != null) {
                    mListener.onAdImpression(adTemplate, impression.creativeId);
                }
                break;
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mListener = null;
    }

    public interface ImpressionListener {
        void onAdImpression(AdTemplate adTemplate, long creativeId);
    }
}
