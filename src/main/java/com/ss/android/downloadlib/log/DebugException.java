package com.ss.android.downloadlib.log;

/** Thrown in debug builds to surface a reported problem. */
public class DebugException extends RuntimeException {
    public DebugException(Throwable cause) {
        super(cause);
    }
}
