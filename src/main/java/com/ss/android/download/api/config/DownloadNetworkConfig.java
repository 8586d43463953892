package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

/** The host's runtime permission handling. */
public interface DownloadNetworkConfig {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    boolean isPermissionGranted(Context context, String permission);

    void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
