package com.ss.android.download.api.download;

/** The event config a download button uses when none is bound: one tag for every event. */
public class DefaultDownloadEventConfig implements DownloadEventConfig {
    private String tag;
    private String clickButtonTag;
    private String refer;
    private int downloadScene;

    @Override public String getClickButtonTag() { return clickButtonTag != null ? clickButtonTag : tag; }
    @Override public String getClickItemTag() { return tag; }
    @Override public String getRefer() { return refer; }
    @Override public void setRefer(String refer) { this.refer = refer; }
    @Override public String getClickLabel() { return null; }
    @Override public String getClickStartLabel() { return null; }
    @Override public String getClickPauseLabel() { return null; }
    @Override public String getClickContinueLabel() { return null; }
    @Override public String getClickInstallLabel() { return null; }
    @Override public String getClickOpenLabel() { return null; }
    @Override public String getStorageDenyLabel() { return null; }
    @Override public int getDownloadScene() { return downloadScene; }
    @Override public void setDownloadScene(int scene) { this.downloadScene = scene; }
    @Override public boolean isEnableClickEvent() { return true; }
    @Override public boolean isEnableV3Event() { return false; }

    public static class Builder {
        private final DefaultDownloadEventConfig config = new DefaultDownloadEventConfig();

        public Builder setTag(String tag) { config.tag = tag; return this; }
        public Builder setClickButtonTag(String tag) { config.clickButtonTag = tag; return this; }

        public DefaultDownloadEventConfig build() {
            return config;
        }
    }
}
