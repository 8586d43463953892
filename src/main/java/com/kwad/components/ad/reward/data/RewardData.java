package com.kwad.components.ad.reward.data;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by RewardDataConverter.
 */
@KsJson
public class RewardData extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long durationMs;
    public int count;
}
