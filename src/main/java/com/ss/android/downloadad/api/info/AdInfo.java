package com.ss.android.downloadad.api.info;

import org.json.JSONObject;

import java.util.List;

/** An ad record as the event reporter sees it. */
public interface AdInfo extends AdDownloadController, BaseAdInfo {
    long getAdId();

    String getLogExtra();

    String getDownloadUrl();

    String getOpenUrl();

    String getClickButtonTag();

    String getRefer();

    String getAppKey();

    String getSourceKey();

    int getModelType();

    int getDownloadId();

    int getFunnelType();

    int getDefaultStatus();

    boolean getIsAd();

    boolean getEnableV3Event();

    boolean isEnableV3Event();

    boolean getNewActivity();

    JSONObject getExtra();

    JSONObject getExtraJson();

    JSONObject getParamsJson();

    JSONObject getBackupJson();

    JSONObject getReserveJson();

    JSONObject getPayloadJson();

    Object getReserved();

    List<String> getTags();
}
