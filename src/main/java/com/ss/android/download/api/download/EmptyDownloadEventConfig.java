package com.ss.android.download.api.download;

/** An event config that stands for "none given"; the facade replaces it with its default. */
public class EmptyDownloadEventConfig implements DownloadEventConfig {
    @Override public String getClickButtonTag() { return null; }
    @Override public String getClickItemTag() { return null; }
    @Override public String getRefer() { return null; }
    @Override public void setRefer(String refer) { }
    @Override public String getClickLabel() { return null; }
    @Override public String getClickStartLabel() { return null; }
    @Override public String getClickPauseLabel() { return null; }
    @Override public String getClickContinueLabel() { return null; }
    @Override public String getClickInstallLabel() { return null; }
    @Override public String getClickOpenLabel() { return null; }
    @Override public String getStorageDenyLabel() { return null; }
    @Override public int getDownloadScene() { return 0; }
    @Override public void setDownloadScene(int scene) { }
    @Override public boolean isEnableClickEvent() { return false; }
    @Override public boolean isEnableV3Event() { return false; }
}
