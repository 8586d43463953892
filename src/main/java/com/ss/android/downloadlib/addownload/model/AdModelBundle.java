package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * One download as the library passes it around: its id, model, event config and controller, and
 * the persisted ad record (nativeModel) once there is one. Events can be sent from it directly.
 */
public class AdModelBundle implements AdInfo {
    public long id;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;
    public AdDownloadInfo nativeModel;

    public AdModelBundle() {
    }

    public AdModelBundle(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    public AdModelBundle(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller,
                         AdDownloadInfo nativeModel) {
        this(id, model, eventConfig, controller);
        this.nativeModel = nativeModel;
    }

    /** Missing one of the three parts the events are built from. */
    public boolean isEmpty() {
        return id == 0 || model == null || eventConfig == null || controller == null;
    }

    public boolean isReady() {
        return !isEmpty();
    }

    public long getId() {
        return id;
    }

    public DownloadModel getDownloadModel() {
        return model;
    }

    public String getExtraInfo() {
        return model == null ? null : model.getLogExtra();
    }

    public long getRelatedId() {
        return model == null ? 0 : model.getExtraValue();
    }

    public Integer getSceneCode() {
        return eventConfig == null ? 0 : eventConfig.getDownloadScene();
    }

    /** 1 for a download that is not an ad (a third-party app), else 0. */
    public Integer getThirdFlag() {
        return model != null && !model.isAd() ? 1 : 0;
    }

    public boolean isEventSent() {
        return nativeModel != null && nativeModel.getEventSent();
    }

    @Override
    public String getPackageName() {
        return model == null ? null : model.getPackageName();
    }

    @Override
    public int getStatusCode() {
        return nativeModel == null ? 0 : nativeModel.getDownloadStatus();
    }

    @Override public long getAdId() { return model == null ? 0 : model.getId(); }
    @Override public long getExtraValue() { return model == null ? 0 : model.getExtraValue(); }
    @Override public String getLogExtra() { return model == null ? null : model.getLogExtra(); }
    @Override public String getDownloadUrl() { return model == null ? null : model.getDownloadUrl(); }

    @Override
    public String getOpenUrl() {
        return model == null || model.getDeepLink() == null ? null : model.getDeepLink().getOpenUrl();
    }

    @Override public String getClickButtonTag() { return eventConfig == null ? null : eventConfig.getClickButtonTag(); }
    @Override public String getRefer() { return eventConfig == null ? null : eventConfig.getRefer(); }
    @Override public String getAppKey() { return null; }
    @Override public String getSourceKey() { return null; }
    @Override public int getModelType() { return model == null ? 0 : model.getModelType(); }
    @Override public int getDownloadId() { return nativeModel == null ? 0 : nativeModel.getDownloadId(); }
    @Override public int getFunnelType() { return nativeModel == null ? 1 : nativeModel.getFunnelType(); }
    @Override public int getDefaultStatus() { return -1; }
    @Override public boolean getIsAd() { return model != null && model.isAd(); }
    @Override public boolean isAd() { return getIsAd(); }
    @Override public boolean getEnableV3Event() { return eventConfig != null && eventConfig.isEnableV3Event(); }
    @Override public boolean isEnableV3Event() { return getEnableV3Event(); }
    @Override public boolean getNewActivity() { return controller != null && controller.enableNewActivity(); }
    @Override public JSONObject getExtra() { return model == null ? null : model.getExtra(); }
    @Override public JSONObject getExtraJson() { return getExtra(); }
    @Override public JSONObject getParamsJson() { return null; }
    @Override public JSONObject getBackupJson() { return null; }
    @Override public JSONObject getReserveJson() { return null; }
    @Override public JSONObject getPayloadJson() { return null; }
    @Override public Object getReserved() { return null; }
    @Override public List<String> getTags() { return null; }
    @Override public int getSettingId() { return getDownloadId(); }
    @Override public JSONObject getSettingKey() { return model == null ? null : model.getDownloadSettings(); }
    @Override public boolean isValid() { return isReady(); }
    @Override public DownloadModel toDownloadModel() { return model; }
    @Override public DownloadController toDownloadController() { return controller; }
    @Override public DownloadEventConfig toEventConfig() { return eventConfig; }
    @Override public boolean isEnabled() { return nativeModel == null || nativeModel.isEnabled(); }
    @Override public boolean shouldUseDelegate() { return getNewActivity(); }
}
