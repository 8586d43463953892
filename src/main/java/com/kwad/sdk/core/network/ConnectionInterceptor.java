package com.kwad.sdk.core.network;

import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.IdUtils;

import java.net.HttpURLConnection;

/**
 * The user agent and device ids every SDK request carries.
 */
public final class ConnectionInterceptor {
    public static String getDefaultUserAgent() {
        String agent = System.getProperty("http.agent");
        return TextUtils.isEmpty(agent) ? "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + ")" : agent;
    }

    public static String getUserAgent() {
        ServiceProvider.AppInfo appInfo = ServiceProvider.getAppInfo();
        String app = appInfo.appId == null ? "" : " KSADSDK/" + appInfo.appId;
        return getDefaultUserAgent() + app;
    }

    public static String getPrimaryId() {
        return IdUtils.getDeviceId();
    }

    public static String getSecondaryId() {
        return IdUtils.getOaid();
    }

    public static void intercept(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        connection.setRequestProperty("User-Agent", getUserAgent());
    }
}
