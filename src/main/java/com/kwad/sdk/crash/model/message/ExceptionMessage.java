package com.kwad.sdk.crash.model.message;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash record: its type, the exception and thread, and the app facts.
 */
public class ExceptionMessage {
    public final int type;
    public final String message;
    public final String stackTrace;
    public final String threadName;
    public final long time;
    public JSONObject crashInfo;

    public ExceptionMessage(int type, Throwable throwable, Thread thread) {
        this.type = type;
        this.message = String.valueOf(throwable);
        this.stackTrace = Log.getStackTraceString(throwable);
        this.threadName = thread == null ? "" : thread.getName();
        this.time = System.currentTimeMillis();
    }

    /**
     * The version name crash records carry: the version with the platform type (1 Android).
     */
    public static String getSdkCrashVersionName(String version, int platformType) {
        return version + "-" + platformType;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("message", message);
            json.put("stackTrace", stackTrace);
            json.put("threadName", threadName);
            json.put("time", time);
            json.putOpt("crashInfo", crashInfo);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
