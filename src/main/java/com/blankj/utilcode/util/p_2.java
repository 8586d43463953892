package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

/**
 * utilcode shrunk helpers: the activity list (ActivityUtils.getActivityList) and the app's default
 * preference file (SPUtils.getInstance()'s file).
 */
public final class p_2 {
    public static List<Activity> b() {
        return ActivityUtils.getActivityList();
    }

    public static storage.PrefsHolder e() {
        return new storage.PrefsHolder(Utils.getApp().getSharedPreferences("spUtils", android.content.Context.MODE_PRIVATE));
    }
}
