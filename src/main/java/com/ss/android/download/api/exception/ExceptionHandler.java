package com.ss.android.download.api.exception;

/** The host's sink for exceptions the library swallows. */
public interface ExceptionHandler {
    void handleException(Throwable throwable, String message);
}
