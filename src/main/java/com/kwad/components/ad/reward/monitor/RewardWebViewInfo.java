package com.kwad.components.ad.reward.monitor;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by RewardWebViewInfoConverter.
 */
@KsJson
public class RewardWebViewInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String event;
    public int status;
    public String url;
    public String source;
    public String sceneId;
    public String pageType;
    public long durationMs;
}
