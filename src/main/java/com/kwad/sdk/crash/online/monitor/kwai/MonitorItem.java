package com.kwad.sdk.crash.online.monitor.kwai;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by MonitorItemConverter.
 */
@KsJson
public class MonitorItem extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String appId;
    public String primaryInfo;
    public String secondaryInfo;
}
