package com.kwad.sdk.utils;

import android.content.Context;
import android.provider.Settings;

import com.kwad.sdk.core.oaid.OaidManager;
import com.kwad.sdk.service.ServiceProvider;

import java.util.UUID;

/**
 * Device ids. Ids the app may not read (IMEI, serial) are returned empty.
 */
public final class IdUtils {
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            Context context = ServiceProvider.getContext();
            String androidId = getAndroidId(context);
            deviceId = !android.text.TextUtils.isEmpty(androidId) ? "ANDROID_" + androidId
                    : "ANDROID_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return deviceId;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getOaid() {
        Context context = ServiceProvider.getContext();
        return context == null ? "" : OaidManager.getOaid(context);
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSerialNumber(Context context) {
        return "";
    }
}
