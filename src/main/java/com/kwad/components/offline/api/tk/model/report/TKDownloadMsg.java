package com.kwad.components.offline.api.tk.model.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report of the TK native package download: state (0 start, 1 success, 2 failure), retries,
 * time taken and the failure reason.
 */
public final class TKDownloadMsg {
    private int downloadState;
    private int retryCount;
    private long downloadTime;
    private String errorReason;

    public TKDownloadMsg setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        return this;
    }

    public TKDownloadMsg setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public TKDownloadMsg setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
        return this;
    }

    public TKDownloadMsg setErrorReason(String errorReason) {
        this.errorReason = errorReason;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("download_state", downloadState);
            json.put("retry_count", retryCount);
            json.put("download_time", downloadTime);
            json.putOpt("error_reason", errorReason);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
