package com.efs.sdk.base.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        try {
            NetworkInfo info = activeInfo(context);
            return info != null && info.isConnected();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The active network's type in lower case ("wifi", "mobile", ...): "no-permission" without the
     * permission to read it, "offline" without a connected network, "unnamed" if unnamed.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info;
        try {
            info = activeInfo(context);
        } catch (SecurityException e) {
            return "no-permission";
        }
        if (info == null || !info.isConnected()) {
            return "offline";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                String name = info.getTypeName();
                return name == null || name.isEmpty() ? "unnamed" : name.toLowerCase(Locale.ROOT);
        }
    }
}
