package com.ss.android.downloadlib.addownload.compliance;

/** The result of ComplianceRequester.loadAndCheck. */
public interface ResponseCallback {
    void onSuccess(String body);

    void onFail();
}
