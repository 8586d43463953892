package com.kwad.sdk.crash.model.message;

import android.util.Log;

/**
 * One recorded exception: its stack and the app's facts.
 */
public class ExceptionMessage {
    public final String stack;
    public final CrashMessage crashMessage;

    public ExceptionMessage(Throwable throwable, CrashMessage crashMessage) {
        this.stack = Log.getStackTraceString(throwable);
        this.crashMessage = crashMessage;
    }

    /** The version as the crash records carry it: the name and the record kind. */
    public static String getSdkCrashVersionName(String versionName, int kind) {
        return versionName + "-" + kind;
    }

    @Override
    public String toString() {
        return (crashMessage == null ? "{}" : crashMessage.toJson().toString()) + "\n" + stack;
    }
}
