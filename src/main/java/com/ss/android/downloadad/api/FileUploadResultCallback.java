package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** The landing-page download entry: dialogs, market uris and task checks. */
public interface FileUploadResultCallback {
    Dialog showDownloadDialog(Context context, String eventTag, boolean isAutoDownload, DownloadModel downloadModel,
                              DownloadEventConfig downloadEventConfig, DownloadController downloadController,
                              DownloadStatusChangeListener listener, int scene);

    Dialog showDownloadDialog(Context context, String eventTag, boolean isAutoDownload, DownloadModel downloadModel,
                              DownloadEventConfig downloadEventConfig, DownloadController downloadController,
                              DownloadStatusChangeListener listener, int scene, IDownloadButtonClickListener clickListener);

    boolean hasDownloadTask(long id);

    boolean updateDownloadMode(long id, int downloadMode);

    boolean showDialogForTask(Context context, long id, String eventTag, DownloadStatusChangeListener listener, int scene);

    boolean openUri(Context context, Uri uri, DownloadModel downloadModel, DownloadEventConfig eventConfig,
                    DownloadController downloadController);

    boolean openUri(Context context, Uri uri, DownloadModel downloadModel, DownloadEventConfig eventConfig,
                    DownloadController downloadController, IDownloadButtonClickListener clickListener);
}
