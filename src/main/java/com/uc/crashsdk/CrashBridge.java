package com.uc.crashsdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.uc.crashsdk.util.CrashLogger;
import com.uc.crashsdk.util.FileUtils;
import com.uc.crashsdk.util.PathResolver;
import com.uc.crashsdk.util.SessionContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.UUID;

/**
 * The crash SDK's entry and its answers to the rest of the SDK: identity, process state, the
 * values the validate server sends back, and the writers of crash-log parts. Where JNIBridge
 * answers no native result, the Java paths run.
 */
public final class CrashBridge {
    private static volatile boolean crashing;
    private static volatile boolean stopped;
    private static volatile boolean foreground;
    private static String uuid;
    private static volatile String uploadUrl;
    private static volatile String responseOption;

    private CrashBridge() {
    }

    /**
     * Starts the crash SDK in the app's process: context, lifecycle tracking, restart intent, the
     * pending-crash check, the startup record and the server-settings check.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FileUtils.init(app);
        CrashInfoCache.packageName = app.getPackageName();
        CrashStateManager.enabled = CrashConfig.isEnabled();
        CrashStateManager.started = true;
        // The version check may reset the SDK's files, so it runs first. The server-settings
        // check then posts to the address in the trace file: until a server answer replaces it,
        // the configured validate server (unset, the file stays empty and the code's own address
        // is used).
        CrashInfoCache.runTask(202);
        if (!new File(CrashStateManager.getTraceDirPath()).exists()) {
            CrashStateManager.ensureDataDir();
            PathResolver.writeFile(CrashStateManager.getTraceDirPath(), CrashConfig.getValidateServerUrl());
        }
        if (app instanceof Application) {
            CrashStateManager.registerLifecycle(app);
        }
        CrashStateManager.prepareRestartIntent();
        CrashStateManager.checkPendingCrash(app);
        CrashRecordStore.scheduleStartupRecord();
        SessionContext.scheduleCheck();
    }

    /** True while a crash is being written; lifecycle changes are then left alone. */
    public static boolean isReady() {
        return crashing;
    }

    public static void setCrashing(boolean value) {
        crashing = value;
    }

    /** Whether the native library is linked. */
    public static boolean isLinked() {
        return CrashStateManager.useNative;
    }

    public static boolean isStopped() {
        return stopped;
    }

    public static void stop() {
        stopped = true;
    }

    public static boolean isStateTrackingDisabled() {
        return !CrashConfig.isEnabled();
    }

    public static boolean isCheckBypassed() {
        return !CrashConfig.isStatReportEnabled();
    }

    public static boolean shouldLogSystemInfo() {
        return CrashConfig.isDebugLogEnabled();
    }

    public static String getProcessName() {
        String name = Application.getProcessName();
        if (FileUtils.isBlank(name)) {
            Context context = FileUtils.getContextForCrash();
            name = context != null ? context.getPackageName() : "";
        }
        return name;
    }

    /** The install's id: the custom one if set, else one made for this process run. */
    public static synchronized String getUuid() {
        if (!FileUtils.isBlank(CrashConfig.getCustomUuid())) {
            return CrashConfig.getCustomUuid();
        }
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public static String getUid() {
        return String.valueOf(Process.myUid());
    }

    public static String getUnionName() {
        return getProcessName() + "_" + Process.myPid();
    }

    public static String getIdentity() {
        return getUuid();
    }

    public static String getVersionInfo() {
        return CrashConfig.getSdkVersion();
    }

    /** "fg" while the app is in front, else "bg". */
    public static String getProcessState() {
        return foreground ? "fg" : "bg";
    }

    public static String getModelType() {
        return Build.MODEL;
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getLogTypeName() {
        return "java";
    }

    /** Makes the SDK's folders before stats are written. */
    public static void prepare() {
        CrashStateManager.ensureDataDir();
        CrashStateManager.ensureCacheDir();
        new File(CrashConfig.getStatDir()).mkdirs();
    }

    public static void onFirstForeground() {
        CrashLogger.log("crashsdk", "first foreground");
    }

    public static void onResumeAfterLongBackground() {
        SessionContext.scheduleCheck();
    }

    public static void onHeaderInfoChanged() {
        CrashInfoCache.writeHeaderFile();
    }

    public static void notifyForegroundState(boolean value) {
        foreground = value;
    }

    /** The crash-log upload address the validate server gave. */
    public static void applyResponseValue(String value) {
        uploadUrl = value;
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }

    public static void applyResponseOption(String value) {
        responseOption = value;
    }

    public static String getResponseOption() {
        return responseOption;
    }

    /** Tasks 401..416 belong to the native crash handler, which is not linked here. */
    public static void handleTask(int task, Object[] args) {
        CrashLogger.log("crashsdk", "task " + task + " needs the native library");
    }

    public static boolean handleQuery(int task, Object[] args) {
        return false;
    }

    public static void writeError(Throwable t, OutputStream stream) {
        try {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            stream.write(sw.toString().getBytes());
        } catch (Throwable ignored) {
        }
    }

    public static void writeFormat(OutputStream stream, String format, Object... args) {
        try {
            stream.write(String.format(Locale.US, format, args).getBytes());
        } catch (Throwable t) {
            writeError(t, stream);
        }
    }

    /** Writes up to maxLen bytes of the file; returns the count written. */
    public static int writeTextFile(OutputStream stream, String path, int maxLen) {
        return copy(stream, path, maxLen);
    }

    public static int writeBinaryFile(OutputStream stream, String path, int maxLen) {
        return copy(stream, path, maxLen);
    }

    private static int copy(OutputStream stream, String path, int maxLen) {
        FileInputStream in = null;
        int total = 0;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[4096];
            int n;
            while (total < maxLen && (n = in.read(buffer, 0, Math.min(buffer.length, maxLen - total))) > 0) {
                stream.write(buffer, 0, n);
                total += n;
            }
        } catch (Throwable t) {
            writeError(t, stream);
        } finally {
            FileUtils.closeQuietly(in);
        }
        return total;
    }
}
