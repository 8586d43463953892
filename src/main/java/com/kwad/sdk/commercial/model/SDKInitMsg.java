package com.kwad.sdk.commercial.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by SDKInitMsgConverter.
 */
@KsJson
public class SDKInitMsg extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long launchIntervalTime;
    public long totalDurationTime;
    public int initStatus;
    public String errorReason;
    public int initCount;
    public int initProcess;
    public int initThread;
    public int intDynamicSDK;
    public int intBuildNumber;
}
