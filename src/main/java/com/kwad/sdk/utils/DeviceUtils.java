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

    // Slots of the splash/ad show records, kept in one preference file.
    private static final String RECORD_PREFS = "ksadsdk_show_records";

    private static String getSlot(Context context, String key) {
        SharedPreferences sp = prefs(context, RECORD_PREFS);
        return sp == null ? null : sp.getString(key, null);
    }

    private static void saveSlot(Context context, String key, String value) {
        SharedPreferences sp = prefs(context, RECORD_PREFS);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getDailyShowCount() {
        return getSlot(null, "dailyShowCount");
    }

    public static void saveDailyShowCount(Context context, String value) {
        saveSlot(context, "dailyShowCount", value);
    }

    public static String getLocalShowRecord() {
        return getSlot(null, "localShowRecord");
    }

    public static void saveLocalShowRecord(Context context, String value) {
        saveSlot(context, "localShowRecord", value);
    }

    public static String getPrimaryShowRecord() {
        return getSlot(null, "primaryShowRecord");
    }

    public static void savePrimaryShowRecord(String value) {
        saveSlot(null, "primaryShowRecord", value);
    }

    public static String getSecondaryShowRecord(Context context) {
        return getSlot(context, "secondaryShowRecord");
    }

    public static void saveSecondaryShowRecord(Context context, String value) {
        saveSlot(context, "secondaryShowRecord", value);
    }

    public static String getTertiaryShowRecord(Context context) {
        return getSlot(context, "tertiaryShowRecord");
    }

    public static void saveTertiaryShowRecord(Context context, String value) {
        saveSlot(context, "tertiaryShowRecord", value);
    }

    public static String getDfpId(Context context) {
        return getSlot(context, "dfpId");
    }

    public static void saveDfpId(Context context, String value) {
        saveSlot(context, "dfpId", value);
    }

    public static String getEgid(Context context) {
        return getSlot(context, "egid");
    }

    public static void saveEgid(Context context, String value) {
        saveSlot(context, "egid", value);
    }

    public static long getEgidExpireTime(Context context) {
        SharedPreferences sp = prefs(context, RECORD_PREFS);
        return sp == null ? 0L : sp.getLong("egidExpireTime", 0L);
    }

    public static void saveEgidExpireTime(Context context, long value) {
        SharedPreferences sp = prefs(context, RECORD_PREFS);
        if (sp != null) {
            sp.edit().putLong("egidExpireTime", value).apply();
        }
    }

    public static String getSavedDeviceId(Context context) {
        return getSlot(context, "deviceId");
    }

    public static void saveDeviceId(Context context, String value) {
        saveSlot(context, "deviceId", value);
    }

    /**
     * The saved device id, or the Android id when none is saved yet.
     */
    public static String getDeviceId() {
        String saved = getSlot(null, "deviceId");
        if (saved != null && saved.length() > 0) {
            return saved;
        }
        Context ctx = ServiceProvider.getContext();
        if (ctx == null) {
            return "";
        }
        String androidId = android.provider.Settings.Secure.getString(ctx.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
