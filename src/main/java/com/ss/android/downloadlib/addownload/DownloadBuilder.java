package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Message;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** A download button: bind its parts, then start it; clicks come in as compliance results. */
public interface DownloadBuilder {
    DownloadBuilder bindContext(Context context);

    DownloadBuilder bindDownloadModel(DownloadModel model);

    DownloadBuilder bindEventConfig(DownloadEventConfig config);

    DownloadBuilder bindController(DownloadController controller);

    DownloadBuilder bindDownloadId(long id);

    DownloadBuilder putListener(int key, DownloadStatusChangeListener listener);

    DownloadBuilder setButtonClickListener(IDownloadButtonClickListener listener);

    DownloadBuilder setItemClickListener(OnItemClickListener listener);

    DownloadBuilder setExtraUrl(String url);

    boolean removeListener(int key);

    boolean isStarted();

    long getStartTime();

    void start();

    void handleMessage(Message msg);

    void onComplianceResult(int firstOrLink);

    void onDownloadPaused();

    void openDownloadOrInstall(boolean isInstallAction);
}
