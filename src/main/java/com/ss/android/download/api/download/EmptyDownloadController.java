package com.ss.android.download.api.download;

/** A controller that stands for "none given"; the facade replaces it with its default. */
public class EmptyDownloadController implements DownloadController {
    @Override public int getLinkMode() { return 0; }
    @Override public void setLinkMode(int linkMode) { }
    @Override public int getDownloadMode() { return 0; }
    @Override public void setDownloadMode(int downloadMode) { }
    @Override public boolean isEnableBackDialog() { return false; }
    @Override public boolean isEnableMultipleDownload() { return false; }
    @Override public boolean shouldUseNewWebView() { return false; }
    @Override public boolean enableShowComplianceDialog() { return false; }
    @Override public boolean isAutoDownloadOnCardShow() { return false; }
    @Override public boolean enableNewActivity() { return false; }
    @Override public void setEnableNewActivity(boolean enable) { }
    @Override public boolean enableAH() { return false; }
    @Override public boolean enableAM() { return false; }
}
