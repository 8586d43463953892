package com.kwad.sdk.commercial.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewLoadMsgJsonParser.
 */
@KsJson
public class WebViewLoadMsg extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String url;
    public int state;
    public String interval;
    public String failReason;
    public String costTime;

    public WebViewLoadMsg setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewLoadMsg setState(int state) {
        this.state = state;
        return this;
    }

    public WebViewLoadMsg setCostTime(String costTime) {
        this.costTime = costTime;
        return this;
    }

    public WebViewLoadMsg setInterval(String interval) {
        this.interval = interval;
        return this;
    }

    public WebViewLoadMsg setFailReason(String failReason) {
        this.failReason = failReason;
        return this;
    }
}
