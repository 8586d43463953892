package com.kwad.sdk.core.report;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ReportInfoJsonConverter.
 */
@KsJson
public class ReportInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String data;
}
