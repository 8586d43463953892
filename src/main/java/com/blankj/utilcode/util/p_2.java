package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

/** utilcode's activity list under its shrunk name: ActivityUtils.getActivityList. */
public final class p_2 {
    public static List<Activity> b() {
        return ActivityUtils.getActivityList();
    }
}
