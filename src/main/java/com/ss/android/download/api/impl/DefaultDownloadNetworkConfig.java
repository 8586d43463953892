package com.ss.android.download.api.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.android.download.api.config.DownloadNetworkConfig;
import com.ss.android.download.api.config.PermissionCallback;

import java.util.HashMap;
import java.util.Map;

/** Runtime permissions through the activity, with the answer passed to the waiting callback. */
public class DefaultDownloadNetworkConfig implements DownloadNetworkConfig {
    private static final int REQUEST_CODE = 0x5a;
    private final Map<Integer, PermissionCallback> pending = new HashMap<>();
    private int nextRequestCode = REQUEST_CODE;

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            if (!isPermissionGranted(activity, permission)) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        int requestCode = nextRequestCode++ & 0xffff;
        pending.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean isPermissionGranted(Context context, String permission) {
        return context != null && permission != null
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            callback.onDenied(null);
            return;
        }
        if (permissions != null) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    callback.onDenied(i < permissions.length ? permissions[i] : null);
                    return;
                }
            }
        }
        callback.onGranted();
    }
}
