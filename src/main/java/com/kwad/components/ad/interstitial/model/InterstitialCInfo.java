package com.kwad.components.ad.interstitial.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by InterstitialCInfoParser.
 */
@KsJson
public class InterstitialCInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long longValue;
    public int firstIntValue;
    public int secondIntValue;
}
