package com.kwad.components.cache.kwai;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ReportInfoJson.
 */
@KsJson
public class PageStatus extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String firstHeaderValue;
    public String secondHeaderValue;
    public String detailText;
    public String thirdHeaderValue;
}
