package com.ss.android.download.api.config;

/** The host's answer to a click that needs the compliance dialog first. */
public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean firstClick);

    void handleMarketFailedComplianceDialog();
}
