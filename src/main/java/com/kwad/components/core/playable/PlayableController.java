package com.kwad.components.core.playable;

import android.view.View;

import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.components.core.webview.WebJsInterface;
import com.kwad.components.core.webview.jshandler.JsTkStatusHandler;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

/**
 * Loads an ad's playable page (its playable URL) into the page's playable web view and shows or
 * hides it. The page is ready once it finished loading with no load error and no failed status
 * from its script. Load events go to the web load listener, the script's status reports to the
 * status callback.
 */
public class PlayableController {
    /** The name the playable page's script (and the reward page's card pages') calls the bridge by. */
    public static final String JS_INTERFACE_NAME = "AdBridge";

    private AdTemplate adTemplate;
    private ApkDownloadHelper apkDownloadHelper;
    private KsAdWebView webView;
    private WebJsInterface jsInterface;
    private KsAdWebView.WebLoadListener webLoadListener;
    private JsTkStatusHandler.StatusCallback tkStatusCallback;
    private long loadTime = -1;
    private boolean pageLoaded;
    private boolean loadFailed;

    /** Finds the playable web view in the page's root. */
    public void bind(AdTemplate adTemplate, AdBaseFrameLayout rootContainer, ApkDownloadHelper apkDownloadHelper) {
        this.adTemplate = adTemplate;
        this.apkDownloadHelper = apkDownloadHelper;
        this.webView = rootContainer == null ? null : (KsAdWebView) rootContainer.findViewById(R.id.ksad_playable_webview);
    }

    public void setWebLoadListener(KsAdWebView.WebLoadListener listener) {
        webLoadListener = listener;
    }

    public void setTkStatusCallback(JsTkStatusHandler.StatusCallback callback) {
        tkStatusCallback = callback;
    }

    /** Starts loading the playable URL; an ad without one loads nothing. */
    public void startLoad() {
        String url = AdInfoHelper.getPlayableUrl(AdTemplateHelper.getAdInfo(adTemplate));
        if (webView == null || url == null || url.trim().isEmpty()) {
            return;
        }
        pageLoaded = false;
        loadFailed = false;
        loadTime = System.currentTimeMillis();
        webView.setClientConfig(webView.getClientConfig().setAdTemplate(adTemplate).setWebLoadListener(new KsAdWebView.WebLoadListener() {
            @Override
            public void onLoadStart() {
                if (webLoadListener != null) {
                    webLoadListener.onLoadStart();
                }
            }

            @Override
            public void onLoadFinished() {
                pageLoaded = !loadFailed;
                if (webLoadListener != null) {
                    webLoadListener.onLoadFinished();
                }
            }

            @Override
            public void onLoadError(int code, String desc, String failingUrl) {
                loadFailed = true;
                pageLoaded = false;
                if (webLoadListener != null) {
                    webLoadListener.onLoadError(code, desc, failingUrl);
                }
            }
        }));
        jsInterface = new WebJsInterface(webView);
        jsInterface.registerHandler(new JsTkStatusHandler(new JsTkStatusHandler.StatusCallback() {
            @Override
            public void onStatusChanged(JsTkStatusHandler.StatusData statusData) {
                if (!statusData.isSuccess()) {
                    loadFailed = true;
                    pageLoaded = false;
                }
                if (tkStatusCallback != null) {
                    tkStatusCallback.onStatusChanged(statusData);
                }
            }
        }, url));
        webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
        webView.loadUrl(url);
    }

    /** The time loading started, or -1 before startLoad. */
    public long getLoadTime() {
        return loadTime;
    }

    public boolean isPlayableReady() {
        return webView != null && pageLoaded;
    }

    public void showPlayable(PlayableSource source) {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePlayable() {
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /** Stops the page and its bridge; the web view stays for hidePlayable. */
    public void unbind() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface(JS_INTERFACE_NAME);
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        pageLoaded = false;
    }
}
