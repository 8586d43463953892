package com.kwad.sdk.core.network;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by RequestErrorInfoParser.
 * remoteIp and ipDirectUsed are set by ApiReportTracker and are not written.
 */
@KsJson
public class ReportData extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String url;
    public String host;
    public int httpCode;
    public String errorMsg;
    public String errorDetail;
    public int errorCode;
    public String remoteIp;
    public int ipDirectUsed;
}
