package com.ss.android.socialbase.appdownloader;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadFilter;
import com.ss.android.socialbase.appdownloader.depend.ExternalUriProvider;
import com.ss.android.socialbase.appdownloader.depend.InstallHandler;
import com.ss.android.socialbase.appdownloader.listener.AppDownloadEventListener;
import com.ss.android.socialbase.appdownloader.listener.InstallErrorListener;
import com.ss.android.socialbase.appdownloader.listener.InstallerListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotificationItem;

/**
 * The app downloader: puts requests into the engine with the notification and install steps, acts
 * on a button's status (pause, resume, install), and holds the host's parts for these steps.
 */
public class AppDownloadComponents {
    private static final String TAG = "AppDownloadComponents";
    private static final AppDownloadComponents INSTANCE = new AppDownloadComponents();
    private AppDownloadEventListener hostEventListener;
    private com.ss.android.socialbase.appdownloader.event.AppDownloadEventListener appDownloadEventListener;
    private AppDownloadFilter appDownloadFilter;
    private InstallErrorListener installErrorListener;
    private InstallerListener installerListener;
    private InstallHandler installHandler;
    private ExternalUriProvider uriProvider;
    private AppInstaller appInstaller;
    private NotificationBuilderFactory notificationBuilderFactory;
    private String notificationChannelId;
    private String fileProviderAuthority;
    private boolean installEnabled = true;

    /** Starts the system installer the host's way. */
    public interface AppInstaller {
        boolean installApp(Intent intent);
    }

    /** Builds the host's notification builder for a channel. */
    public interface NotificationBuilderFactory {
        notificationcompat.NotificationBuilder createNotificationBuilder(Context context, String channelId);
    }

    public static AppDownloadComponents getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the request's task into the engine, with its notification when it shows one, and
     * returns its id (0 when the request has no url).
     */
    public int submitRequest(final DownloadRequestBuilder builder) {
        final DownloadInfo info = builder.build();
        if (TextUtils.isEmpty(info.getUrl())) {
            return 0;
        }
        Context context = builder.context != null ? builder.context : DownloadComponentManager.getAppContext();
        DownloadComponentManager.setAppContext(context);
        IDownloadListener stepListener = new IDownloadListener() {
            @Override
            public void onPrepare(DownloadInfo i) {
                onStatus(i);
            }

            @Override
            public void onStart(DownloadInfo i) {
                onStatus(i);
            }

            @Override
            public void onProgress(DownloadInfo i) {
                onStatus(i);
            }

            @Override
            public void onPause(DownloadInfo i) {
                onStatus(i);
            }

            @Override
            public void onSuccessed(DownloadInfo i) {
                onStatus(i);
                if (builder.notifyInstall && i.isAutoInstall()) {
                    install(DownloadComponentManager.getAppContext(), i.getId());
                }
            }

            @Override
            public void onFailed(DownloadInfo i, BaseException e) {
                onStatus(i);
                if (appDownloadEventListener != null) {
                    appDownloadEventListener.onDownloadFailed(i);
                }
            }

            @Override
            public void onCanceled(DownloadInfo i) {
                DownloadNotificationManager.getInstance().cancelNotification(i.getId());
            }
        };
        Downloader downloader = Downloader.getInstance(context);
        downloader.setMainThreadListener(info.getId(), builder.mainThreadListener);
        downloader.setMainThreadListener(info.getId(), stepListener, false);
        return downloader.download(info, null, null, null);
    }

    private void onStatus(DownloadInfo info) {
        if (!info.isShowNotification()) {
            return;
        }
        DownloadNotificationManager manager = DownloadNotificationManager.getInstance();
        DownloadNotificationItem item = manager.getNotificationItem(info.getId()) instanceof DownloadNotificationItem
                ? (DownloadNotificationItem) manager.getNotificationItem(info.getId()) : null;
        try {
            if (item == null) {
                item = new DownloadNotificationItem(DownloadComponentManager.getAppContext(), info.getId(), info.getTitle(),
                        info.getSavePath(), info.getName(), info.getExtra());
                manager.addNotification(item);
            }
            item.updateNotificationItem(info);
            item.refreshStatus(info.getStatus(), null, false, true);
        } catch (Throwable t) {
            Logger.w(TAG, "notification " + t);
        }
    }

    /** A button's click on a known task: pause a running or waiting one (its retry job dropped), resume a stopped one, install a finished one. */
    public void handleStatus(Context context, int id, int status) {
        Downloader downloader = Downloader.getInstance(context);
        if (status == -3) {
            install(context, id);
        } else if (status > 0 && status <= 5 || status == 11) {
            DownloadInfo info = downloader.getDownloadInfo(id);
            if (status == 11 && info != null) {
                // A pause of a task waiting for Wi-Fi gives up the wait along with its job.
                info.stopPauseReserveOnWifi();
            }
            downloader.pause(id);
            RetryJobSchedulerService.cancelJob(id);
        } else if (status == -2 || status == -1) {
            if (downloader.canResume(id)) {
                downloader.resume(id);
            } else {
                downloader.restart(id);
            }
        } else {
            downloader.restart(id);
        }
    }

    /** Hands a finished task to the installer; a failure is logged, not thrown into the caller. */
    private void install(Context context, int id) {
        try {
            DownloadInstallHelper.installById(context, id, true);
        } catch (Throwable t) {
            Logger.w(TAG, "install " + id + " failed: " + t);
        }
    }

    /** The task of a url in any save path. */
    public DownloadInfo getAppDownloadInfo(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (DownloadInfo info : Downloader.getInstance(context).getAllDownloadInfo()) {
            if (url.equals(info.getUrl())) {
                return info;
            }
        }
        return null;
    }

    public void logEvent(String tag) {
        Logger.d(TAG, tag);
    }

    public void onInstallStart() {
        Logger.d(TAG, "install start");
    }

    public AppDownloadEventListener getEventListener() {
        return hostEventListener;
    }

    /** The library's listener (set by setAppDownloadEventListener), else the host's. */
    public com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener getAppDownloadEventListener() {
        return appDownloadEventListener != null ? appDownloadEventListener : hostEventListener;
    }

    public void setEventListener(AppDownloadEventListener listener) {
        this.hostEventListener = listener;
    }

    public void setAppDownloadEventListener(com.ss.android.socialbase.appdownloader.event.AppDownloadEventListener listener) {
        this.appDownloadEventListener = listener;
    }

    public com.ss.android.socialbase.appdownloader.event.AppDownloadEventListener getLibraryEventListener() {
        return appDownloadEventListener;
    }

    public AppDownloadFilter getAppDownloadFilter() {
        return appDownloadFilter;
    }

    public AppDownloadFilter getDownloadFilter() {
        return appDownloadFilter;
    }

    public void setAppDownloadFilter(AppDownloadFilter filter) {
        this.appDownloadFilter = filter;
    }

    public InstallErrorListener getInstallErrorListener() {
        return installErrorListener != null ? installErrorListener : AppDownloadConfig.getDefaultInstallListener();
    }

    public void setInstallErrorListener(InstallErrorListener listener) {
        this.installErrorListener = listener;
    }

    public InstallerListener getInstallerListener() {
        return installerListener;
    }

    public void setInstallerListener(InstallerListener listener) {
        this.installerListener = listener;
    }

    public InstallHandler getInstallHandler() {
        return installHandler;
    }

    public void setInstallHandler(InstallHandler handler) {
        this.installHandler = handler;
    }

    public ExternalUriProvider getUriProvider() {
        return uriProvider;
    }

    public void setUriProvider(ExternalUriProvider provider) {
        this.uriProvider = provider;
    }

    public AppInstaller getAppInstaller() {
        return appInstaller;
    }

    public void setAppInstaller(AppInstaller installer) {
        this.appInstaller = installer;
    }

    public NotificationBuilderFactory getNotificationBuilderFactory() {
        return notificationBuilderFactory;
    }

    public void setNotificationBuilderFactory(NotificationBuilderFactory factory) {
        this.notificationBuilderFactory = factory;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public void setNotificationChannelId(String channelId) {
        this.notificationChannelId = channelId;
    }

    /** The FileProvider authority the manifest declares: the package name plus ".ss.fileprovider". */
    public String getFileProviderAuthority() {
        if (fileProviderAuthority == null && DownloadComponentManager.getAppContext() != null) {
            fileProviderAuthority = DownloadComponentManager.getAppContext().getPackageName() + ".ss.fileprovider";
        }
        return fileProviderAuthority;
    }

    public boolean isInstallEnabled() {
        return installEnabled;
    }

    public void setInstallEnabled(boolean enabled) {
        this.installEnabled = enabled;
    }
}
