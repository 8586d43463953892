package com.ss.android.download.api.download;

/** How a download is driven: link and download modes, dialogs and flags. */
public interface DownloadController {
    int getLinkMode();

    void setLinkMode(int linkMode);

    int getDownloadMode();

    void setDownloadMode(int downloadMode);

    boolean isEnableBackDialog();

    boolean isEnableMultipleDownload();

    boolean shouldUseNewWebView();

    boolean enableShowComplianceDialog();

    boolean isAutoDownloadOnCardShow();

    boolean enableNewActivity();

    void setEnableNewActivity(boolean enable);

    boolean enableAH();

    boolean enableAM();
}
