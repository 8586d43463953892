package com.kwad.sdk.utils;

import android.content.Context;

public final class SystemUtil {
    public static boolean isInMainProcess(Context context) {
        String name = ProcessUtil.getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
