package com.kwad.components.cache.preload;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.components.cache2.CacheFileUtils;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.model.kwai.ApkInfo;
import com.kwad.sdk.utils.ChecksumUtils;

import java.io.File;

/**
 * Accepts a downloaded H5 package: the package file must be there, match the config's checksum
 * (the MD5 its entry carries in packageName, when given) and unpack into its folder in the cache
 * (named by the package), which must then hold files.
 */
public final class PreloadChecker {
    private PreloadChecker() {
    }

    public static boolean canPreload(Context context, ApkInfo apkInfo) {
        if (context == null || apkInfo == null || TextUtils.isEmpty(apkInfo.appIconUrl)
                || !new File(apkInfo.appIconUrl).isFile()) {
            return false;
        }
        if (!TextUtils.isEmpty(apkInfo.packageName)
                && !apkInfo.packageName.equalsIgnoreCase(ChecksumUtils.getFileChecksum(new File(apkInfo.appIconUrl)))) {
            return false;
        }
        String targetDir = CacheFileUtils.getFilePathInCache(context, apkInfo.appName);
        if (TextUtils.isEmpty(targetDir)) {
            return false;
        }
        try {
            new File(targetDir).mkdirs();
            CacheFileUtils.unzipTo(context, apkInfo.appIconUrl, targetDir);
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
            return false;
        }
        String[] files = new File(targetDir).list();
        return files != null && files.length > 0;
    }
}
