package com.kwad.sdk.commercial.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by HybridLoadMsgParser.
 */
@KsJson
public class HybridLoadMsg extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String sceneId;
    public String h5Version;
    public int loadType;
    public int state;
    public String interval;
    public int failState;
    public String failReason;
    public String url;
    public String packageUrl;
}
