package com.kwad.components.ad.reward.callback;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by RewardInfoJsonParser2.
 */
@KsJson
public class RewardInfoModel extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int rewardType;
    public int rewardCount;
}
