package com.velbeno.kuaishou.addfp.android.device;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Reads a setting through the named settings class (android.provider.Settings$System, ...) by
 * reflection; "" when it cannot.
 */
public final class ReflectSettings {
    public static String readSetting(Context context, String settingsClass, String name) {
        try {
            Object value = Class.forName(settingsClass).getMethod("getString", ContentResolver.class, String.class)
                    .invoke(null, context.getContentResolver(), name);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
