package com.ss.android.socialbase.downloader.exception;

/** An error of the download engine: a code and a message. */
public class BaseException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public BaseException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public BaseException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.errorMessage = cause == null ? null : String.valueOf(cause.getMessage());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
