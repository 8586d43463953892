package com.ss.android.download.api.log;

/** Reports a throwable with a message. */
public interface ExceptionReporter {
    void logThrowable(Throwable throwable, String message);
}
