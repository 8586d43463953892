package com.kwad.components.core.playable;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;

/**
 * Loads an ad's playable page (its playable URL) into the page's playable web view and shows or
 * hides it. The page is ready once it finished loading without an error.
 */
public class PlayableController {
    private AdTemplate adTemplate;
    private ApkDownloadHelper apkDownloadHelper;
    private WebView webView;
    private long loadTime = -1;
    private boolean pageLoaded;
    private boolean loadFailed;

    /** Finds the playable web view in the page's root. */
    public void bind(AdTemplate adTemplate, AdBaseFrameLayout rootContainer, ApkDownloadHelper apkDownloadHelper) {
        this.adTemplate = adTemplate;
        this.apkDownloadHelper = apkDownloadHelper;
        this.webView = rootContainer == null ? null : (WebView) rootContainer.findViewById(R.id.ksad_playable_webview);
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
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onLoadStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onLoadFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    onLoadError(error == null ? -1 : error.getErrorCode(),
                            error == null ? null : String.valueOf(error.getDescription()),
                            request == null ? null : String.valueOf(request.getUrl()));
                }
            }
        });
        webView.loadUrl(url);
    }

    protected void onLoadStart() {
    }

    protected void onLoadFinished() {
        if (!loadFailed) {
            pageLoaded = true;
        }
    }

    protected void onLoadError(int code, String description, String url) {
        loadFailed = true;
        pageLoaded = false;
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

    /** Stops the page and lets go of the web view. */
    public void unbind() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(new WebViewClient());
        }
        pageLoaded = false;
    }
}
