package com.kwad.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.kwad.sdk.service.ServiceProvider;

import java.util.Map;

/**
 * SharedPreferences helpers keyed by preference file name, plus the build id.
 */
public final class DeviceUtils {
    private static SharedPreferences prefs(Context context, String name) {
        Context ctx = context != null ? context : ServiceProvider.getContext();
        return ctx == null ? null : ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Map<String, ?> getAll(Context context, String name) {
        SharedPreferences sp = prefs(context, name);
        return sp == null ? null : sp.getAll();
    }

    public static long getLong(String name, String key, long def) {
        SharedPreferences sp = prefs(null, name);
        return sp == null ? def : sp.getLong(key, def);
    }

    public static void putLong(String name, String key, long value) {
        SharedPreferences sp = prefs(null, name);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void remove(String name, String key) {
        SharedPreferences sp = prefs(null, name);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    public static String getBuildId() {
        return Build.ID;
    }
}
