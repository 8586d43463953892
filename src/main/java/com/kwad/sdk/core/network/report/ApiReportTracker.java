/*
 * Collects timing and outcome data for one network request into a ReportInfo and uploads it
 * through ReportUploader. The public ReportBuilder methods forward to private setters, which store
 * a value and write it to the debug log while debugLogging is on. Timing marks come from
 * SystemClock.elapsedRealtime and use -1 to mean unset, so each derived interval needs its earlier
 * marks: response and prepared need start, span needs response and connected, end needs connected,
 * and idle needs end. report() is the last step and picks the upload path from the URL, the HTTP
 * code and the total time.
 */
package com.kwad.sdk.core.network.report;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.calralin.download.StringUtil;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.ReportData;
import com.kwad.sdk.core.network.ReportInfo;
import com.kwad.sdk.core.network.ReportUploader;
import com.kwad.sdk.ip.direct.HttpDnsIpManager;
import com.kwad.sdk.service.ServiceProvider;

import java.util.Random;

public final class ApiReportTracker implements ReportBuilder {

    /**
     * Holds the moment markResponse ran, not the start mark; computeSpan subtracts it from
     * connectMs.
     */
    private long startMs = -1;

    /**
     * Set by connected(); end() and span() do nothing while it is still -1.
     */
    private long connectMs = -1;

    /**
     * Set by end(); idle() measures from it and does nothing until it is set.
     */
    private long endMs = -1;

    /**
     * Accumulates every reported field; report() uploads it directly for successful requests and
     * through toReportData for failures.
     */
    private ReportInfo reportInfo = new ReportInfo();

    /**
     * Each new tracker overwrites the shared static randomFactor with a fresh value in [0, 1), so
     * every instance sees the value from the latest construction.
     */
    public ApiReportTracker() {
        randomFactor = new Random().nextDouble();
    }

    private ApiReportTracker setRequestId(long j) {
        reportInfo.requestId = j;
        log(new StringBuilder(decodeEn(0, 13, 2185)).append(j).toString());
        return this;
    }

    private ApiReportTracker setElapsedTime(long elapsedTime) {
        reportInfo.elapsedTime = elapsedTime;
        log(new StringBuilder(decodeEn(13, 23, 2000)).append(elapsedTime).toString());
        return this;
    }

    private ApiReportTracker setHttpCode(int httpCode) {
        reportInfo.httpCode = httpCode;
        log(new StringBuilder(decodeEn(23, 33, 4937)).append(httpCode).toString());
        return this;
    }

    private ApiReportTracker setErrorType(int errorType) {
        reportInfo.errorType = errorType;
        log(new StringBuilder(decodeEn(33, 41, 4164)).append(errorType).toString());
        return this;
    }

    private ApiReportTracker setResult(int result) {
        reportInfo.result = result;
        log(new StringBuilder(decodeEn(41, 48, 3899)).append(result).toString());
        return this;
    }

    /**
     * A null or empty URL leaves any earlier URL in place; otherwise the full string is stored and
     * only the log line may be shortened.
     */
    private ApiReportTracker setUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return this;
        }
        reportInfo.url = str;

        // When the URL contains the decoded marker, only the text before the first match of the
        // split pattern is logged; if that text is empty, nothing is logged.
        if (str.contains(decodeEn(85, 86, 11685))) {
            String[] split = str.split(decodeEn(86, 88, 3655));
            if (split.length > 0) {
                str = split[0];
            }
        }
        if (!TextUtils.isEmpty(str)) {
            log(StringUtil.concat(decodeEn(88, 92, 654), str));
        }
        return this;
    }

    /**
     * Uri.parse does not validate its input, so getHost can give null for a string without a host;
     * any exception is logged with its stack trace and the tracker is still returned so chaining
     * continues.
     */
    private ApiReportTracker setHost(String str) {
        try {
            Uri parse = Uri.parse(str);
            reportInfo.host = parse.getHost();
            log(new StringBuilder(decodeEn(92, 97, 202)).append(reportInfo.host).toString());
        } catch (Exception e2) {
            String stackTraceString = Log.getStackTraceString(e2);
            AdLogger.error(decodeEn(97, 119, 2747), stackTraceString);
        }
        return this;
    }

    private ApiReportTracker setErrorMsg(String str) {
        reportInfo.errorMsg = str;
        log(str);
        return this;
    }

    /**
     * Setting the remote IP also pulls the client IP and the direct-IP statistics from
     * HttpDnsIpManager, so those fields are filled only when remoteIp() is called.
     */
    private ApiReportTracker setRemoteIp(String str) {
        reportInfo.remoteIp = str;
        log(StringUtil.concat(decodeEn(119, 127, 2038), str));
        setClientIp(HttpDnsIpManager.getClientIp());
        fillSystemInfo();
        return this;
    }

    private ApiReportTracker setCarrier(String str) {
        reportInfo.carrier = str;
        log(StringUtil.concat(decodeEn(127, 137, 5415), str));
        return this;
    }

    /**
     * Sets reportInfo.startTime rather than startMs; prepared(), response() and report() measure
     * from it.
     */
    private ApiReportTracker markStart() {
        reportInfo.startTime = SystemClock.elapsedRealtime();
        return this;
    }

    private ApiReportTracker markConnected() {
        connectMs = SystemClock.elapsedRealtime();
        log(new StringBuilder(decodeEn(137, 162, 11563)).append(connectMs).toString());
        return this;
    }

    /**
     * Example: response() at 2000 ms stores startMs 2000, and connected() at 2150 ms then gives a
     * spanTime of 150. If either call is missing, spanTime is left unchanged.
     */
    private ApiReportTracker computeSpan() {
        if (isSet(startMs) && isSet(connectMs)) {
            reportInfo.spanTime = connectMs - startMs;
            log(new StringBuilder(decodeEn(162, 189, 4659)).append(reportInfo.spanTime).toString());
        }
        return this;
    }

    private ApiReportTracker setClientIp(String str) {
        reportInfo.clientIp = str;
        return this;
    }

    /**
     * Example: start at 1000 ms and prepared at 1120 ms give a preparedTime of 120; response at
     * 1400 ms then gives a responseTime of 400 and a waitTime of 280. Without a start mark nothing
     * is recorded.
     */
    private ApiReportTracker markResponse() {

        if (isSet(reportInfo.startTime)) {
            // The same clock reading is stored in startMs, so a later span() measures from this
            // response moment.
            long elapsedRealtime = startMs = SystemClock.elapsedRealtime();
            reportInfo.responseTime = elapsedRealtime - reportInfo.startTime;
            if (isSet(reportInfo.preparedTime)) {
                reportInfo.waitTime = reportInfo.responseTime - reportInfo.preparedTime;
            }

            log(new StringBuilder(decodeEn(189, 214, 7925)).append(reportInfo.responseTime).toString());
            // waitTime is logged even when preparedTime was unset, showing whatever value it
            // already held.
            log(new StringBuilder(decodeEn(214, 240, 5768)).append(reportInfo.waitTime).toString());
        }

        return this;
    }

    /**
     * transferTime runs from connected() to now, for example 300 ms if end() comes 300 ms after
     * connected(); a second end() moves endMs forward.
     */
    private ApiReportTracker markEnd() {
        if (isSet(connectMs)) {
            endMs = SystemClock.elapsedRealtime();
            reportInfo.transferTime = endMs - connectMs;
            log(
                    new StringBuilder(decodeEn(240, 265, 10431)).append(reportInfo.transferTime).toString()
            );

        }
        return this;
    }

    /**
     * idleTime counts from the latest end(); clampIdle may then reset it to -1.
     */
    private ApiReportTracker computeIdle() {
        if (isSet(endMs)) {

            reportInfo.idleTime = SystemClock.elapsedRealtime() - endMs;
            clampIdle();
            log(new StringBuilder(decodeEn(265, 289, 11807)).append(reportInfo.idleTime).toString());
        }
        return this;
    }

    // Drops idle times under 50 ms when the error type is 1.
    private void clampIdle() {
        if (reportInfo != null && reportInfo.errorType == 1 && !isLongEnough(reportInfo.idleTime)) {
            reportInfo.idleTime = -1;
        }
    }

    /**
     * The HttpDnsIpManager values are narrowed to int before they are stored.
     */
    private ApiReportTracker fillSystemInfo() {
        reportInfo.directIpLatency = (int) HttpDnsIpManager.getDirectIpLatency();
        reportInfo.directIpSuccessCount = (int) HttpDnsIpManager.getDirectIpSuccessCount();
        reportInfo.directIpFailCount = (int) HttpDnsIpManager.getDirectIpFailCount();
        return this;
    }

    /**
     * Only the fields copied by toReportData reach the failure upload, so timing data gathered for
     * a failed request is not sent. When no ReportUploader is registered, the upload is skipped
     * but the log line is still written.
     */
    private void reportFailure() {
        ReportData reportData = toReportData(reportInfo);

        ReportUploader service = ServiceProvider.get(ReportUploader.class);
        if (service != null) {
            service.upload(reportData);
        }
        log(new StringBuilder(decodeEn(289, 300, 7722)).append(reportData.toString()).toString());
    }

    /**
     * Stays at 1.0 until the first tracker is constructed.
     */
    public static double randomFactor = 1.0;

    /**
     * Gates every line written by log(); the error in setHost goes through AdLogger.error and is
     * logged regardless.
     */
    private static boolean debugLogging = true;

    /**
     * -1 is the unset value for every time mark in this class.
     */
    private static boolean isSet(long j) {
        return j != -1;
    }

    /**
     * The 50 ms cut-off used by clampIdle; exactly 50 counts as long enough.
     */
    private static boolean isLongEnough(long j) {
        return j >= 50;
    }

    /**
     * Copies errorMsg, host, httpCode, remoteIp, url and ipDirectUsed; no timing field is copied.
     */
    private static ReportData toReportData(ReportInfo reportInfo) {
        ReportData reportData = new ReportData();
        reportData.errorMsg = reportInfo.errorMsg;
        reportData.host = reportInfo.host;
        reportData.httpCode = reportInfo.httpCode;
        reportData.remoteIp = reportInfo.remoteIp;
        reportData.url = reportInfo.url;
        reportData.ipDirectUsed = reportInfo.ipDirectUsed;
        return reportData;
    }

    /**
     * A null or empty URL always counts as ignorable. Otherwise the lowercased URL is checked
     * against three decoded substrings, and any one match suppresses the whole report.
     */
    private static boolean isIgnorable(ReportData reportData) {
        if (TextUtils.isEmpty(reportData.url)) {
            return true;
        }
        String lowerCase = reportData.url.toLowerCase();
        return lowerCase.contains(decodeEn(48, 52, 4175))
                || lowerCase.contains(decodeEn(52, 56, 3619))
                || lowerCase.contains(decodeEn(56, 63, 8154));
    }

    private static void log(String str) {
        if (debugLogging) {
            AdLogger.debug(decodeEn(63, 85, 4306), str);
        }
    }

    @Override
    public final ReportBuilder requestId(long j) {
        return setRequestId(j);
    }

    @Override
    public final ReportBuilder httpCode(int i) {
        return setHttpCode(i);
    }

    @Override
    public final ReportBuilder errorType(int i) {
        return setErrorType(i);
    }

    @Override
    public final ReportBuilder result(int i) {
        return setResult(i);
    }

    /**
     * Any nonzero type marks direct IP as used; zero leaves ipDirectUsed as it was, so a later
     * call with 0 does not clear an earlier 1.
     */
    @Override
    public final ReportBuilder ipDirectType(int i) {
        reportInfo.ipDirectType = i;
        if (i != 0) {
            reportInfo.ipDirectUsed = 1;
        }
        return this;
    }

    @Override
    public final ReportBuilder url(String str) {
        return setUrl(str);
    }

    @Override
    public final ReportBuilder host(String str) {
        return setHost(str);
    }

    @Override
    public final ReportBuilder errorMsg(String str) {
        return setErrorMsg(str);
    }

    @Override
    public final ReportBuilder remoteIp(String str) {
        return setRemoteIp(str);
    }

    @Override
    public final ReportBuilder carrier(String str) {
        return setCarrier(str);
    }

    /**
     * Filtering comes first, so an ignored URL produces no upload even when the request failed.
     */
    @Override
    public final void report() {
        if (isIgnorable(toReportData(reportInfo))) {
            return;
        }
        // Any code other than 200 takes the failure path and returns before elapsedTime is
        // computed.
        if (reportInfo.httpCode != 200) {
            reportFailure();
            return;
        }

        // Example: a startTime of 5000 ms and a clock of 7500 ms give an elapsedTime of 2500 and
        // an upload. A 40000 ms elapsed time is stored but not uploaded, and a missing start mark
        // leaves -1, which is also not uploaded.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long j = -1;
        if (isSet(reportInfo.startTime)) {
            j = elapsedRealtime - reportInfo.startTime;
        }
        setElapsedTime(j);
        // Zero counts as in range, and the 30000 ms limit is inclusive.
        if (j <= 30000L && j > -1) {
            ReportUploader service = ServiceProvider.get(ReportUploader.class);
            if (service != null) {
                service.upload(reportInfo);
            }
            log(new StringBuilder(decodeEn(300, 313, 18672)).append(reportInfo.toString()).toString());
        }
    }

    @Override
    public final ReportBuilder start() {
        return markStart();
    }

    @Override
    public final ReportBuilder connected() {
        return markConnected();
    }

    @Override
    public final ReportBuilder span() {
        return computeSpan();
    }

    @Override
    public final ReportBuilder response() {
        return markResponse();
    }

    /**
     * preparedTime is an offset from start; markResponse later subtracts it from responseTime to
     * get waitTime.
     */
    @Override
    public final ReportBuilder prepared() {
        if (isSet(reportInfo.startTime)) {
            reportInfo.preparedTime = SystemClock.elapsedRealtime() - reportInfo.startTime;
            log(new StringBuilder(decodeEn(313, 339, 2233)).append(reportInfo.preparedTime).toString());
        }
        return this;
    }

    @Override
    public final ReportBuilder end() {
        return markEnd();
    }

    @Override
    public final ReportBuilder idle() {
        return computeIdle();
    }

    // Decodes a slice of encodedStrings by XOR with the given key.
    private static String decodeEn(int start, int end, int key) {
        // start is inclusive and end exclusive, so the result has end - start characters, each
        // XORed with the same key.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Callers address text only by offsets into this array, so inserting or removing entries
     * shifts every later slice.
     */
    private static short[] encodedStrings = {2299, 2284, 2298, 2297, 2278, 2279, 2298, 2284, 2266, 2272, 2291, 2284, 2227, 1956,
            1983, 1956, 1969, 1980, 1939, 1983, 1955, 1956, 2026, 4897, 4925, 4925, 4921, 4886, 4906, 4902, 4909, 4908,
            4979, 4140, 4133, 4151, 4096, 4133, 4144, 4133, 4222, 3913, 3934, 3912, 3918, 3927, 3919, 3841, 4141, 4138,
            4155, 4142, 3671, 3654, 3664, 3671, 8105, 8110, 8123, 8125, 8115, 8116, 8125, 4252, 4279, 4262, 4261, 4285,
            4256, 4281, 4255, 4285, 4284, 4283, 4262, 4285, 4256, 4224, 4279, 4273, 4285, 4256, 4278, 4279, 4256, 11674,
            3611, 3704, 763, 764, 738, 692, 162, 165, 185, 190, 240, 2805, 2782, 2767, 2764, 2772, 2761, 2768, 2806,
            2772, 2773, 2770, 2767, 2772, 2761, 2793, 2782, 2776, 2772, 2761, 2783, 2782, 2761, 1924, 1939, 1927, 1954,
            1935, 1926, 1939, 1996, 5461, 5442, 5462, 5458, 5442, 5460, 5459, 5486, 5443, 5405, 11615, 11587, 11586,
            11608, 11525, 11609, 11598, 11608, 11611, 11588, 11589, 11608, 11598, 11641, 11598, 11592, 11598, 11586,
            11613, 11598, 11647, 11586, 11590, 11598, 11537, 4698, 4701, 4693, 4700, 4637, 4676, 4690, 4698, 4679, 4698,
            4701, 4692, 4716, 4673, 4694, 4672, 4675, 4700, 4701, 4672, 4694, 4716, 4688, 4700, 4672, 4679, 4617, 7836,
            7835, 7827, 7834, 7899, 7815, 7824, 7812, 7808, 7824, 7814, 7809, 7850, 7830, 7815, 7824, 7828, 7809, 7824,
            7850, 7830, 7834, 7814, 7809, 7887, 5857, 5862, 5870, 5863, 5798, 5882, 5869, 5881, 5885, 5869, 5883, 5884,
            5833, 5868, 5868, 5848, 5865, 5882, 5865, 5861, 5883, 5835, 5863, 5883, 5884, 5810, 10454, 10449, 10457,
            10448, 10385, 10445, 10458, 10444, 10447, 10448, 10449, 10444, 10458, 10464, 10447, 10462, 10445, 10444,
            10458, 10464, 10460, 10448, 10444, 10443, 10373, 11894, 11889, 11897, 11888, 11825, 11885, 11898, 11884,
            11887, 11888, 11889, 11884, 11898, 11840, 11899, 11888, 11889, 11898, 11840, 11900, 11888, 11884, 11883,
            11813, 7768, 7759, 7770, 7749, 7768, 7774, 7791, 7768, 7768, 7749, 7768, 18562, 18581, 18560, 18591, 18562,
            18564, 18640, 18590, 18591, 18562, 18589, 18577, 18588, 2256, 2263, 2271, 2262, 2199, 2251, 2268, 2248,
            2252, 2268, 2250, 2253, 2278, 2249, 2251, 2268, 2249, 2264, 2251, 2268, 2278, 2266, 2262, 2250, 2253, 2179};
}
