package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONObject;

/** An ad record as the settings readers and the dispatcher see it. */
public interface AdDownloadController {
    long getExtraValue();

    String getPackageName();

    int getSettingId();

    JSONObject getSettingKey();

    int getStatusCode();

    boolean isAd();

    boolean isValid();

    DownloadModel toDownloadModel();

    DownloadController toDownloadController();

    DownloadEventConfig toEventConfig();
}
