package com.kwad.components.ad.reward;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.components.ad.endcard.EndCardController;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.components.core.webview.WebJsInterface;
import com.kwad.components.core.webview.jshandler.JsBridgeHandler;
import com.kwad.components.core.webview.jshandler.JsHandlerRegistry;
import com.kwad.components.core.webview.kwai.WebViewClientHelper;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.jsbridge.kwai.JsCallbackAdapter;

import org.json.JSONObject;

import java.util.List;

/**
 * The reward page's aggregation end card: a web card over the page's ad and the ads loaded for
 * it. The card's page is the ad's middle card template; its convert calls go to the JS
 * interaction listener, and the card counts as ready once its page shows its first content.
 */
public class EndCardHandler {
    private final List<AdTemplate> adTemplates;
    private int endCardMode;
    private JsCallbackAdapter jsInteractionListener;
    private EndCardController.PageReadyListener pageReadyListener;
    private KsAdWebView webView;
    private WebJsInterface jsInterface;
    private boolean pageReady;
    private boolean finished;

    public EndCardHandler(List<AdTemplate> adTemplates, JSONObject reportExtData, JsHandlerRegistry.WebCardListener cardListener) {
        // The card's logs and skips reach the page's web card listeners through JsHandlerRegistry.
        this.adTemplates = adTemplates;
    }

    public void setEndCardMode(int endCardMode) {
        this.endCardMode = endCardMode;
    }

    public void setJsInteractionListener(JsCallbackAdapter listener) {
        jsInteractionListener = listener;
    }

    public void setPageReadyListener(EndCardController.PageReadyListener listener) {
        pageReadyListener = listener;
    }

    public void bindView(FrameLayout container, AdBaseFrameLayout rootContainer, AdTemplate adTemplate,
                         ApkDownloadHelper downloadHelper, int screenOrientation) {
        webView = new KsAdWebView(container.getContext());
        webView.setClientConfig(new WebViewClientHelper.ClientConfig().setAdTemplate(adTemplate)
                .setPageLoadListener(new KsAdWebView.PageLoadListener() {
                    @Override
                    public void onPageReady() {
                        pageReady = true;
                        if (pageReadyListener != null) {
                            pageReadyListener.onPageReady();
                        }
                    }

                    @Override
                    public void onSuccess() {
                    }
                }));
        container.removeAllViews();
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        JsBridgeContext bridgeContext = new JsBridgeContext();
        bridgeContext.setAdTemplateList(adTemplates);
        bridgeContext.mAdBaseFrameLayout = rootContainer;
        bridgeContext.mWebCardContainer = container;
        bridgeContext.mWebView = webView;
        bridgeContext.mScreenOrientation = screenOrientation;
        jsInterface = new WebJsInterface(webView);
        jsInterface.registerHandler(new JsBridgeHandler(bridgeContext, downloadHelper, jsInteractionListener));
        webView.addJavascriptInterface(jsInterface, PlayableController.JS_INTERFACE_NAME);
        String url = getTemplateUrl(adTemplate);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** The URL of the ad's middle card template, or null when the ad names none. */
    private static String getTemplateUrl(AdTemplate adTemplate) {
        AdMatrixInfo matrixInfo = AdFlagHelper.getAdMatrixInfo(adTemplate);
        if (matrixInfo == null || matrixInfo.adDataV2 == null || matrixInfo.adDataV2.middleTKCardInfo == null
                || matrixInfo.styles == null) {
            return null;
        }
        String templateId = matrixInfo.adDataV2.middleTKCardInfo.templateId;
        for (AdMatrixInfo.MatrixTemplate template : matrixInfo.styles.templateList) {
            if (template != null && TextUtils.equals(templateId, template.templateId)) {
                return template.templateUrl;
            }
        }
        return null;
    }

    public boolean isEndCardReady() {
        return pageReady && !finished;
    }

    /** The card has been shown its time and collapsed. */
    public void onFinish() {
        finished = true;
    }

    public void release() {
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        pageReady = false;
    }
}
