package com.kwad.components.splash.monitor;

import com.calralin.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Read and written by SplashMonitorInfoJsonParser.
 */
@KsJson
public class SplashMonitorInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int status;
    public int type;
    public String preloadId;
    public int errorCode;
    public String errorMsg;
    public int checkStatus;
    public long loadDataTime;
    public long checkDataTime;
    public long loadAndCheckDataTime;
    public long costTime;
    public List<String> ids = new ArrayList<>();
    public int count;
    public long cacheValidTime;
    public long size;
    public String failUrl;
    public long creativeId;
    public int materialType;
    public int totalCount;
    public List<String> creativeIds = new ArrayList<>();
    public List<String> preloadIds = new ArrayList<>();
    public long posId;
}
