package com.kwad.components.ad.interstitial.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by InterstitialAInfoParser.
 */
@KsJson
public class InterstitialAInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long longValue;
    public int intValue;
}
