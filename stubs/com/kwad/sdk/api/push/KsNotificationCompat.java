// Stand-in for the Kuaishou ad SDK's public API (com.kwad.sdk.api.push), which no registry serves.
package com.kwad.sdk.api.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Notification builder of the SDK, over androidx NotificationCompat.
 */
public final class KsNotificationCompat {
    public static final class Builder {
        private final NotificationCompat.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new NotificationCompat.Builder(context, channelId);
        }

        public Builder setContent(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
