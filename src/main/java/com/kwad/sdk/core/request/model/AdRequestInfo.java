package com.kwad.sdk.core.request.model;

import com.calralin.json.annotation.KsJson;

import org.json.JSONArray;

/**
 * Read and written by RequestModelJsonParser.
 */
@KsJson
public class AdRequestInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String sdkVersion;
    public String appPackage;
    public String appName;
    public String appVersionName;
    public String deviceId;
    public String imei;
    public String oaid;
    public String ua;
    public int osType;
    public int osVersionCode;
    public String model;
    public String brand;
    public int screenWidth;
    public int screenHeight;
    public int density;
    public int dpi;
    public String language;
    public String timezone;
    public String networkType;
    public int carrier;
    public String ip;
    public String userAgent;
    public String mac;
    public String androidId;
    public JSONArray extraArray;
    public String sessionId;
    public int pageType;
    public String callbackKey;
    public String pageUrl;
    public String referrer;
    public long timestamp;
    public String extraInfo;
    public String traceId;
}
