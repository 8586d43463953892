package com.kwad.components.ad.reward.apkinfo;

import android.view.View;

import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.components.core.webview.WebJsInterface;
import com.kwad.components.core.webview.jshandler.JsBridgeHandler;
import com.kwad.components.core.webview.kwai.WebViewClientHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.jsbridge.kwai.JsCallbackAdapter;

/**
 * The playable end card's web page: the ad's playable page loaded into the card's web view, its
 * convert calls handed to the adapter. Once the page has loaded it covers the native card.
 */
public class WebCardPresenter {
    private final KsAdWebView webView;
    private final View endCardView;
    private final ApkDownloadHelper downloadHelper;
    private final JsCallbackAdapter adapter;
    private WebJsInterface jsInterface;

    public WebCardPresenter(KsAdWebView webView, View endCardView, ApkDownloadHelper downloadHelper, JsCallbackAdapter adapter) {
        this.webView = webView;
        this.endCardView = endCardView;
        this.downloadHelper = downloadHelper;
        this.adapter = adapter;
    }

    public void bind(AdTemplate adTemplate, AdBaseFrameLayout rootView) {
        if (webView == null) {
            return;
        }
        webView.setClientConfig(new WebViewClientHelper.ClientConfig().setAdTemplate(adTemplate)
                .setPageLoadListener(new KsAdWebView.PageLoadListener() {
                    @Override
                    public void onPageReady() {
                    }

                    @Override
                    public void onSuccess() {
                        webView.setVisibility(View.VISIBLE);
                        if (endCardView != null) {
                            endCardView.setVisibility(View.GONE);
                        }
                    }
                }));
        if (jsInterface != null) {
            jsInterface.destroy();
        }
        JsBridgeContext bridgeContext = new JsBridgeContext();
        bridgeContext.setAdTemplate(adTemplate);
        bridgeContext.mAdBaseFrameLayout = rootView;
        bridgeContext.mWebView = webView;
        jsInterface = new WebJsInterface(webView);
        jsInterface.registerHandler(new JsBridgeHandler(bridgeContext, downloadHelper, adapter));
        webView.addJavascriptInterface(jsInterface, PlayableController.JS_INTERFACE_NAME);
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        webView.loadUrl(adInfo.adConversionInfo.playableUrl);
    }
}
