package com.kwad.sdk.crash.online.monitor.kwai;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by CrashMonitorInfoParser.
 */
@KsJson
public class CrashMonitorConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public CrashMonitorItem crashItem;
}
