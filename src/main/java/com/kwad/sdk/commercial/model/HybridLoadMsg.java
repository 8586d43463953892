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

    public HybridLoadMsg setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public HybridLoadMsg setH5Version(String h5Version) {
        this.h5Version = h5Version;
        return this;
    }

    public HybridLoadMsg setLoadType(int loadType) {
        this.loadType = loadType;
        return this;
    }

    public HybridLoadMsg setState(int state) {
        this.state = state;
        return this;
    }

    public HybridLoadMsg setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
        return this;
    }

    public HybridLoadMsg setFailState(int failState) {
        this.failState = failState;
        return this;
    }

    public HybridLoadMsg setInterval(String interval) {
        this.interval = interval;
        return this;
    }

    public HybridLoadMsg setFailReason(String failReason) {
        this.failReason = failReason;
        return this;
    }

    public HybridLoadMsg setUrl(String url) {
        this.url = url;
        return this;
    }
}
