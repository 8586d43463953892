package com.kwad.sdk.core.report;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class ReportHelper {
    /**
     * Read and written by ReportResultInfoJsonConverter.
     */
    @KsJson
    public static class ReportResultInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int code;
        public String msg;
    }
}
