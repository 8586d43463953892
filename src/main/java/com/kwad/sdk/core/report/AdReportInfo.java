package com.kwad.sdk.core.report;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by AdReportSerializer.
 */
@KsJson
public class AdReportInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public long llsid;
    public long creativeId;
    public int score;
    public int adScene;
    public String source;
}
