package com.blankj.utilcode.util;

/** utilcode's log call under its shrunk name: LogUtils.e. */
public final class d_2 {
    public static void a(Object... contents) {
        LogUtils.e(contents);
    }
}
