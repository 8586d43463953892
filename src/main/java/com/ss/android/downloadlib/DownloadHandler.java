package com.ss.android.downloadlib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.WifiStatusListener;
import com.ss.android.downloadlib.addownload.cleanup.DiskSpaceCleaner;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.callbacks.AppDownloadListener;
import com.ss.android.downloadlib.callbacks.DownloadInnerEventListener;
import com.ss.android.downloadlib.callbacks.FileRenameCompleteHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.downloader.common.AppStatusManager;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's entry: one download button (DownloadActionHandler) per url, and the lookups of
 * engine tasks by url, task key or ad id. Creating it wires the engine's callbacks to the library.
 */
public class DownloadHandler {
    private static volatile DownloadHandler instance;
    private final Map<String, DownloadActionHandler> handlers = new ConcurrentHashMap<>();

    private DownloadHandler(Context context) {
        AppDownloadConfig.initContext(context);
        Context appContext = AppDownloadConfig.getContext();
        DownloadComponentManager.setAppContext(appContext);
        if (appContext instanceof Application) {
            AppStatusManager.getInstance().init((Application) appContext);
        }
        Downloader downloader = Downloader.getInstance(appContext);
        downloader.addDownloadCompleteHandler(new FileRenameCompleteHandler());
        downloader.setReserveWifiStatusListener(new WifiStatusListener());
        DownloadComponentManager.setEventListener(new DownloadInnerEventListener());
        DownloadComponentManager.setDiskSpaceHandler(new DiskSpaceCleaner());
        AppDownloadComponents.getInstance().setAppDownloadEventListener(new AppDownloadListener(appContext));
    }

    public static DownloadHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHandler.class) {
                if (instance == null) {
                    instance = new DownloadHandler(context != null ? context : AppDownloadConfig.getContext());
                }
            }
        }
        return instance;
    }

    public static DownloadHandler create(Context context) {
        return getInstance(context);
    }

    public DownloadActionHandler getHandler(String url) {
        return url == null ? null : handlers.get(url);
    }

    private DownloadActionHandler obtainHandler(String url) {
        DownloadActionHandler handler = handlers.get(url);
        if (handler == null) {
            handler = new DownloadActionHandler();
            handlers.put(url, handler);
        }
        return handler;
    }

    /** Binds a listener to the button of the model's url and starts the button. */
    public void bindListener(Context context, int key, DownloadStatusChangeListener listener, DownloadModel model) {
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return;
        }
        DownloadActionHandler handler = obtainHandler(model.getDownloadUrl());
        handler.bindContext(context).putListener(key, listener).bindDownloadModel(model);
        handler.start();
    }

    public void startDownload(String url, long id, int firstOrLink, DownloadEventConfig eventConfig, DownloadController controller) {
        startDownload(url, id, firstOrLink, eventConfig, controller, null);
    }

    /** A click on the button of the url: its configs are bound, then the click runs (1 button, 2 link). */
    public void startDownload(String url, long id, int firstOrLink, DownloadEventConfig eventConfig, DownloadController controller,
                              IDownloadButtonClickListener clickListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadActionHandler handler = obtainHandler(url);
        if (id != 0) {
            handler.bindDownloadId(id);
        }
        handler.bindEventConfig(eventConfig).bindController(controller);
        if (clickListener != null) {
            handler.setButtonClickListener(clickListener);
        }
        handler.onComplianceResult(firstOrLink);
    }

    public void setDownloadMode(String url, int downloadMode) {
        DownloadController controller = AdModelCache.getInstance().getController(findAdId(url));
        if (controller != null) {
            controller.setDownloadMode(downloadMode);
        }
    }

    private long findAdId(String url) {
        for (Map.Entry<Long, DownloadModel> entry : AdModelCache.getInstance().getModels().entrySet()) {
            if (url != null && url.equals(entry.getValue().getDownloadUrl())) {
                return entry.getKey();
            }
        }
        AdDownloadInfo record = AdModelCache.getInstance().getByUrl(url);
        return record == null ? 0 : record.getAdId();
    }

    public DownloadInfo getDownloadInfoByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (DownloadInfo info : Downloader.getInstance(AppDownloadConfig.getContext()).getAllDownloadInfo()) {
            if (url.equals(info.getUrl())) {
                return info;
            }
        }
        return null;
    }

    /** The task of the ad record with that task key; with fallbackUrl its url is tried next. */
    public DownloadInfo getDownloadInfoByKey(String taskKey, String url, boolean fallbackUrl) {
        if (!TextUtils.isEmpty(taskKey)) {
            AdDownloadInfo record = findByTaskKey(taskKey);
            if (record != null && record.getDownloadId() != 0) {
                DownloadInfo info = Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(record.getDownloadId());
                if (info != null) {
                    return info;
                }
            }
            if (fallbackUrl && record != null) {
                return getDownloadInfoByUrl(record.getDownloadUrl());
            }
        }
        return fallbackUrl ? getDownloadInfoByUrl(url) : null;
    }

    private AdDownloadInfo findByTaskKey(String taskKey) {
        return AdModelCache.getInstance().getByTaskKey(taskKey);
    }

    /** The task of an ad id, through its record. */
    public DownloadInfo getDownloadInfo(long adId) {
        AdDownloadInfo record = AdModelCache.getInstance().getAdInfo(adId);
        if (record == null) {
            return null;
        }
        DownloadInfo info = record.getDownloadId() == 0 ? null
                : Downloader.getInstance(AppDownloadConfig.getContext()).getDownloadInfo(record.getDownloadId());
        return info != null ? info : getDownloadInfoByUrl(record.getDownloadUrl());
    }
}
