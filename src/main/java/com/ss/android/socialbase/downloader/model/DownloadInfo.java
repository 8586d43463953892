package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One download task of the engine: where it comes from, where it goes, and how far it got.
 * The id is derived from the url and the save path, so one file has one task.
 */
public class DownloadInfo implements Cloneable {
    private int id;
    private String url;
    private String name;
    private String title;
    private String savePath;
    private String mimeType;
    private String extra;
    private String packageName;
    private String filePackageName;
    private String md5;
    private String iconUrl;
    private String downloadSettingString;
    private String retryDelayTimeArray;
    private String networkQuality = "UNKNOWN";
    private List<String> backUpUrls = new ArrayList<>();
    private List<String> extraHeaders = new ArrayList<>();
    private final Map<String, Object> tempCacheData = new ConcurrentHashMap<>();
    private final JSONObject dbJson = new JSONObject();
    private PackageInfo packageInfo;
    private volatile int status;
    private volatile long curBytes;
    private volatile long totalBytes;
    private long expectFileLength;
    private int appVersionCode;
    private int retryCount;
    private int backUpUrlRetryCount;
    private int chunkCount = 1;
    private int maxProgressCount = 100;
    private int minProgressTimeMsInterval = 1000;
    private int enqueueType;
    private int executorGroup;
    private int linkMode;
    private long downloadTime;
    private long realDownloadTime;
    private long allConnectTime;
    private long firstSpeedTime;
    private long downloadPrepareTime;
    private long startDownloadTime;
    private boolean onlyWifi;
    private boolean showNotification;
    private boolean showNotificationForNetworkResumed;
    private boolean autoInstall = true;
    private boolean autoInstallWithoutNotification;
    private boolean autoResumed;
    private boolean force;
    private boolean headConnectionAvailable = true;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needHttpsToHttpRetry;
    private boolean needIndependentProcess;
    private boolean needRetryDelay;
    private boolean needReuseFirstConnection;
    private boolean pauseReserveOnWifi;
    private boolean pauseReservedOnWifi;
    private boolean downloadFromReserveWifi;
    private boolean savePathRedirected;

    public DownloadInfo() {
    }

    /** This moment's state (lists and maps shared), for a listener told later. */
    public DownloadInfo copy() {
        try {
            return (DownloadInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static int generateId(String url, String savePath) {
        return (String.valueOf(url) + "|" + String.valueOf(savePath)).hashCode() & 0x7fffffff;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return TextUtils.isEmpty(title) ? name : title; }
    public void setTitle(String title) { this.title = title; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public String getTargetFilePath() {
        if (savePath == null || name == null) return null;
        return new File(savePath, name).getAbsolutePath();
    }
    public String getTempFilePath() {
        String target = getTargetFilePath();
        return target == null ? null : target + ".tp";
    }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getFilePackageName() { return filePackageName; }
    public void setFilePackageName(String filePackageName) { this.filePackageName = filePackageName; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getDownloadSettingString() { return downloadSettingString; }
    public void setDownloadSettingString(String value) { this.downloadSettingString = value; }
    public String getRetryDelayTimeArray() { return retryDelayTimeArray; }
    public void setRetryDelayTimeArray(String value) { this.retryDelayTimeArray = value; }
    public String getNetworkQuality() { return networkQuality; }
    public List<String> getBackUpUrls() { return backUpUrls; }
    public void setBackUpUrls(List<String> urls) { this.backUpUrls = urls == null ? new ArrayList<String>() : urls; }
    public List<String> getExtraHeaders() { return extraHeaders; }
    public void setExtraHeaders(List<String> headers) { this.extraHeaders = headers == null ? new ArrayList<String>() : headers; }
    public Map<String, Object> getTempCacheData() { return tempCacheData; }
    public String getDBJsonString(String key) { return dbJson.optString(key, null); }
    public void putDBJson(String key, Object value) {
        try { dbJson.put(key, value); } catch (Exception ignored) { }
    }
    public PackageInfo getPackageInfo() { return packageInfo; }
    public void setPackageInfo(PackageInfo packageInfo) { this.packageInfo = packageInfo; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getRealStatus() { return status; }
    public boolean isDownloadOverStatus() { return status == -1 || status == -3 || status == -4; }
    public long getCurBytes() { return curBytes; }
    public void setCurBytes(long curBytes) { this.curBytes = curBytes; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }
    public long getExpectFileLength() { return expectFileLength; }
    public void setExpectFileLength(long value) { this.expectFileLength = value; }
    public int getAppVersionCode() { return appVersionCode; }
    public void setAppVersionCode(int appVersionCode) { this.appVersionCode = appVersionCode; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public int getBackUpUrlRetryCount() { return backUpUrlRetryCount; }
    public void setBackUpUrlRetryCount(int value) { this.backUpUrlRetryCount = value; }
    public int getChunkCount() { return chunkCount; }
    public int getMaxProgressCount() { return maxProgressCount; }
    public void setMaxProgressCount(int value) { this.maxProgressCount = value; }
    public int getMinProgressTimeMsInterval() { return minProgressTimeMsInterval; }
    public void setMinProgressTimeMsInterval(int value) { this.minProgressTimeMsInterval = value; }
    public int getEnqueueType() { return enqueueType; }
    public void setEnqueueType(int enqueueType) { this.enqueueType = enqueueType; }
    public int getExecutorGroup() { return executorGroup; }
    public void setExecutorGroup(int executorGroup) { this.executorGroup = executorGroup; }
    public int getLinkMode() { return linkMode; }
    public void setLinkMode(int linkMode) { this.linkMode = linkMode; }
    public long getDownloadTime() { return downloadTime; }
    public long getRealDownloadTime() { return realDownloadTime; }
    public long getAllConnectTime() { return allConnectTime; }
    public void setAllConnectTime(long value) { this.allConnectTime = value; }
    public long getFirstSpeedTime() { return firstSpeedTime; }
    public void setFirstSpeedTime(long value) { this.firstSpeedTime = value; }
    public long getDownloadPrepareTime() { return downloadPrepareTime; }
    public void setDownloadPrepareTime(long value) { this.downloadPrepareTime = value; }
    public void markStart() { startDownloadTime = System.currentTimeMillis(); }
    public void updateDownloadTime() {
        if (startDownloadTime > 0) {
            long spent = System.currentTimeMillis() - startDownloadTime;
            downloadTime += spent;
            realDownloadTime += spent;
            startDownloadTime = 0;
        }
    }
    public boolean isOnlyWifi() { return onlyWifi; }
    public void setOnlyWifi(boolean onlyWifi) { this.onlyWifi = onlyWifi; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean value) { this.showNotification = value; }
    public boolean isShowNotificationForNetworkResumed() { return showNotificationForNetworkResumed; }
    public void setShowNotificationForNetworkResumed(boolean value) { this.showNotificationForNetworkResumed = value; }
    public boolean isAutoInstall() { return autoInstall; }
    public void setAutoInstall(boolean autoInstall) { this.autoInstall = autoInstall; }
    public boolean isAutoInstallWithoutNotification() { return autoInstallWithoutNotification; }
    public void setAutoInstallWithoutNotification(boolean value) { this.autoInstallWithoutNotification = value; }
    public boolean isAutoResumed() { return autoResumed; }
    public void setAutoResumed(boolean autoResumed) { this.autoResumed = autoResumed; }
    public boolean isForce() { return force; }
    public void setForce(boolean force) { this.force = force; }
    public boolean isHeadConnectionAvailable() { return headConnectionAvailable; }
    public void setHeadConnectionAvailable(boolean value) { this.headConnectionAvailable = value; }
    public boolean isNeedDefaultHttpServiceBackUp() { return needDefaultHttpServiceBackUp; }
    public void setNeedDefaultHttpServiceBackUp(boolean value) { this.needDefaultHttpServiceBackUp = value; }
    public boolean isNeedHttpsToHttpRetry() { return needHttpsToHttpRetry; }
    public void setNeedHttpsToHttpRetry(boolean value) { this.needHttpsToHttpRetry = value; }
    public boolean isNeedIndependentProcess() { return needIndependentProcess; }
    public void setNeedIndependentProcess(boolean value) { this.needIndependentProcess = value; }
    public boolean isNeedRetryDelay() { return needRetryDelay; }
    public void setNeedRetryDelay(boolean value) { this.needRetryDelay = value; }
    public boolean isNeedReuseFirstConnection() { return needReuseFirstConnection; }
    public void setNeedReuseFirstConnection(boolean value) { this.needReuseFirstConnection = value; }
    public boolean isPauseReserveOnWifi() { return pauseReserveOnWifi; }
    public boolean hasPauseReservedOnWifi() { return pauseReservedOnWifi; }
    public void startPauseReserveOnWifi() { pauseReserveOnWifi = true; pauseReservedOnWifi = true; }
    public void stopPauseReserveOnWifi() { pauseReserveOnWifi = false; }
    public void setDownloadFromReserveWifi(boolean value) { this.downloadFromReserveWifi = value; }
    public boolean isDownloadFromReserveWifi() { return downloadFromReserveWifi; }
    public boolean isSavePathRedirected() { return savePathRedirected; }
    public void setSavePathRedirected(boolean value) { this.savePathRedirected = value; }

    /** Builds a task from a url; the other values are set by the request builder. */
    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();

        public Builder(String url) {
            info.url = url;
        }

        public Builder name(String name) { info.name = name; return this; }
        public Builder title(String title) { info.title = title; return this; }
        public Builder savePath(String savePath) { info.savePath = savePath; return this; }
        public Builder mimeType(String mimeType) { info.mimeType = mimeType; return this; }
        public Builder extra(String extra) { info.extra = extra; return this; }
        public Builder packageName(String packageName) { info.packageName = packageName; return this; }
        public Builder onlyWifi(boolean onlyWifi) { info.onlyWifi = onlyWifi; return this; }
        public Builder showNotification(boolean show) { info.showNotification = show; return this; }

        public DownloadInfo build() {
            info.id = generateId(info.url, info.savePath);
            return info;
        }
    }
}
