package com.kwad.sdk.core.request.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by AdRequestItemParser.
 */
@KsJson
public class TaskStat extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int adStyle;
    public int taskType;
    public int count;
    public long timestamp;
}
