package com.kwad.sdk.core.network;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by NetworkStatJsonConverter.
 * The converter writes the time, count and text fields and result; the request fields below them are set by ApiReportTracker and are not written.
 */
@KsJson
public class ReportInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long time1;
    public long time2;
    public long time3;
    public int count1;
    public long time4;
    public long time5;
    public long time6;
    public long time7;
    public long time8;
    public long time9;
    public long time10;
    public long time11;
    public long time12;
    public long time13;
    public long time14;
    public long time15;
    public long time16;
    public int count2;
    public String text1;
    public int count3;
    public int result;
    public long time17;
    public String text2;
    public int count4;
    public int count5;
    public int count6;
    public int count7;
    public long requestId;
    public long startTime;
    public long elapsedTime;
    public long preparedTime;
    public long spanTime;
    public long responseTime;
    public long waitTime;
    public long transferTime;
    public long idleTime;
    public String url;
    public String host;
    public int httpCode;
    public int errorType;
    public String errorMsg;
    public String remoteIp;
    public String clientIp;
    public String carrier;
    public int ipDirectType;
    public int ipDirectUsed;
    public int directIpLatency;
    public int directIpSuccessCount;
    public int directIpFailCount;
}
