package com.efs.sdk.base.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A device id of this install: made once, kept in the SDK's preferences. */
public final class AppIdUtil {
    private AppIdUtil() {
    }

    public static synchronized String getId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("efs_device", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
