package com.blankj.utilcode.util;

import android.app.Application;

/** utilcode's application getter under its shrunk name: Utils.getApp. */
public final class l_2 {
    public static Application a() {
        return Utils.getApp();
    }
}
