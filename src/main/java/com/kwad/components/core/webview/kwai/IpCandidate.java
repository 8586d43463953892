package com.kwad.components.core.webview.kwai;

import com.kwad.components.core.webview.KsAdWebView;

/**
 * The same client helper under its second name; IpCandidate.ClientConfig is
 * WebViewClientHelper.ClientConfig.
 */
public class IpCandidate extends WebViewClientHelper {
    public IpCandidate(KsAdWebView webView) {
        super(webView);
    }
}
