package com.kwad.sdk.core.report;

/**
 * The values of one event report, set step by step.
 */
public class ReportEventBuilder {
    public int actionType;
    public int elementType;
    public int eventType;
    public int pageType;
    public int subType;
    public int sceneType;
    public double shakeValue;
    public String triggerInfo;
    public org.json.JSONObject reportParam;
    public ReportDuration.ReportExtra reportExtra;
    public com.kwad.sdk.core.view.AdBaseFrameLayout.TouchCoords touchCoords;
    public long playDuration;

    public ReportEventBuilder setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public ReportEventBuilder setElementType(int elementType) {
        this.elementType = elementType;
        return this;
    }

    public ReportEventBuilder setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public ReportEventBuilder setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public ReportEventBuilder setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public ReportEventBuilder setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public ReportEventBuilder setShakeValue(double shakeValue) {
        this.shakeValue = shakeValue;
        return this;
    }

    public ReportEventBuilder setTriggerInfo(String triggerInfo) {
        this.triggerInfo = triggerInfo;
        return this;
    }

    public ReportEventBuilder setReportExtra(ReportDuration.ReportExtra reportExtra) {
        this.reportExtra = reportExtra;
        return this;
    }

    public ReportEventBuilder setReportParam(org.json.JSONObject reportParam) {
        this.reportParam = reportParam;
        return this;
    }

    public ReportEventBuilder setTouchCoords(com.kwad.sdk.core.view.AdBaseFrameLayout.TouchCoords touchCoords) {
        this.touchCoords = touchCoords;
        return this;
    }

    /** How long the video had played (ms) when the event happened. */
    public ReportEventBuilder setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
        return this;
    }

    @Override
    public String toString() {
        return "event(" + eventType + ", action " + actionType + ", element " + elementType
                + ", trigger " + triggerInfo + ")";
    }
}
