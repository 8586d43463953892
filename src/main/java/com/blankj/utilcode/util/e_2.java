package com.blankj.utilcode.util;

/** utilcode's network check under its shrunk name: NetworkUtils.isConnected. */
public final class e_2 {
    public static boolean a() {
        return NetworkUtils.isConnected();
    }
}
