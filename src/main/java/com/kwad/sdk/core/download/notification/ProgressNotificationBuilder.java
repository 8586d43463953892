package com.kwad.sdk.core.download.notification;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.R;

/**
 * The view of a running download's notification: progress bar, percent and a pause/resume
 * button when the download can be paused.
 */
public class ProgressNotificationBuilder extends NotificationBuilder {
    private final Context context;

    private ProgressNotificationBuilder(Context context, int taskId, boolean enablePause) {
        super(context, R.layout.ksad_notification_download_progress);
        this.context = context;
        views.setViewVisibility(R.id.ksad_download_control_btn, enablePause ? View.VISIBLE : View.GONE);
    }

    public static ProgressNotificationBuilder create(Context context, int taskId, boolean enablePause) {
        return context == null ? null : new ProgressNotificationBuilder(context, taskId, enablePause);
    }

    public void setPercentNum(String percent) {
        views.setTextViewText(R.id.ksad_download_percent_num, percent);
    }

    public void setProgress(int max, int progress, boolean indeterminate) {
        views.setProgressBar(R.id.ksad_download_progress, max, progress, indeterminate);
    }

    public void setControlBtnPaused(boolean paused) {
        views.setTextViewText(R.id.ksad_download_control_btn,
                context.getString(paused ? R.string.ksad_download_resume : R.string.ksad_download_pause));
    }
}
