package com.ss.android.downloadlib.deeplink;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries a permission result from the delegate activity back to whoever asked for it: the asker
 * registers a callback under a tag, the activity reports the tag with the outcome.
 */
public class ClickEventHelper {
    private static final Map<String, PermissionCallback> CALLBACKS = new ConcurrentHashMap<>();

    public static void register(String tag, PermissionCallback callback) {
        if (tag != null && callback != null) {
            CALLBACKS.put(tag, callback);
        }
    }

    /** Granted. */
    public static void sendClickEvent(String tag) {
        PermissionCallback callback = tag == null ? null : CALLBACKS.remove(tag);
        if (callback != null) {
            callback.onGranted();
        }
    }

    /** Denied, with the permission that was refused. */
    public static void sendClickEvent(String tag, String deniedPermission) {
        PermissionCallback callback = tag == null ? null : CALLBACKS.remove(tag);
        if (callback != null) {
            callback.onDenied(deniedPermission);
        }
    }

    public static boolean hasPermission(String permission) {
        return AppDownloadConfig.getDownloadNetworkConfig().isPermissionGranted(AppDownloadConfig.getContext(), permission);
    }
}
