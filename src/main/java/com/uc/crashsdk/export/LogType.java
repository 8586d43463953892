package com.uc.crashsdk.export;

/** Bits of a log type: which kinds of crash log an entry goes into. */
public final class LogType {
    public static final int NATIVE = 1;
    public static final int JAVA = 16;
    public static final int UNEXP = 256;
    public static final int ANR = 1048576;

    private LogType() {
    }

    public static int addType(int logType, int type) {
        return logType | type;
    }

    public static int removeType(int logType, int type) {
        return logType & ~type;
    }

    public static boolean isForJava(int logType) {
        return (logType & JAVA) != 0;
    }

    public static boolean isForNative(int logType) {
        return (logType & NATIVE) != 0;
    }

    public static boolean isForUnexp(int logType) {
        return (logType & UNEXP) != 0;
    }

    public static boolean isForANR(int logType) {
        return (logType & ANR) != 0;
    }
}
