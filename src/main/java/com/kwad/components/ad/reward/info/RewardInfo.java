package com.kwad.components.ad.reward.info;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by RewardInfoConverter.
 */
@KsJson
public class RewardInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long durationMs;
    public int count;
}
