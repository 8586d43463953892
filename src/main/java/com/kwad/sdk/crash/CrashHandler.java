package com.kwad.sdk.crash;

import com.kwad.sdk.crash.model.message.ExceptionMessage;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The crash SDK stand-in: init keeps the config; report writes the exception with the provider's
 * facts as one record under the config's storage path and tells the listener. No upload is made.
 */
public final class CrashHandler {
    private static volatile CrashConfig config;
    private static final List<ExceptionMessage> RECORDS = new CopyOnWriteArrayList<>();

    private CrashHandler() {
    }

    public static void init(CrashConfig crashConfig) {
        config = crashConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void report(Throwable throwable) {
        CrashConfig current = config;
        if (current == null || throwable == null) {
            return;
        }
        ExceptionMessage message = new ExceptionMessage(throwable,
                current.crashInfoProvider == null ? null : current.crashInfoProvider.getCrashInfo());
        RECORDS.add(message);
        if (current.storagePath != null) {
            File file = new File(current.storagePath, "exception_" + System.currentTimeMillis() + ".txt");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(message.toString());
            } catch (Exception ignored) {
            }
        }
        if (current.crashListener != null) {
            current.crashListener.onCrash(2, message);
        }
    }

    public static List<ExceptionMessage> getRecords() {
        return RECORDS;
    }
}
