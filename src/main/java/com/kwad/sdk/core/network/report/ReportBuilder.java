package com.kwad.sdk.core.network.report;

/**
 * Collects the timings and results of one API request and reports them.
 */
public interface ReportBuilder {
    ReportBuilder requestId(long id);

    ReportBuilder httpCode(int code);

    ReportBuilder errorType(int type);

    ReportBuilder result(int result);

    ReportBuilder ipDirectType(int type);

    ReportBuilder url(String url);

    ReportBuilder host(String url);

    ReportBuilder errorMsg(String msg);

    ReportBuilder remoteIp(String ip);

    ReportBuilder carrier(String carrier);

    void report();

    ReportBuilder start();

    ReportBuilder connected();

    ReportBuilder span();

    ReportBuilder response();

    ReportBuilder prepared();

    ReportBuilder end();

    ReportBuilder idle();
}
