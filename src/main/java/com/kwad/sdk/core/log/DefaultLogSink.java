package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.sdk.core.log.kwai.LogSink;

/**
 * Writes AdLogger's lines to android.util.Log while AdLogger.enabled is set.
 */
public final class DefaultLogSink implements LogSink {
    @Override
    public void d(String tag, String msg) {
        if (AdLogger.enabled) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void v(String tag, String msg) {
        if (AdLogger.enabled) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void v(String tag, String msg, boolean flag) {
        if (AdLogger.enabled || flag) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (AdLogger.enabled) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (AdLogger.enabled) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg, boolean flag) {
        if (AdLogger.enabled || flag) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (AdLogger.enabled) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void printStackTraceOnly(Throwable th) {
        if (AdLogger.enabled && th != null) {
            Log.e("AdLogger", Log.getStackTraceString(th));
        }
    }
}
