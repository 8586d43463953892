package com.uc.crashsdk.export;

import java.io.File;

/** The host's crash callbacks. */
public interface ICrashClient {
    File onBeforeUploadLog(File file);

    String onGetCallbackInfo(String key, boolean excludeFd);

    void onAddCrashStats(String processName, int key, int count);

    void onLogGenerated(File file, String logType);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    void onCrashRestarting(boolean restarting);
}
