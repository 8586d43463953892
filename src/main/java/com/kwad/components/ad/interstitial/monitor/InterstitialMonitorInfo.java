package com.kwad.components.ad.interstitial.monitor;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by InterstitialMonitorInfoParser.
 */
@KsJson
public class InterstitialMonitorInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int status;
    public int type;
    public long loadDataTime;
    public long renderDuration;
    public int renderType;
    public int expectedRenderType;
    public int materialType;
    public long downloadDuration;
    public int downloadType;
    public long downloadSize;
    public int errorCode;
    public String errorMsg;
    public long creativeId;
    public String videoUrl;
    public long videoDuration;
    public long posId;
}
