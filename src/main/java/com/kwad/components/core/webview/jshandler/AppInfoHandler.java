package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class AppInfoHandler {
    /**
     * Read and written by AppInfoJsonConverter.
     */
    @KsJson
    public static class AppInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int type;
        public String appName;
        public String appDescription;
        public String version;
        public int versionCode;
        public int fileSize;
        public String packageName;
        public String url;
        public String landingUrl;
        public String icon;
        public String privacyUrl;
        public String appId;
        public String developer;
        public boolean installed;
        public boolean downloadable;
        public boolean hidden;
    }
}
