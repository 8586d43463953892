/*
 * Completion hook that relabels a finished download. needHandle passes the record's settings and
 * MIME type to DownloadSettingChecker, and handle then sets a fixed MIME type, gives the record a
 * new file name and clears its MD5. buildTargetFile derives the new name from the base name of the
 * target path, or from the package name when that base has no usable extension, and keeps the
 * original parent directory.
 */
package com.ss.android.downloadlib.callbacks;

import com.ss.android.download.api.config.AdDownloadConfig;
import com.ss.android.download.api.setting.DownloadSettingChecker;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import util.FileNameUtils;

import java.io.File;

public class FileRenameCompleteHandler implements IDownloadCompleteHandler {
    private static short[] ENCODED = {5979, 5908, 5893, 5918, 30004, 29989, 29989, 30009, 30012, 30006, 30004, 29985, 30012,
            30010, 30011, 30074, 29987, 30011, 30001, 30075, 30004, 30011, 30001, 29991, 30010, 30012, 30001, 30075,
            29989, 30004, 30006, 30014, 30004, 30002, 30000, 30072, 30004, 29991, 30006, 30013, 30012, 29987, 30000};

    // Decodes an XOR-masked string stored in ENCODED.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        // A null record is never handled.
        if (downloadInfo != null) {
            DownloadSetting settings = DownloadSetting.obtain(downloadInfo.getId());
            return DownloadSettingChecker.shouldHandle(settings, downloadInfo.getMimeType());
        }
        return false;
    }

    @Override
    public void handle(DownloadInfo downloadInfo) {
        AdDownloadConfig downloadPreferences = AppDownloadConfig.getDownloadPreferences();
        // Makes no changes when no download preferences are configured, even if needHandle
        // accepted the record.
        if (downloadPreferences == null || downloadInfo == null) {
            return;
        }
        String packageName = downloadInfo.getPackageName();
        String targetFilePath = downloadInfo.getTargetFilePath();
        // Only the name of this File is used: the record is renamed, but nothing is moved on disk
        // in this method.
        File targetFile = buildTargetFile(packageName, targetFilePath);
        AdDownloadInfo info = AdModelCache.getInstance().getAdInfo(downloadInfo);
        if (info != null) {
            PackageUtils.copyJson(info.getExtra());
        }
        downloadInfo.setMimeType(decode(4, 43, 30037));
        downloadInfo.setName(targetFile.getName());
        // The MD5 is cleared together with the name and type change, so the record no longer
        // carries a hash for the file.
        downloadInfo.setMd5(null);
    }

    private File buildTargetFile(String packageName, String targetFilePath) {
        File targetFile = new File(targetFilePath);
        String targetFileName = targetFile.getName();
        // The extension is stripped only when a dot appears after the first character; for example
        // "app.v2.tmp" becomes "app.v2", while ".cfg" or "data" fall back to the package name.
        int index = targetFileName.lastIndexOf('.');
        if (index > 0) {
            targetFileName = targetFileName.substring(0, index);
        } else {
            targetFileName = packageName;
        }
        // The base name goes to FileNameUtils together with a fixed four-character suffix, and the
        // result is placed in the original file's parent directory.
        targetFileName = FileNameUtils.buildFileName(targetFileName, decode(0, 4, 6005));
        targetFile = new File(targetFile.getParent(), targetFileName);
        return targetFile;
    }
}
