package com.ss.android.downloadlib.addownload.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's store of ad downloads, keyed by ad id: the model, event config and controller
 * bound by the download button, and the ad record (AdDownloadInfo), which is also persisted as
 * JSON in shared preferences so it outlives the process.
 */
public class AdModelCache {
    private static final String PREFS = "sp_ad_download_info";
    private static final AdModelCache INSTANCE = new AdModelCache();
    private final Map<Long, DownloadModel> models = new ConcurrentHashMap<>();
    private final Map<Long, DownloadEventConfig> configs = new ConcurrentHashMap<>();
    private final Map<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    private final Map<Long, AdDownloadInfo> adInfos = new ConcurrentHashMap<>();
    private boolean loaded;

    public static AdModelCache getInstance() {
        return INSTANCE;
    }

    public void putModel(DownloadModel model) {
        if (model != null) {
            models.put(model.getId(), model);
        }
    }

    public void put(DownloadModel model, DownloadEventConfig config) {
        putModel(model);
        if (model != null) {
            putEventConfig(model.getId(), config);
        }
    }

    public void put(DownloadModel model, DownloadController controller) {
        putModel(model);
        if (model != null) {
            putController(model.getId(), controller);
        }
    }

    public void putEventConfig(long id, DownloadEventConfig config) {
        if (config != null) {
            configs.put(id, config);
        }
    }

    public void putController(long id, DownloadController controller) {
        if (controller != null) {
            controllers.put(id, controller);
        }
    }

    /** Starts a fresh entry for the id: its earlier parts are dropped before new ones are put. */
    public void put(long id) {
        release(id);
    }

    /** Keeps the record in memory only. */
    public void put(AdDownloadInfo info) {
        if (info != null) {
            adInfos.put(info.getAdId(), info);
        }
    }

    /** Keeps the record and writes it to shared preferences. */
    public void saveAdInfo(AdDownloadInfo info) {
        if (info == null) {
            return;
        }
        put(info);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(String.valueOf(info.getAdId()), info.toJson().toString()).apply();
        }
    }

    private SharedPreferences prefs() {
        try {
            return AppDownloadConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized void loadSaved() {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        loaded = true;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                AdDownloadInfo info = AdDownloadInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (info != null && !adInfos.containsKey(info.getAdId())) {
                    adInfos.put(info.getAdId(), info);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public DownloadModel getModel(long id) {
        return models.get(id);
    }

    public DownloadEventConfig getConfig(long id) {
        return configs.get(id);
    }

    public DownloadController getController(long id) {
        return controllers.get(id);
    }

    public AdDownloadInfo getAdInfo(long id) {
        AdDownloadInfo info = adInfos.get(id);
        if (info == null) {
            loadSaved();
            info = adInfos.get(id);
        }
        return info;
    }

    public AdDownloadInfo getAdInfoById(long id) {
        return getAdInfo(id);
    }

    public AdDownloadInfo findById(long id) {
        return getAdInfo(id);
    }

    /** The record of an engine task: by its download id (the record's scene), then by url. */
    public AdDownloadInfo getAdInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        loadSaved();
        for (AdDownloadInfo info : adInfos.values()) {
            if (info.getDownloadId() == downloadInfo.getId()) {
                return info;
            }
        }
        AdDownloadInfo byUrl = getByUrl(downloadInfo.getUrl());
        if (byUrl != null && byUrl.getDownloadId() == 0) {
            byUrl.setDownloadId(downloadInfo.getId());
        }
        return byUrl;
    }

    public AdDownloadInfo findAdInfo(DownloadInfo downloadInfo) {
        return getAdInfo(downloadInfo);
    }

    public AdDownloadInfo getByDownloadInfo(DownloadInfo downloadInfo) {
        return getAdInfo(downloadInfo);
    }

    public AdDownloadInfo getByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        loadSaved();
        for (AdDownloadInfo info : adInfos.values()) {
            if (url.equals(info.getDownloadUrl())) {
                return info;
            }
        }
        return null;
    }

    public AdDownloadInfo getByTaskKey(String taskKey) {
        if (TextUtils.isEmpty(taskKey)) {
            return null;
        }
        loadSaved();
        for (AdDownloadInfo info : adInfos.values()) {
            if (taskKey.equals(info.getTaskKey())) {
                return info;
            }
        }
        return null;
    }

    public Map<Long, DownloadModel> getModels() {
        return models;
    }

    /** The bound parts of an ad id together with its record; empty parts stay null. */
    public AdModelBundle getDownloadInfo2(long id) {
        AdModelBundle info = new AdModelBundle(id, getModel(id), getConfig(id), getController(id), getAdInfo(id));
        if (info.model == null && info.nativeModel != null) {
            info.model = info.nativeModel.toDownloadModel();
            info.eventConfig = info.eventConfig != null ? info.eventConfig : info.nativeModel.toEventConfig();
            info.controller = info.controller != null ? info.controller : info.nativeModel.toDownloadController();
        }
        return info;
    }

    public AdModelBundle getInfo(long id) {
        return getDownloadInfo2(id);
    }

    public AdModelBundle getModelInfo(long id) {
        return getDownloadInfo2(id);
    }

    public AdModelBundle getModelBundle(long id) {
        return getDownloadInfo2(id);
    }

    /** Forgets the bound parts of an ad id; the saved record stays. */
    public void release(long id) {
        models.remove(id);
        configs.remove(id);
        controllers.remove(id);
    }
}
