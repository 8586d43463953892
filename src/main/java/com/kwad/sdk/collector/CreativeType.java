package com.kwad.sdk.collector;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.kwad.sdk.service.ServiceProvider;

import org.json.JSONObject;

/**
 * Collects the host app's facts for the app-info report: its package, version and name.
 */
public final class CreativeType {
    private CreativeType() {
    }

    public static JSONObject collectAppInfo() {
        JSONObject json = new JSONObject();
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return json;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("packageName", context.getPackageName());
            json.put("versionName", info.versionName);
            json.put("appName", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        } catch (Exception ignored) {
        }
        return json;
    }
}
