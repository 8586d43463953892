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
}
