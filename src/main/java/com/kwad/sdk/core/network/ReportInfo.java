package com.kwad.sdk.core.network;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by NetworkStatJsonConverter.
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
}
