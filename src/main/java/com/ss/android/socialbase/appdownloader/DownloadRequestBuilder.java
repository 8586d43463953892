package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.util.List;

/** Everything the app downloader needs to put one task into the engine. */
public class DownloadRequestBuilder {
    final Context context;
    final DownloadInfo info;
    IDownloadListener mainThreadListener;
    boolean notifyInstall = true;

    public DownloadRequestBuilder(Object context, Object url) {
        this.context = context instanceof Context ? (Context) context : null;
        this.info = new DownloadInfo.Builder(url == null ? null : String.valueOf(url)).build();
    }

    public DownloadRequestBuilder title(String title) { info.setTitle(title); return this; }
    public DownloadRequestBuilder name(String name) { info.setName(name); return this; }
    public DownloadRequestBuilder savePath(String savePath) { info.setSavePath(savePath); return this; }
    public DownloadRequestBuilder showNotification(boolean show) { info.setShowNotification(show); return this; }
    public DownloadRequestBuilder autoInstallWithoutNotification(boolean value) { info.setAutoInstallWithoutNotification(value); return this; }
    public DownloadRequestBuilder onlyWifi(boolean onlyWifi) { info.setOnlyWifi(onlyWifi); return this; }
    public DownloadRequestBuilder extra(String extra) { info.setExtra(extra); return this; }
    public DownloadRequestBuilder mimeType(String mimeType) { info.setMimeType(mimeType); return this; }
    public DownloadRequestBuilder extraHeaders(List<String> headers) { info.setExtraHeaders(headers); return this; }
    public DownloadRequestBuilder autoResume(boolean autoResume) { info.setAutoResumed(autoResume); return this; }
    public DownloadRequestBuilder retryCount(int count) { info.setRetryCount(count); return this; }
    public DownloadRequestBuilder backUpUrlRetryCount(int count) { info.setBackUpUrlRetryCount(count); return this; }
    public DownloadRequestBuilder backUpUrls(List<String> urls) { info.setBackUpUrls(urls); return this; }
    public DownloadRequestBuilder minProgressTimeMsInterval(int ms) { info.setMinProgressTimeMsInterval(ms); return this; }
    public DownloadRequestBuilder maxProgressCount(int count) { info.setMaxProgressCount(count); return this; }
    public DownloadRequestBuilder notifyInstall(boolean notify) { this.notifyInstall = notify; return this; }
    public DownloadRequestBuilder httpsToHttpRetry(boolean value) { info.setNeedHttpsToHttpRetry(value); return this; }
    public DownloadRequestBuilder packageName(String packageName) { info.setPackageName(packageName); return this; }
    public DownloadRequestBuilder md5(String md5) { info.setMd5(md5); return this; }
    public DownloadRequestBuilder expectFileLength(long length) { info.setExpectFileLength(length); return this; }
    public DownloadRequestBuilder defaultHttpServiceBackUp(boolean value) { info.setNeedDefaultHttpServiceBackUp(value); return this; }
    public DownloadRequestBuilder reuseFirstConnection(boolean value) { info.setNeedReuseFirstConnection(value); return this; }
    public DownloadRequestBuilder independentProcess(boolean value) { info.setNeedIndependentProcess(value); return this; }
    public DownloadRequestBuilder enqueueType(int type) { info.setEnqueueType(type); return this; }
    public DownloadRequestBuilder force(boolean force) { info.setForce(force); return this; }
    public DownloadRequestBuilder headConnectionAvailable(boolean value) { info.setHeadConnectionAvailable(value); return this; }
    public DownloadRequestBuilder retryDelay(boolean value) { info.setNeedRetryDelay(value); return this; }
    public DownloadRequestBuilder retryDelayTimeArray(String value) { info.setRetryDelayTimeArray(value); return this; }
    public DownloadRequestBuilder settings(JSONObject settings) { info.setDownloadSettingString(settings == null ? null : settings.toString()); return this; }
    public DownloadRequestBuilder iconUrl(String iconUrl) { info.setIconUrl(iconUrl); return this; }
    public DownloadRequestBuilder executorGroup(int group) { info.setExecutorGroup(group); return this; }
    public DownloadRequestBuilder autoInstall(boolean autoInstall) { info.setAutoInstall(autoInstall); return this; }
    public DownloadRequestBuilder mainThreadListener(IDownloadListener listener) { this.mainThreadListener = listener; return this; }

    /** The task as built so far; its id follows from the url and save path. */
    public DownloadInfo build() {
        info.setId(DownloadInfo.generateId(info.getUrl(), info.getSavePath()));
        return info;
    }
}
