package com.kwai.adclient.kscommerciallogger.kwai;

/**
 * Where the commercial logger sends each event, by category.
 */
public interface EventSink {
    void report(String category, String event);
}
