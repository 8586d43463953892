package com.kwai.adclient.kscommerciallogger.kwai;

/**
 * Where the commercial logger writes its lines.
 */
public interface LogSink {
    void log(String tag, String msg);

    void logError(String tag, String msg);
}
