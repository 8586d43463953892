package com.ss.android.download.api.download;

/** The event tags and labels of one download. */
public interface DownloadEventConfig {
    String getClickButtonTag();

    String getClickItemTag();

    String getRefer();

    void setRefer(String refer);

    String getClickLabel();

    String getClickStartLabel();

    String getClickPauseLabel();

    String getClickContinueLabel();

    String getClickInstallLabel();

    String getClickOpenLabel();

    String getStorageDenyLabel();

    int getDownloadScene();

    void setDownloadScene(int scene);

    boolean isEnableClickEvent();

    boolean isEnableV3Event();
}
