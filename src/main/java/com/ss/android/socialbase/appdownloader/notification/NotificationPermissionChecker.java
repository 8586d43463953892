package com.ss.android.socialbase.appdownloader.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

/**
 * Whether download notifications can be shown, and the request waiting while the user is in the
 * notification settings: when the settings screen returns, the request is answered.
 */
public class NotificationPermissionChecker {
    /** A request for notification permission, answered with the state after the settings screen. */
    public interface PendingRequest {
        void onResult(boolean enabled);
    }

    private static PendingRequest pendingRequest;

    public static boolean isNotificationEnabled() {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }

    public static boolean hasPermission() {
        return isNotificationEnabled();
    }

    public static void setPendingRequest(PendingRequest request) {
        pendingRequest = request;
    }

    public static PendingRequest getPendingRequest() {
        return pendingRequest;
    }

    /** Answers the request with the current state and forgets it. */
    public static void handleResult(Object request) {
        if (request instanceof PendingRequest) {
            ((PendingRequest) request).onResult(isNotificationEnabled());
        }
        if (request == pendingRequest) {
            pendingRequest = null;
        }
    }
}
