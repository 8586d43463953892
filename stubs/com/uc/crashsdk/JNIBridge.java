package com.uc.crashsdk;

/**
 * Stand-in for the crash SDK's native library (libcrashsdk.so is not part of this build). Nothing
 * is linked: setters are ignored, commands answer 0/false/null, so the Java paths are taken.
 */
public final class JNIBridge {
    private JNIBridge() {
    }

    public static void set(int key, String value) {
    }

    public static void set(int key, boolean value) {
    }

    public static long cmd(int command) {
        return 0L;
    }

    public static long nativeCmd(int command, long arg, String text, Object extra) {
        return 0L;
    }

    public static long nativeSet(int key, long value, String text, Object extra) {
        return 0L;
    }

    public static void nativeAddHeaderInfo(String key, String value) {
    }

    public static int nativeAddDumpFile(String key, String path, boolean isBinary, boolean writeKey, int logType,
                                        boolean deleteAfterDump) {
        return 0;
    }

    public static int nativeAddCallbackInfo(String key, int logType, long timeout, int dummy) {
        return 0;
    }

    public static boolean nativeAddCachedInfo(String key, String info) {
        return false;
    }

    public static int nativeCreateCachedInfo(String key, int maxSize, int logType) {
        return 0;
    }

    public static String nativeGetCallbackInfo(String key, long timeout, int dummy, boolean excludeFd) {
        return null;
    }

    public static boolean nativeIsCrashing() {
        return false;
    }

    public static void nativeSetForeground(boolean foreground) {
    }

    public static boolean nativeChangeState(String path, String state, boolean rewrite) {
        return false;
    }

    public static int nativeOpenFile(String path) {
        return -1;
    }

    public static boolean nativeLockFile(int fd, boolean lock) {
        return false;
    }

    public static void nativeCloseFile(int fd) {
    }
}
