package com.kwad.sdk.core.report;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class ReportHelper {
    /**
     * One report: the kind (the method's name), the ad and the values. The report sink keeps them
     * in order; no log server is reached from here.
     */
    public static final class Record {
        public final String kind;
        public final com.kwad.sdk.core.response.model.AdTemplate adTemplate;
        public final Object[] values;

        Record(String kind, com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object[] values) {
            this.kind = kind;
            this.adTemplate = adTemplate;
            this.values = values == null ? new Object[]{null} : values;
        }

        @Override
        public String toString() {
            return kind + java.util.Arrays.toString(values);
        }
    }

    private static final java.util.List<Record> RECORDS = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static java.util.List<Record> getRecords() {
        return RECORDS;
    }

    public static void clearRecords() {
        RECORDS.clear();
    }

    private static void record(String kind, com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        RECORDS.add(new Record(kind, adTemplate, values));
        com.kwad.sdk.core.log.AdLogger.d("ReportHelper", kind);
    }

    public static void report(String event, String value, String tag) {
        record("report", null, event, value, tag);
    }

    public static void report(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("report", adTemplate, values);
    }

    public static void reportAction(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int actionType) {
        record("reportAction", adTemplate, actionType);
    }

    public static void reportActionType(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportActionType", adTemplate, values);
    }

    public static void reportActionWithExt(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int actionType, org.json.JSONObject ext) {
        record("reportActionWithExt", adTemplate, actionType, ext);
    }

    public static void reportActionWithInfo(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportActionWithInfo", adTemplate, values);
    }

    public static void reportAdClick(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportAdClick", adTemplate, values);
    }

    public static void reportClick(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportClick", adTemplate, values);
    }

    public static void reportClose(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportClose", adTemplate, values);
    }

    public static void reportConvert(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int type) {
        record("reportConvert", adTemplate, type);
    }

    public static void reportDialogResume(com.kwad.sdk.core.response.model.AdTemplate adTemplate, org.json.JSONObject ext) {
        record("reportDialogResume", adTemplate, ext);
    }

    public static void reportDialogShow(com.kwad.sdk.core.response.model.AdTemplate adTemplate, org.json.JSONObject ext) {
        record("reportDialogShow", adTemplate, ext);
    }

    public static void reportElementClick(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportElementClick", adTemplate, values);
    }

    public static void reportElementShow(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportElementShow", adTemplate, values);
    }

    public static void reportEvent(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportEvent", adTemplate, values);
    }

    public static void reportFullScreenSkip(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportFullScreenSkip", adTemplate, values);
    }

    public static void reportInteraction(com.kwad.sdk.core.response.model.AdTemplate adTemplate) {
        record("reportInteraction", adTemplate);
    }

    public static void reportJumpResult(com.kwad.sdk.core.response.model.AdTemplate adTemplate, int result, int source) {
        record("reportJumpResult", adTemplate, result, source);
    }

    public static void reportPlaySkip(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportPlaySkip", adTemplate, values);
    }

    public static void reportRewardVerify(com.kwad.sdk.core.response.model.AdTemplate adTemplate) {
        record("reportRewardVerify", adTemplate);
    }

    public static void reportShow(com.kwad.sdk.core.response.model.AdTemplate adTemplate, Object... values) {
        record("reportShow", adTemplate, values);
    }
    /**
     * Read and written by ReportResultInfoJsonConverter.
     */
    @KsJson
    public static class ReportResultInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int code;
        public String msg;
    }
}
