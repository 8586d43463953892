package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class JsAppInfoHandler {
    /**
     * Read and written by AppInfoJsonParser.
     */
    @KsJson
    public static class AppInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String appName;
        public String packageName;
        public String version;
        public int versionCode;
        public long apkSize;
        public String appDesc;
        public String url;
        public String icon;
        public String privacyUrl;
    }
}
