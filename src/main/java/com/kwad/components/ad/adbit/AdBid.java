package com.kwad.components.ad.adbit;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by AdBidJsonParser.
 */
@KsJson
public class AdBid extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long creativeId;
    public long ecpm;
    public int bidEcpm;
    public String winNoticeUrl;
    public String materialId;
}
