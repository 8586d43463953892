package com.ss.android.downloadlib.deeplink;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.addownload.model.DownloadOpenResult;

import org.json.JSONObject;

/**
 * When the compliance check fails, the ad's app may still be opened instead of downloaded: by its
 * deep link, else by launching it when installed. The result type goes into the event data.
 */
public class AppOpenHelper {
    public static boolean tryOpenByDepend(Context context, AdModelBundle info, String reason, JSONObject extra,
                                          boolean allowLaunch, int clickPosition) {
        if (info == null || info.model == null) {
            return false;
        }
        DownloadOpenResult result = null;
        String openUrl = info.getOpenUrl();
        if (!TextUtils.isEmpty(openUrl)) {
            result = DeepLinkOpener.openDeepLink(openUrl, info);
        }
        if ((result == null || result.getType() == 2) && allowLaunch && !TextUtils.isEmpty(info.getPackageName())) {
            result = DeepLinkOpener.openInstalledApp(context, info.getPackageName(), info);
        }
        if (result == null) {
            return false;
        }
        PackageUtils.putJsonSafely(extra, "open_type", result.getType());
        PackageUtils.putJsonSafely(extra, "click_position", clickPosition);
        return result.getType() == 1 || result.getType() == 3;
    }
}
