package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/**
 * The unknown-sources step before an install: when this app may not install packages yet, the
 * user is sent to the setting first; the outcome is reported as engine events.
 */
public class InstallInterceptor {
    public static final String EVENT_GUIDE = "guide_auth_dialog";

    /** This app may not install packages yet (API 26 and up). */
    public static boolean shouldIntercept(Context context) {
        return context != null && Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls();
    }

    /** Sends the user to the unknown-sources setting instead of installing now; true when it did. */
    public static boolean intercept(Context context, DownloadInfo info, Intent installIntent, boolean autoExit) {
        if (!shouldIntercept(context)) {
            return false;
        }
        Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(settings);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean jumpToUnknownSourceSettings(Activity activity, Intent targetIntent, int requestCode, JSONObject json) {
        if (activity == null || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.getPackageName())));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void startInstall(Activity activity, Intent installIntent, boolean newTask) {
        if (activity == null || installIntent == null) {
            return;
        }
        if (newTask) {
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(installIntent);
        } catch (Exception ignored) {
        }
    }

    private static void report(int requestCode, String result, JSONObject json) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", result);
            data.put("request", json);
        } catch (Exception ignored) {
        }
        DownloadComponentManager.getEventListener().onEvent(requestCode, EVENT_GUIDE, data);
    }

    public static void reportConfirm(int requestCode, JSONObject json) {
        report(requestCode, "confirm", json);
    }

    public static void reportCancel(int requestCode, JSONObject json) {
        report(requestCode, "cancel", json);
    }

    public static void reportJumpSuccess(int requestCode, JSONObject json) {
        report(requestCode, "jump_success", json);
    }
}
