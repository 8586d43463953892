package com.kwad.components.ad.splashscreen.monitor;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by SplashWebMonitorInfoParser.
 */
@KsJson
public class SplashWebMonitorInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String event;
    public int status;
    public String url;
    public String sceneId;
    public long durationMs;
}
