package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class AppDeviceInfoHandler {
    /**
     * Read and written by AppDeviceInfoParser.
     */
    @KsJson
    public static class AppDeviceInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String osVersion;
        public int osType;
        public String deviceId;
        public int screenWidth;
        public int screenHeight;
        public String appVersion;
        public String appName;
        public String appId;
        public String sdkVersion;
        public String systemVersion;
        public String model;
        public String deviceBrand;
        public int deviceType;
        public String language;
        public int networkType;
        public String networkName;
        public String carrier;
        public int totalMemory;
        public int freeMemory;
        public int totalStorage;
        public int freeStorage;
    }
}
