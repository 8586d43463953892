package com.blankj.utilcode.util;

import android.app.Application;

/** The shrunk name the code calls for Utils.getApp(): the app's Application. */
public final class l_2 {

    public static Application a() {
        return Utils.getApp();
    }
}
