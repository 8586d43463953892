package com.kwad.components.ad.reward.monitor;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by RewardMonitorInfoConverter.
 */
@KsJson
public class RewardMonitorInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int loadType;
    public int loadStatus;
    public int adCount;
    public long loadDataDuration;
    public long downloadDuration;
    public long totalDuration;
    public int downloadType;
    public long downloadSize;
    public int errorCode;
    public String errorMsg;
    public long creativeId;
    public String videoUrl;
    public long videoDuration;
    public long dataLoadInterval;
    public long dataDownloadInterval;
    public long renderDuration;
    public long currentDuration;
    public int pageStatus;
    public int rewardType;
    public int taskType;
    public int taskStep;
    public long posId;
}
