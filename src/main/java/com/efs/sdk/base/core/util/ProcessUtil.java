package com.efs.sdk.base.core.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.List;

public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static boolean isProcessExist(Context context, String processName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.processName != null && info.processName.equals(processName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return processName != null && processName.equals(getCurrentProcessName());
    }

    public static String getCurrentProcessName() {
        String name = Application.getProcessName();
        if (name == null || name.isEmpty()) {
            Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
            name = context != null ? context.getPackageName() : String.valueOf(Process.myPid());
        }
        return name;
    }
}
