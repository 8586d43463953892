package com.kwad.components.offline.api.tk.model.report;

import org.json.JSONObject;

/**
 * One stage of a template's load and render, as the TK performance report carries it (render
 * state -1 prepare, 0 start, 1 success, 2 render failure, 3 exception or timeout, 4 other
 * failure).
 */
public final class TKPerformMsg {
    private final int tkSource;
    private int renderState;
    private String errorReason;
    private String templateId;
    private String versionCode;
    private long renderTime;
    private long loadTime;
    private long initTime;

    public TKPerformMsg(int tkSource) {
        this.tkSource = tkSource;
    }

    public TKPerformMsg setRenderState(int renderState) {
        this.renderState = renderState;
        return this;
    }

    public TKPerformMsg setErrorReason(String errorReason) {
        this.errorReason = errorReason;
        return this;
    }

    public TKPerformMsg setTemplateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public TKPerformMsg setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public TKPerformMsg setRenderTime(long renderTime) {
        this.renderTime = renderTime;
        return this;
    }

    public TKPerformMsg setLoadTime(long loadTime) {
        this.loadTime = loadTime;
        return this;
    }

    public TKPerformMsg setInitTime(long initTime) {
        this.initTime = initTime;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("tkSource", tkSource);
            json.put("renderState", renderState);
            json.put("errorReason", errorReason);
            json.put("templateId", templateId);
            json.put("versionCode", versionCode);
            json.put("renderTime", renderTime);
            json.put("loadTime", loadTime);
            json.put("initTime", initTime);
        } catch (Exception ignored) {
        }
        return json;
    }
}
