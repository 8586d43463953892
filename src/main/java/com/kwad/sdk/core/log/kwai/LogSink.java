package com.kwad.sdk.core.log.kwai;

/**
 * A destination for AdLogger's lines.
 */
public interface LogSink {
    void d(String tag, String msg);

    void v(String tag, String msg);

    void v(String tag, String msg, boolean flag);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, boolean flag);

    void e(String tag, String msg);

    void printStackTraceOnly(Throwable th);
}
