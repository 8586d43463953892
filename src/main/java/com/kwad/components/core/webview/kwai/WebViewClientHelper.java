package com.kwad.components.core.webview.kwai;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwad.components.cache.H5PreloadManager;
import com.kwad.components.core.webview.KsAdWebView;
import com.kwad.sdk.core.report.ReportDuration;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The client of a KsAdWebView: it tells the listeners of the view's client config when a page
 * starts, shows its first content, finishes or fails, and serves the page's resources from the
 * offline H5 packages (H5PreloadManager) when they are there.
 */
public class WebViewClientHelper extends WebViewClient {
    private final KsAdWebView mWebView;
    private volatile String mPageUrl;

    public WebViewClientHelper(KsAdWebView webView) {
        mWebView = webView;
    }

    private ClientConfig config() {
        return mWebView != null ? mWebView.getClientConfig() : null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mPageUrl = url;
        ClientConfig config = config();
        if (config == null) {
            return;
        }
        if (config.webListener != null) {
            config.webListener.onPageStarted();
        }
        if (config.webLoadListener != null) {
            config.webLoadListener.onLoadStart();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null && request.getUrl() != null) {
            WebResourceResponse cached = H5PreloadManager.getInstance()
                    .shouldInterceptRequest(request.getUrl().toString(), mPageUrl);
            if (cached != null) {
                return cached;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        ClientConfig config = config();
        if (config != null && config.pageLoadListener != null) {
            config.pageLoadListener.onPageReady();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebView != null) {
            mWebView.onLoadFinished();
        }
        ClientConfig config = config();
        if (config == null) {
            return;
        }
        if (config.webListener != null) {
            config.webListener.onPageFinished();
        }
        if (config.pageLoadListener != null) {
            config.pageLoadListener.onSuccess();
        }
        if (config.webLoadListener != null) {
            config.webLoadListener.onLoadFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ClientConfig config = config();
        if (config == null) {
            return;
        }
        if (config.webListener != null) {
            config.webListener.onError(errorCode, description, failingUrl);
        }
        if (config.webLoadListener != null) {
            config.webLoadListener.onLoadError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only the main page's failure counts; a failed image or script leaves the page shown.
        if (request != null && request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                    String.valueOf(request.getUrl()));
        }
    }

    /**
     * How a KsAdWebView behaves for one page, and who hears of it. Each setter returns the config.
     */
    public static class ClientConfig {
        private boolean scrollEnabled = true;
        private boolean selectionEnabled = true;
        private ReportDuration.ReportInfo reportInfo;
        private AdTemplate adTemplate;
        private KsAdWebView.PageLoadListener pageLoadListener;
        private KsAdWebView.WebListener webListener;
        private KsAdWebView.WebLoadListener webLoadListener;

        public ClientConfig setScrollEnabled(boolean enabled) {
            scrollEnabled = enabled;
            return this;
        }

        public ClientConfig setSelectionEnabled(boolean enabled) {
            selectionEnabled = enabled;
            return this;
        }

        public ClientConfig setReportInfo(ReportDuration.ReportInfo info) {
            reportInfo = info;
            return this;
        }

        public ClientConfig setAdTemplate(AdTemplate template) {
            adTemplate = template;
            return this;
        }

        public ClientConfig setPageLoadListener(KsAdWebView.PageLoadListener listener) {
            pageLoadListener = listener;
            return this;
        }

        public ClientConfig setWebListener(KsAdWebView.WebListener listener) {
            webListener = listener;
            return this;
        }

        public ClientConfig setWebLoadListener(KsAdWebView.WebLoadListener listener) {
            webLoadListener = listener;
            return this;
        }

        public boolean isScrollEnabled() {
            return scrollEnabled;
        }

        public boolean isSelectionEnabled() {
            return selectionEnabled;
        }

        public ReportDuration.ReportInfo getReportInfo() {
            return reportInfo;
        }

        public AdTemplate getAdTemplate() {
            return adTemplate;
        }
    }
}
