package com.kwad.sdk.core.download;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by DownloadParamsJson.
 */
@KsJson
public class DownloadParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String mDownloadid;
    public String mAppName;
    public String mPkgname;
    public String mVersion;
    public String mVersionCode;
    public long mAppSize;
    public String mFileMd5;
    public String mFileUrl;
    public String mAppIcon;
    public String mShortDesc;
    public int mTaskId;
    public String filePath;
    public boolean requestInstallPermission;
    public boolean downloadEnablePause;
    public int downloadPlace;
}
