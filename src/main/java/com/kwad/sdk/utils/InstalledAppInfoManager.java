package com.kwad.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The installed apps for the app-list report: [user apps, system apps]. Config 0 collects none.
 */
public final class InstalledAppInfoManager {
    private InstalledAppInfoManager() {
    }

    public static JSONArray[] buildAppInfoArrays(Context context, int appListConfig) {
        JSONArray user = new JSONArray();
        JSONArray system = new JSONArray();
        if (context == null || appListConfig == 0) {
            return new JSONArray[]{user, system};
        }
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            JSONObject app = new JSONObject();
            try {
                app.put("packageName", info.packageName);
                app.put("versionName", info.versionName);
            } catch (Exception ignored) {
            }
            boolean isSystem = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            (isSystem ? system : user).put(app);
        }
        return new JSONArray[]{user, system};
    }
}
