package com.kwad.sdk.crash;

import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.crash.filter.StackTraceFilter;
import com.kwad.sdk.crash.model.message.CrashMessage;
import com.kwad.sdk.crash.model.message.ExceptionMessage;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/**
 * Stand-in for the ad SDK's crash SDK (not had here): init installs an uncaught-exception handler that records SDK crashes (then hands
 * the crash on); report records an exception the SDK caught. Each record is a JSON file in the
 * config's storage path, and the config's listener is told.
 */
public final class CrashHandler {
    public static final int TYPE_EXCEPTION = 1;
    public static final int TYPE_JAVA_CRASH = 3;
    private static volatile CrashConfig config;
    private static volatile boolean installed;

    public static synchronized void init(CrashConfig crashConfig) {
        if (crashConfig == null) {
            return;
        }
        config = crashConfig;
        CrashConfig.setInstance(crashConfig);
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    if (StackTraceFilter.isFromSdk(throwable)) {
                        record(TYPE_JAVA_CRASH, throwable, thread);
                    }
                } catch (Throwable ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static void report(Throwable throwable) {
        if (throwable != null) {
            record(TYPE_EXCEPTION, throwable, Thread.currentThread());
        }
    }

    public static File record(int type, Throwable throwable, Thread thread) {
        CrashConfig crashConfig = config;
        if (crashConfig == null) {
            return null;
        }
        ExceptionMessage message = new ExceptionMessage(type, throwable, thread);
        CrashInfoProvider provider = crashConfig.crashInfoProvider;
        if (provider != null) {
            CrashMessage info = provider.getCrashInfo();
            message.crashInfo = info == null ? null : info.toJson();
        }
        File file = null;
        if (!TextUtils.isEmpty(crashConfig.storagePath)) {
            File dir = new File(crashConfig.storagePath);
            dir.mkdirs();
            file = new File(dir, "crash_" + message.time + "_" + type + ".json");
            try (Writer writer = new FileWriter(file)) {
                writer.write(message.toJson().toString());
            } catch (Exception e) {
                AdLogger.printStackTraceOnly(e);
                file = null;
            }
        }
        if (crashConfig.crashListener != null) {
            crashConfig.crashListener.onCrash(type, message);
        }
        return file;
    }
}
