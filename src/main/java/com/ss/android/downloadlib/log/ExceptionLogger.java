/*
 * Collects error reports as JSON objects holding a message and a stack trace, through one instance
 * held by a nested holder class. Every entry point first reads a settings flag and does nothing if
 * reporting is turned off. When the throwInDebug argument is true and the app is debuggable, it
 * throws DebugException wrapping the error instead of continuing. The single-argument overloads
 * pass true for that argument. Each path ends by calling
 * AppDownloadConfig.getDownloadPermissionConfig() after filling the JSON.
 */
package com.ss.android.downloadlib.log;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.download.api.log.ExceptionReporter;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.socialbase.appdownloader.config.EnvironmentChecker;

import org.json.JSONObject;

public class ExceptionLogger implements ExceptionReporter {
    private static short[] encodedChars = {2886, 2893, 2882, 2881, 2895, 2886, 2940, 2894, 2892, 2893, 2890, 2903, 2892, 2897, 5662, 5632, 5652, 9146, 9149, 9128, 9130, 9122, 539, 517, 529, 1746, 1749, 1728, 1730, 1738, 1053, 1027, 1047, 8043, 8044, 8057, 8059, 8051};

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(buffer);
    }

    private void throwIfDebug(Throwable th) {
        if (EnvironmentChecker.isDebuggable(AppDownloadConfig.getContext())) {
            throw new DebugException(th);
        }
    }

    private boolean isReportDisabled() {
        // The setting defaults to 1, so reporting stays on unless the key is present with another
        // value, such as 0.
        return AppDownloadConfig.getSettingsJson().optInt(decode(0, 14, 2851), 1) != 1;
    }

    public static ExceptionLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    public static String getStackTrace(Throwable th) {
        String stackTraceString;
        try {
            stackTraceString = Log.getStackTraceString(th);
        } catch (Exception e) {
            // The caller gets null instead of an exception, so a null trace may be put into the
            // JSON.
            return null;
        }
        return stackTraceString;
    }


    public void reportError(String str) {
        reportError(true, str);
    }

    public void reportError(boolean throwInDebug, String str) {
        if (!isReportDisabled()) {
            if (throwInDebug) {
                throwIfDebug(new RuntimeException(str));
            }
            JSONObject json = new JSONObject();
            PackageUtils.putJsonSafely(json, decode(14, 17, 5747), str);
            // A fresh Throwable records the stack of the code that called reportError, since no
            // throwable is passed in.
            PackageUtils.putJsonSafely(json, decode(17, 22, 9161), getStackTrace(new Throwable()));
            AppDownloadConfig.getDownloadPermissionConfig();
        }
    }

    public void logError(String str) {
        logError(true, str);
    }

    @Override
    public void logThrowable(Throwable th, String str) {
        logThrowable(true, th, str);
    }

    public void logError(boolean throwInDebug, String str) {
        if (!isReportDisabled()) {
            if (throwInDebug) {
                throwIfDebug(new RuntimeException(str));
            }
            JSONObject json = new JSONObject();
            PackageUtils.putJsonSafely(json, decode(22, 25, 630), str);
            PackageUtils.putJsonSafely(json, decode(25, 30, 1697), getStackTrace(new Throwable()));
            AppDownloadConfig.getDownloadPermissionConfig();
        }
    }

    public void logThrowable(boolean throwInDebug, Throwable th, String str) {
        if (!isReportDisabled()) {
            if (th == null) {
                // A null throwable is replaced so a stack trace can still be recorded, but its
                // message is null.
                th = new Throwable();
            }
            if (throwInDebug) {
                throwIfDebug(th);
            }
            JSONObject json = new JSONObject();
            if (TextUtils.isEmpty(str)) {
                // An empty message falls back to the throwable's own message, which can itself be
                // null.
                str = th.getMessage();
            }
            PackageUtils.putJsonSafely(json, decode(30, 33, 1136), str);
            // This calls Log directly rather than getStackTrace, so an exception here is not
            // turned into null.
            PackageUtils.putJsonSafely(json, decode(33, 38, 7960), Log.getStackTraceString(th));
            AppDownloadConfig.getDownloadPermissionConfig();
        }
    }

    public static class InstanceHolder {
        /**
         * The JVM runs class initialization once, on the first call to getInstance, so concurrent
         * callers all get this same instance without locking.
         */
        private static ExceptionLogger instance = new ExceptionLogger();

        public static ExceptionLogger getInstance() {
            return instance;
        }
    }
}
