package com.kwad.sdk.core.download.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.kwad.sdk.R;

/**
 * The view of a finished download's notification: icon, name, status, size and install text.
 */
public class NotificationBuilder {
    protected final RemoteViews views;

    protected NotificationBuilder(Context context, int layoutId) {
        views = new RemoteViews(context.getPackageName(), layoutId);
    }

    public static NotificationBuilder create(Context context) {
        return context == null ? null : new NotificationBuilder(context, R.layout.ksad_notification_download_completed);
    }

    public void setIcon(Bitmap bitmap) {
        views.setImageViewBitmap(R.id.ksad_download_icon, bitmap);
    }

    public void setName(String name) {
        views.setTextViewText(R.id.ksad_download_name, name);
    }

    public void setStatus(String status) {
        views.setTextViewText(R.id.ksad_download_status, status);
    }

    public void setSize(String size) {
        views.setTextViewText(R.id.ksad_download_size, size);
    }

    public void setInstallText(String text) {
        views.setTextViewText(R.id.ksad_download_install, text);
    }

    public RemoteViews build() {
        return views;
    }
}
