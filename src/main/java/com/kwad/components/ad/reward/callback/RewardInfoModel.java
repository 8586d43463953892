package com.kwad.components.ad.reward.callback;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by RewardInfoJsonParser2.
 */
@KsJson
public class RewardInfoModel extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int rewardType;
    public int status;

    public static final int STATUS_NONE = 0;
    public static final int STATUS_VERIFIED = 1;

    public RewardInfoModel() {
    }

    public RewardInfoModel(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getType() {
        return rewardType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
