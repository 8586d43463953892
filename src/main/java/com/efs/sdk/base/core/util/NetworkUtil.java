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
     * The active network's type in lower case ("wifi", "mobile", ...): "denied" without the
     * permission to read it, "disconnected" without a connected network, "unknown" if unnamed.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info;
        try {
            info = activeInfo(context);
        } catch (SecurityException e) {
            return "denied";
        }
        if (info == null || !info.isConnected()) {
            return "disconnected";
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
                return name == null || name.isEmpty() ? "unknown" : name.toLowerCase(Locale.ROOT);
        }
    }
}
