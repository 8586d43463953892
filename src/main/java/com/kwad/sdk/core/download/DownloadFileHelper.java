package com.kwad.sdk.core.download;

import android.content.Context;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.service.ServiceProvider;

import java.io.File;

/**
 * Where an ad's app package is downloaded to: the SDK's download dir, named by the package.
 */
public final class DownloadFileHelper {
    public static String getDownloadFilePath(AdInfo adInfo) {
        Context context = ServiceProvider.getContext();
        if (context == null || adInfo == null || adInfo.adBaseInfo == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "ksadsdk/downloads");
        String name = adInfo.adBaseInfo.appPackageName != null ? adInfo.adBaseInfo.appPackageName : String.valueOf(adInfo.adBaseInfo.creativeId);
        return new File(dir, name + ".apk").getAbsolutePath();
    }
}
