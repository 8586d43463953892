package com.kwad.components.core.download.apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.calralin.download.DownloadTask;
import com.calralin.download.Downloader;
import com.kwad.components.ad.splashscreen.actionbar.ApkDownloadListener;
import com.kwad.sdk.core.download.DownloadFileHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.AppLaunchHelper;
import com.kwad.sdk.utils.ThreadUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download state of an ad's app and the views that show it; every listener hears each change
 * of the state. A click (handleClick) downloads the app with the SDK's Downloader, pauses it or
 * installs it by the state.
 */
public class ApkDownloadHelper {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_INSTALLED = 3;

    private final AdTemplate adTemplate;
    private final List<ApkDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private int downloadStatus = STATUS_IDLE;
    private Integer taskId;

    public ApkDownloadHelper(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public void addListener(ApkDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onDownloadStatus(downloadStatus);
        }
    }

    public void removeListener(ApkDownloadListener listener) {
        listeners.remove(listener);
    }

    public void addDownloadListener(ApkDownloadListener listener) {
        addListener(listener);
    }

    public void removeDownloadListener(ApkDownloadListener listener) {
        removeListener(listener);
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int status) {
        downloadStatus = status;
        for (ApkDownloadListener listener : listeners) {
            listener.onDownloadStatus(status);
        }
    }

    /**
     * A click on the ad's download: an installed app is opened, a downloaded one installed, a
     * running download paused (the next click goes on from the bytes written); otherwise the
     * app's package is downloaded from the ad's download url. False when there is nothing to do.
     */
    public boolean handleClick(Context context) {
        AdInfo info = getDownloadInfo();
        String path = DownloadFileHelper.getDownloadFilePath(info);
        if (downloadStatus == STATUS_INSTALLED) {
            return AppLaunchHelper.launchApp(context, null, AdInfoHelper.getAppPackageName(info));
        }
        if (downloadStatus == STATUS_FINISHED) {
            // The package goes out through the app's FileProvider (see the manifest), as a raw
            // file URI may not leave the app.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ss.fileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        }
        if (downloadStatus == STATUS_DOWNLOADING) {
            Downloader.getInstance().pause(taskId);
            setDownloadStatus(STATUS_IDLE);
            return true;
        }
        String url = info.adConversionInfo == null ? null : info.adConversionInfo.appDownloadUrl;
        if (TextUtils.isEmpty(url) || path == null) {
            return false;
        }
        setDownloadStatus(STATUS_DOWNLOADING);
        taskId = Downloader.getInstance().start(new DownloadTask.DownloadRequest(url, path), (task, error) ->
                ThreadUtils.runOnUiThread(() -> setDownloadStatus(error == null ? STATUS_FINISHED : STATUS_IDLE)));
        return true;
    }

    /** The ad's download facts (its AdInfo). */
    public AdInfo getDownloadInfo() {
        return AdTemplateHelper.getAdInfo(adTemplate);
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
