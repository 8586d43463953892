package com.ss.android.downloadlib.addownload;

import android.Manifest;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.addownload.model.DownloadOpenResult;
import com.ss.android.downloadlib.deeplink.ClickEventHelper;
import com.ss.android.downloadlib.deeplink.DeepLinkOpener;
import com.ss.android.downloadlib.deeplink.MessageHandler;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.appdownloader.AppDownloadComponents;
import com.ss.android.socialbase.appdownloader.DownloadRequestBuilder;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The download button's helper: it starts the engine task for the bound model, keeps the ad record
 * in step with it, and turns the engine's status into the button listeners' callbacks.
 */
public class DownloadStatusNotifier {
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final DownloadActionHandler owner;
    public AdModelBundle modelInfo;
    private long downloadId;
    private DownloadInfo currentInfo;

    public DownloadStatusNotifier(DownloadActionHandler owner) {
        this.owner = owner;
    }

    /** The button listeners in a map, whether held directly or by reference. */
    public static List<DownloadStatusChangeListener> collectListeners(Map<Integer, Object> listeners) {
        List<DownloadStatusChangeListener> result = new ArrayList<>();
        if (listeners == null) {
            return result;
        }
        for (Object value : listeners.values()) {
            Object target = value instanceof Reference ? ((Reference<?>) value).get() : value;
            if (target instanceof DownloadStatusChangeListener) {
                result.add((DownloadStatusChangeListener) target);
            }
        }
        return result;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
        this.modelInfo = AdModelCache.getInstance().getDownloadInfo2(downloadId);
    }

    public String getDefaultFilePath() {
        return DownloadUtils.getDownloadPath();
    }

    /** A compliance request first, for ad models that carry a landing page and allow the dialog. */
    public boolean needsComplianceCheck(int firstOrLink, DownloadModel model) {
        return model != null && model.isAd() && MarketFailureHandler.isComplianceModel(model)
                && modelInfo != null && modelInfo.controller != null && modelInfo.controller.enableShowComplianceDialog();
    }

    /**
     * An installed app is opened instead of downloaded: by its deep link, else by launching it.
     * True when the click was used up that way.
     */
    public boolean handleClick(Context context, int firstOrLink, boolean wifiScene) {
        if (modelInfo == null || modelInfo.model == null) {
            return false;
        }
        String packageName = modelInfo.model.getPackageName();
        if (TextUtils.isEmpty(packageName) || !PackageUtils.isPackageInstalled(context, packageName)) {
            return false;
        }
        DownloadOpenResult result = null;
        if (!TextUtils.isEmpty(modelInfo.getOpenUrl())) {
            result = DeepLinkOpener.openDeepLink(modelInfo.getOpenUrl(), modelInfo);
        }
        if (result == null || result.getType() == 2) {
            result = DeepLinkOpener.openInstalledApp(context, packageName, modelInfo);
        }
        return result.getType() == 1 || result.getType() == 3;
    }

    /** A download needs starting unless its app is already installed from a finished task. */
    public boolean shouldStartDownload(DownloadInfo info) {
        if (info == null || info.getStatus() != -3 || modelInfo == null || modelInfo.model == null) {
            return true;
        }
        return !PackageUtils.isPackageInstalled(AppDownloadConfig.getContext(), modelInfo.model.getPackageName());
    }

    public boolean shouldNotifyItemClick(boolean hasActiveDownload) {
        return hasActiveDownload;
    }

    /** Asks for storage permission through the delegate activity unless it is already held. */
    public void requestPermission(PermissionCallback callback) {
        boolean granted = true;
        for (String permission : STORAGE_PERMISSIONS) {
            if (!ClickEventHelper.hasPermission(permission)) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        String tag = String.valueOf(System.nanoTime());
        ClickEventHelper.register(tag, callback);
        TTDelegateActivity.startPermissionRequest(tag, STORAGE_PERMISSIONS);
    }

    /**
     * Starts the engine task of the bound model with the button's engine listener. Returns the
     * task id, 0 when nothing could start.
     */
    public int runInterceptors(Context context, IDownloadListener listener) {
        if (modelInfo == null || modelInfo.model == null || TextUtils.isEmpty(modelInfo.model.getDownloadUrl())) {
            return 0;
        }
        DownloadModel model = modelInfo.model;
        String savePath = TextUtils.isEmpty(model.getFilePath()) ? getDefaultFilePath() : model.getFilePath();
        DownloadRequestBuilder builder = new DownloadRequestBuilder(context, model.getDownloadUrl())
                .title(model.getName())
                .name(DownloadUtils.fileNameFromUrl(model.getDownloadUrl()))
                .savePath(savePath)
                .mimeType(model.getMimeType())
                .packageName(model.getPackageName())
                .onlyWifi(model.isNeedWifi())
                .showNotification(true)
                .extra(String.valueOf(model.getId()))
                .iconUrl(model.getAppIcon())
                .mainThreadListener(listener);
        int id = AppDownloadComponents.getInstance().submitRequest(builder);
        if (id != 0) {
            AdDownloadInfo record = AdModelCache.getInstance().getAdInfo(model.getId());
            if (record == null) {
                record = new AdDownloadInfo(model, modelInfo.eventConfig, modelInfo.controller, id);
            } else {
                record.setDownloadId(id);
            }
            AdModelCache.getInstance().saveAdInfo(record);
            modelInfo.nativeModel = record;
            currentInfo = com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context).getDownloadInfo(id);
            DownloadEventReporter.getInstance().sendStartEvent(currentInfo);
        }
        return id;
    }

    /** A task kept to Wi-Fi, started off Wi-Fi, is reserved for Wi-Fi: it waits for it. */
    public void handleIntercepted() {
        if (currentInfo != null && currentInfo.isOnlyWifi() && !DownloadUtils.isWifi(AppDownloadConfig.getContext())) {
            currentInfo.startPauseReserveOnWifi();
        }
    }

    /** Before a known task resumes: it keeps to Wi-Fi when asked, and its record learns its id. */
    public void prepareDownload(DownloadInfo info, boolean needWifi) {
        if (info == null) {
            return;
        }
        currentInfo = info;
        if (needWifi) {
            info.setOnlyWifi(true);
        }
        if (modelInfo != null && modelInfo.model != null) {
            AdDownloadInfo record = AdModelCache.getInstance().getAdInfo(modelInfo.model.getId());
            if (record != null && record.getDownloadId() != info.getId()) {
                record.setDownloadId(info.getId());
                AdModelCache.getInstance().saveAdInfo(record);
            }
        }
    }

    public void updateInfo(DownloadInfo info) {
        currentInfo = info;
    }

    /** Only the default listener is left: the task keeps running and its record keeps its state. */
    public void keepDefaultListener(DownloadInfo info) {
        if (info == null || modelInfo == null || modelInfo.model == null) {
            return;
        }
        AdDownloadInfo record = AdModelCache.getInstance().getAdInfo(modelInfo.model.getId());
        if (record != null) {
            record.setDownloadStatus(info.getStatus());
            AdModelCache.getInstance().saveAdInfo(record);
        }
    }

    public void release(DownloadInfo info) {
        currentInfo = null;
    }

    /** A status message of the engine listener (what 3, obj the task). */
    public void handleMessage(Message msg, DownloadShortInfo shortInfo, Map<Integer, Object> listeners) {
        if (msg == null || !(msg.obj instanceof DownloadInfo)) {
            return;
        }
        notifyStatus((DownloadInfo) msg.obj, shortInfo, collectListeners(listeners));
    }

    /** Tells the listeners the task's state; percent is current * 100 / total. */
    public void notifyStatus(DownloadInfo info, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners) {
        if (info == null || shortInfo == null || listeners == null) {
            return;
        }
        currentInfo = info;
        shortInfo.id = downloadId;
        shortInfo.status = info.getStatus();
        shortInfo.currentBytes = info.getCurBytes();
        shortInfo.totalBytes = info.getTotalBytes();
        shortInfo.fileName = info.getTargetFilePath();
        int percent = info.getTotalBytes() > 0 ? (int) (info.getCurBytes() * 100 / info.getTotalBytes()) : 0;
        AdDownloadInfo record = modelInfo == null ? null : modelInfo.nativeModel;
        if (record != null) {
            record.setDownloadStatus(info.getStatus());
        }
        for (DownloadStatusChangeListener listener : listeners) {
            switch (info.getStatus()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 11:
                    listener.onDownloadActive(shortInfo, percent);
                    break;
                case -2:
                    listener.onDownloadPaused(shortInfo, percent);
                    break;
                case -1:
                    listener.onDownloadFailed(shortInfo);
                    break;
                case -3:
                    if (modelInfo != null && modelInfo.model != null
                            && PackageUtils.isPackageInstalled(AppDownloadConfig.getContext(), modelInfo.model.getPackageName())) {
                        listener.onInstalled(shortInfo);
                    } else {
                        listener.onDownloadFinished(shortInfo);
                    }
                    break;
                default:
                    listener.onIdle();
                    break;
            }
        }
    }

    /** Turns the engine's callbacks into status messages for the button's handler. */
    public static class HandlerDownloadListener implements IDownloadListener {
        private final MessageHandler handler;

        public HandlerDownloadListener(MessageHandler handler) {
            this.handler = handler;
        }

        private void send(DownloadInfo info) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = info;
            handler.sendMessage(message);
        }

        @Override public void onPrepare(DownloadInfo info) { send(info); }
        @Override public void onStart(DownloadInfo info) { send(info); }
        @Override public void onProgress(DownloadInfo info) { send(info); }
        @Override public void onPause(DownloadInfo info) { send(info); }
        @Override public void onSuccessed(DownloadInfo info) { send(info); }
        @Override public void onFailed(DownloadInfo info, BaseException e) { send(info); }
        @Override public void onCanceled(DownloadInfo info) { send(info); }
    }
}
