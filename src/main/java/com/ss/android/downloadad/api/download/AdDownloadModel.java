package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

/** The model of an ad download, built with its Builder. */
public class AdDownloadModel implements DownloadModel {
    private long adId;
    private long extraValue;
    private String logExtra;
    private String downloadUrl;
    private String appName;
    private String appIcon;
    private String packageName;
    private String mimeType;
    private String filePath;
    private String versionName;
    private String taskKey;
    private String clickButtonTag;
    private String refer;
    private int versionCode;
    private int modelType;
    private int funnelType = 1;
    private boolean isAd = true;
    private boolean needWifi;
    private boolean enablePause = true;
    private boolean patchApply;
    private boolean enableV3Event;
    private JSONObject extra;
    private JSONObject downloadSettings;
    private DeepLink deepLink;
    private DeepLink quickAppModel;

    @Override public long getId() { return adId; }
    @Override public long getExtraValue() { return extraValue; }
    public void setExtraValue(long extraValue) { this.extraValue = extraValue; }
    @Override public String getLogExtra() { return logExtra; }
    @Override public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    @Override public String getName() { return appName; }
    @Override public String getAppIcon() { return appIcon; }
    @Override public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    @Override public String getMimeType() { return mimeType; }
    @Override public String getFilePath() { return filePath; }
    @Override public void setFilePath(String filePath) { this.filePath = filePath; }
    @Override public int getVersionCode() { return versionCode; }
    @Override public String getVersionName() { return versionName; }
    @Override public int getModelType() { return modelType; }
    @Override public boolean isAd() { return isAd; }
    @Override public boolean isNeedWifi() { return needWifi; }
    @Override public boolean enablePause() { return enablePause; }
    @Override public boolean shouldDownloadWithPatchApply() { return patchApply; }
    @Override public JSONObject getExtra() { return extra; }
    @Override public JSONObject getDownloadSettings() { return downloadSettings; }
    @Override public DeepLink getDeepLink() { return deepLink; }
    @Override public DeepLink getQuickAppModel() { return quickAppModel; }
    public String getTaskKey() { return taskKey; }
    public String getClickButtonTag() { return clickButtonTag; }
    public String getRefer() { return refer; }
    public boolean isEnableV3Event() { return enableV3Event; }
    public int getFunnelType() { return funnelType; }
    public void setFunnelType(int funnelType) { this.funnelType = funnelType; }
    public void setId(long id) { this.adId = id; }

    public static class Builder {
        private final AdDownloadModel model = new AdDownloadModel();

        public Builder setAdId(long adId) { model.adId = adId; return this; }
        public Builder setExtraValue(long extraValue) { model.extraValue = extraValue; return this; }
        public Builder setLogExtra(String logExtra) { model.logExtra = logExtra; return this; }
        public Builder setPackageName(String packageName) { model.packageName = packageName; return this; }
        public Builder setExtra(JSONObject extra) { model.extra = extra; return this; }
        public Builder setIsAd(boolean isAd) { model.isAd = isAd; return this; }
        public Builder setVersionCode(int versionCode) { model.versionCode = versionCode; return this; }
        public Builder setVersionName(String versionName) { model.versionName = versionName; return this; }
        public Builder setDownloadUrl(String downloadUrl) { model.downloadUrl = downloadUrl; return this; }
        public Builder setModelType(int modelType) { model.modelType = modelType; return this; }
        public Builder setMimeType(String mimeType) { model.mimeType = mimeType; return this; }
        public Builder setAppName(String appName) { model.appName = appName; return this; }
        public Builder setAppIcon(String appIcon) { model.appIcon = appIcon; return this; }
        public Builder setTaskKey(String taskKey) { model.taskKey = taskKey; return this; }
        public Builder setDeepLink(DeepLink deepLink) { model.deepLink = deepLink; return this; }
        public Builder setQuickAppModel(DeepLink quickAppModel) { model.quickAppModel = quickAppModel; return this; }
        public Builder setClickButtonTag(String tag) { model.clickButtonTag = tag; return this; }
        public Builder setRefer(String refer) { model.refer = refer; return this; }
        public Builder setIsEnableV3Event(boolean enable) { model.enableV3Event = enable; return this; }
        public Builder setFilePath(String filePath) { model.filePath = filePath; return this; }
        public Builder setNeedWifi(boolean needWifi) { model.needWifi = needWifi; return this; }
        public Builder setDownloadSettings(JSONObject settings) { model.downloadSettings = settings; return this; }

        public AdDownloadModel build() {
            return model;
        }
    }
}
