package com.huawei.hms.ads.jsb;

/** A web view that is not an android.webkit.WebView. */
public interface IWebView {
    String getUrl();
}
