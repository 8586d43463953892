package com.calralin.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The intents behind download notifications: install the file, or open the installed app.
 */
public final class DownloadIntentFactory {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private static int flags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    public static PendingIntent createInstallIntent(File file, int taskId, boolean requestPermission) {
        Context context = DownloadManager.getInstance().getContext();
        if (context == null || file == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package goes out through the app's FileProvider (see the manifest), as a raw file URI
        // may not leave the app.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".ss.fileprovider", file), APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return PendingIntent.getActivity(context, taskId, intent, flags());
    }

    public static PendingIntent createTaskInstallIntent(DownloadTask task) {
        return task == null ? null : createInstallIntent(new File(task.getTargetFilePath()), task.getId(), false);
    }

    public static PendingIntent createLaunchIntent(String packageName, int taskId) {
        Context context = DownloadManager.getInstance().getContext();
        if (context == null || packageName == null) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, taskId, intent, flags());
    }
}
