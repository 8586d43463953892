package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

/** What to download: the url, the app, the ad values and per-download settings. */
public interface DownloadModel {
    long getId();

    long getExtraValue();

    String getLogExtra();

    String getDownloadUrl();

    String getName();

    String getAppIcon();

    String getPackageName();

    String getMimeType();

    String getFilePath();

    void setFilePath(String filePath);

    int getVersionCode();

    String getVersionName();

    int getModelType();

    boolean isAd();

    boolean isNeedWifi();

    boolean enablePause();

    boolean shouldDownloadWithPatchApply();

    JSONObject getExtra();

    JSONObject getDownloadSettings();

    DeepLink getDeepLink();

    DeepLink getQuickAppModel();
}
