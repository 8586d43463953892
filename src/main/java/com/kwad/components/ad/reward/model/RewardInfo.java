package com.kwad.components.ad.reward.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by RewardInfoJsonParser.
 */
@KsJson
public class RewardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long duration;
    public int count;
}
