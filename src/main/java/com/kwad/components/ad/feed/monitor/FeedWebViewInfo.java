package com.kwad.components.ad.feed.monitor;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by FeedWebViewInfoConverter.
 */
@KsJson
public class FeedWebViewInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String event;
    public String url;
    public String sceneId;
    public long durationMs;
}
