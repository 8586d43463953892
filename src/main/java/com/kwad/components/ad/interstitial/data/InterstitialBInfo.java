package com.kwad.components.ad.interstitial.data;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by InterstitialBInfoParser.
 */
@KsJson
public class InterstitialBInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long longValue;
    public int intValue;
}
