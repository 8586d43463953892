package com.blankj.utilcode.util;

/** The shrunk name the code calls for LogUtils.d: logs its arguments at debug level. */
public final class d_2 {

    public static void a(Object... contents) {
        LogUtils.d(contents);
    }
}
