package com.ss.android.downloadlib.addownload.compliance;

/**
 * The result of a compliance request as the download button sees it: success, or failure with a
 * message. As a ResponseCallback it takes ComplianceRequester's answers.
 */
public interface DownloadCompletedCallback extends ResponseCallback {
    void onSuccess();

    void onFailure(String message);

    @Override
    default void onSuccess(String body) {
        onSuccess();
    }

    @Override
    default void onFail() {
        onFailure(null);
    }
}
