package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadController;

/** The controller of an ad download, built with its Builder. */
public class AdDownloadController implements DownloadController {
    private int linkMode;
    private int downloadMode;
    private boolean enableBackDialog;
    private boolean enableMultipleDownload;
    private boolean useNewWebView;
    private boolean showComplianceDialog = true;
    private boolean autoDownloadOnCardShow;
    private boolean enableNewActivity = true;
    private boolean enableAH = true;
    private boolean enableAM = true;
    private boolean enableOppoAutoDownload;

    @Override public int getLinkMode() { return linkMode; }
    @Override public void setLinkMode(int linkMode) { this.linkMode = linkMode; }
    @Override public int getDownloadMode() { return downloadMode; }
    @Override public void setDownloadMode(int downloadMode) { this.downloadMode = downloadMode; }
    @Override public boolean isEnableBackDialog() { return enableBackDialog; }
    @Override public boolean isEnableMultipleDownload() { return enableMultipleDownload; }
    @Override public boolean shouldUseNewWebView() { return useNewWebView; }
    @Override public boolean enableShowComplianceDialog() { return showComplianceDialog; }
    @Override public boolean isAutoDownloadOnCardShow() { return autoDownloadOnCardShow; }
    @Override public boolean enableNewActivity() { return enableNewActivity; }
    @Override public void setEnableNewActivity(boolean enable) { this.enableNewActivity = enable; }
    @Override public boolean enableAH() { return enableAH; }
    @Override public boolean enableAM() { return enableAM; }
    public boolean enableOppoAutoDownload() { return enableOppoAutoDownload; }

    public static class Builder {
        private final AdDownloadController controller = new AdDownloadController();

        public Builder setLinkMode(int linkMode) { controller.linkMode = linkMode; return this; }
        public Builder setDownloadMode(int downloadMode) { controller.downloadMode = downloadMode; return this; }
        public Builder setIsEnableBackDialog(boolean enable) { controller.enableBackDialog = enable; return this; }
        public Builder setIsEnableMultipleDownload(boolean enable) { controller.enableMultipleDownload = enable; return this; }
        public Builder setShouldUseNewWebView(boolean use) { controller.useNewWebView = use; return this; }
        public Builder setEnableShowComplianceDialog(boolean show) { controller.showComplianceDialog = show; return this; }
        public Builder setIsAutoDownloadOnCardShow(boolean auto) { controller.autoDownloadOnCardShow = auto; return this; }
        public Builder setEnableNewActivity(boolean enable) { controller.enableNewActivity = enable; return this; }
        public Builder setEnableAH(boolean enable) { controller.enableAH = enable; return this; }
        public Builder setEnableAM(boolean enable) { controller.enableAM = enable; return this; }
        public Builder setEnableOppoAutoDownload(boolean enable) { controller.enableOppoAutoDownload = enable; return this; }

        public AdDownloadController build() {
            return controller;
        }
    }
}
