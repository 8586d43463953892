/*
 * Sends GET and POST requests and streams downloads over HttpURLConnection, and each call opens
 * its own connection. doGet and both doPost overloads go through fetch or postWithBody. Each of
 * those wraps and intercepts the connection, records the response code and reads the body, and
 * turns any exception into an error code and message through applyError. Request methods, header
 * names and header values come from decodeString, which XORs a slice of the shared encodedChars
 * table with a key; each call site passes a fixed start, end and key. No mutable state is shared
 * between calls, and the shown code only reads the table.
 */
package com.kwad.sdk.core.network.kwai;

import android.text.TextUtils;
import android.util.Log;

import com.kwad.base.kwai.AppConfig;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.AdErrorCatalog;
import com.kwad.sdk.core.network.ConnectionInterceptor;
import com.kwad.sdk.core.network.ConnectionWrapper;
import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;

import helper.StringAppender;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static HTTP helpers over HttpURLConnection. doGet, doPost and fetch never throw: failures come
 * back in HttpResponse. downloadUrlToStream lets IOException propagate.
 */
public final class HttpRequester {
    /**
     * Read only by decodeString: each call decodes the slice from start up to but not including
     * end, XORed with its key. The highest slice used here ends at 151, and changing an entry
     * changes every string drawn from that range.
     */
    private static short[] encodedChars = {5056, 5087, 5059, 5060, 4208, 4188, 4189, 4167, 4182, 4189, 4167, 4126, 4199, 4170,
            4163, 4182, 8622, 8639, 8639, 8611, 8614, 8620, 8622, 8635, 8614, 8608, 8609, 8672, 8613, 8636, 8608, 8609,
            3450, 3435, 3435, 3447, 3442, 3448, 3450, 3439, 3442, 3444, 3445, 3380, 3427, 3382, 3436, 3436, 3436, 3382,
            3453, 3444, 3433, 3446, 3382, 3438, 3433, 3447, 3454, 3445, 3448, 3444, 3455, 3454, 3455, 9738, 9736, 9753,
            1694, 1724, 1724, 1722, 1711, 1707, 5982, 5967, 5967, 5971, 5974, 5980, 5982, 5963, 5974, 5968, 5969, 5904,
            5973, 5964, 5968, 5969, 3288, 3225, -8254, -9086, 19191, 19157, 19157, 19155, 19142, 19138, 19099, 19194,
            19159, 19160, 19153, 19139, 19159, 19153, 19155, 17966, 17980, 18041, 17943, 17946, 21387, 21415, 21414,
            21414, 21421, 21419, 21436, 21409, 21415, 21414, 20067, 20077, 20077, 20088, 20005, 20073, 20068, 20065,
            20094, 20077, 24591, 24612, 24621, 24638, 24639, 24617, 24632, 19188, 19189, 19175, 19084, 19097, 16161,
            16160, 16178, 16217, 16204};

    /**
     * Passes readContent true so the body is read; a null headers map is allowed because
     * applyHeaders skips it.
     */
    public static HttpResponse doGet(String url, Map<String, String> headers) {
        return fetch(url, headers, true);
    }

    public static HttpResponse doPost(String url, Map<String, String> headers, Map<String, String> paramsMap) {
        // paramsText stays null when paramsMap is null, and an empty map gives an empty string;
        // postWithBody writes no body in either case.
        String paramsText = null;
        if (paramsMap != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // A null or empty value becomes an empty string, so its key is still sent with an
                // empty value.
                String value = encode(entry.getValue());
                // For each entry, appends the raw key (keys are not encoded), a one-char separator
                // from slot 92, the encoded value, and a one-char separator from slot 93.
                StringAppender.append(sb, entry.getKey(), decodeString(92, 93, -8193), value, decodeString(93, 94, -9052));
            }
            // drop the trailing separator
            paramsText = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
        }
        // jsonBody false makes postWithBody use the decodeString(32, 65) header value.
        return postWithBody(url, headers, paramsText, false);
    }

    public static HttpResponse doPost(String url, Map<String, String> headers, JSONObject body) {
        String str = null;
        if (body != null) {
            str = body.toString();
        }
        // A null JSONObject gives a null string, so no body is written; jsonBody true makes
        // postWithBody use the decodeString(16, 32) header value.
        return postWithBody(url, headers, str, true);
    }

    /**
     * Caller headers are applied before the method and the fixed header. setRequestProperty
     * replaces earlier values, so a caller header with the same name is overwritten by the fixed
     * one. intercept runs last, before getResponseCode sends the request.
     */
    public static HttpResponse fetch(String url, Map<String, String> headers, boolean readContent) {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        HttpResponse response2 = new HttpResponse();
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(httpURLConnection);
            applyHeaders(httpURLConnection, headers);
            httpURLConnection.setRequestMethod(decodeString(65, 68, 9805));
            httpURLConnection.setRequestProperty(decodeString(68, 74, 1759), decodeString(74, 90, 5951));
            ConnectionInterceptor.intercept(httpURLConnection);
            // getResponseCode sends the request; code starts equal to httpCode and only applyError
            // changes it.
            response2.httpCode = httpURLConnection.getResponseCode();
            response2.code = response2.httpCode;
            // When readContent is false the buffer stays empty, so body becomes an empty string
            // rather than staying unset.
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            if (readContent) {
                // HttpURLConnection throws from getInputStream for error statuses, so such a
                // response reaches applyError with code already holding the HTTP status.
                inputStream = httpURLConnection.getInputStream();
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    sb.write(bArr, 0, read);
                }
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            response2.body = sb.toString();
        } catch (Exception e) {
            applyError(response2, e);
        } finally {
            IoUtils.disconnectQuietly(httpURLConnection);
            IoUtils.closeQuietly(inputStream);
        }
        return response2;
    }

    /**
     * Unlike fetch, this sets 5000 ms connect and read timeouts and runs intercept before caller
     * headers, so caller headers override the fixed content header here. It reads the body only on
     * status 200; any other status leaves body unset.
     */
    private static HttpResponse postWithBody(String url, Map<String, String> headers, String paramsText, boolean jsonBody) {
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        HttpResponse response2 = new HttpResponse();
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(httpURLConnection);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(decodeString(0, 4, 5008));
            httpURLConnection.setRequestProperty(decodeString(4, 16, 4147), jsonBody ? decodeString(16, 32, 8655) : decodeString(32, 65, 3355));
            ConnectionInterceptor.intercept(httpURLConnection);
            applyHeaders(httpURLConnection, headers);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setUseCaches(false);
            // All request properties must be set before this point, because HttpURLConnection
            // rejects them once connected.
            httpURLConnection.connect();
            // A null or empty body skips the output stream, so only headers are sent.
            if (!TextUtils.isEmpty(paramsText)) {
                outputStream = httpURLConnection.getOutputStream();
                // getBytes uses the platform default charset.
                outputStream.write(paramsText.getBytes());
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            response2.code = responseCode;
            response2.httpCode = responseCode;
            if (responseCode == 200) {
                // readBody closes the stream and returns null on a read failure, leaving code 200
                // with a null body.
                response2.body = readBody(httpURLConnection.getInputStream());
            }
        } catch (Exception e) {
            applyError(response2, e);
        } finally {
            IoUtils.disconnectQuietly(httpURLConnection);
            IoUtils.closeQuietly(outputStream);
        }
        return response2;
    }

    private static void applyHeaders(HttpURLConnection connection, Map<String, String> headers) {
        if (!(headers == null || connection == null)) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Keeps the HTTP status in httpCode, using -1 when no status was recorded (code still 0), then
     * replaces code and body with catalog values. Example: a SocketTimeoutException before any
     * response gives httpCode -1 plus the timeout code and message; a failure after a 404 status
     * gives httpCode 404 plus the failed-request code.
     */
    private static void applyError(HttpResponse response, Exception error) {
        int code = response.code;
        response.httpCode = code == 0 ? -1 : code;
        response.exception = error;
        if (error instanceof SocketTimeoutException) {
            AdErrorCatalog timeout = AdErrorCatalog.REQUEST_TIMEOUT;
            response.code = timeout.errorCode;
            response.body = timeout.msg;
        } else {
            response.code = AdErrorCatalog.REQUEST_FAILED.errorCode;
            try {
                // The body joins the catalog message, a two-char separator from slots 90 to 92,
                // and the full stack trace.
                response.body = AdErrorCatalog.REQUEST_FAILED.msg + decodeString(90, 92, 3319) + Log.getStackTraceString(error);
            } catch (Exception e) {
                // the error code is already set; the detailed message is optional
            }
        }
        // The stack trace is printed only in debug builds.
        if (AppConfig.isDebug) {
            AdLogger.printStackTraceOnly(error);
        }
    }

    /**
     * Null or empty input returns an empty string without calling URLEncoder; the charset name
     * comes from slots 146 to 151.
     */
    private static String encode(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        try {
            return URLEncoder.encode(param, decodeString(146, 151, 16244));
        } catch (UnsupportedEncodingException e) {
            AdLogger.printStackTrace(e);
            // On an unsupported charset the entry is kept with an empty value instead of failing
            // the request.
            return "";
        }
    }

    /**
     * Always closes the input stream, and returns null instead of throwing when the read fails.
     */
    private static String readBody(InputStream input) {
        try {
            return StreamUtils.readToString(input);
        } catch (IOException e) {
            AdLogger.printStackTraceOnly(e);
            return null;
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    /**
     * A positive maxBytes copies the first maxBytes bytes into os, or the whole response when it
     * is shorter. A negative maxBytes copies the whole response into os, and zero reads
     * nothing. Returns true whenever no exception is thrown.
     */
    public static boolean downloadUrlToStream(String url, OutputStream os, int maxBytes) throws IOException {
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream os2 = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(connection);
            // All three header pairs are set before intercept and before getInputStream opens the
            // connection.
            connection.setRequestProperty(decodeString(94, 109, 19126), decodeString(109, 114, 18004));
            // A 10 s connect timeout and a 120 s read timeout, well above the 5 s used for POST.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(120000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestProperty(decodeString(114, 124, 21448), decodeString(124, 134, 19976));
            connection.setRequestProperty(decodeString(134, 141, 24652), decodeString(141, 146, 19105));
            ConnectionInterceptor.intercept(connection);
            // getInputStream sends the request; a failure or error status throws IOException,
            // which propagates to the caller.
            input = new BufferedInputStream(connection.getInputStream());
            byte[] bArr = new byte[1024];
            if (maxBytes > 0) {
                // positive limit: copy at most maxBytes bytes into the target stream
                os2 = new BufferedOutputStream(os);
                long lengthTotal = 0;
                while (true) {
                    int len = input.read(bArr);
                    if (len != -1) {
                        lengthTotal += (long) len;
                        // Example with maxBytes 1500: the first read of 1024 brings the total to
                        // 1024 and is written whole. A second read of 1024 brings it to 2048,
                        // which is 548 over, so only 1024 - 548 = 476 bytes are written, giving
                        // exactly 1500. If the total lands exactly on maxBytes, the loop reads
                        // once more and writes zero bytes from that read.
                        if (lengthTotal > ((long) maxBytes)) {
                            os2.write(bArr, 0, len - (int) (lengthTotal - maxBytes));
                            break;
                        }
                        os2.write(bArr, 0, len);
                    } else {
                        break;
                    }
                }
                os2.flush();
            } else if (maxBytes < 0) {
                // negative limit: copy the whole response into the target stream
                os2 = new BufferedOutputStream(os);
                while (true) {
                    int len2 = input.read(bArr);
                    if (len2 == -1) {
                        break;
                    }
                    os2.write(bArr, 0, len2);
                }
                os2.flush();
            }
            return true;
        } finally {
            // os2 wraps the caller's stream, so closing it also closes os, but only when maxBytes
            // is not zero.
            IoUtils.closeQuietly(os2);
            IoUtils.closeQuietly(input);
            if (connection != null) {
                // Unlike the other helpers' cleanup, this calls disconnect directly.
                connection.disconnect();
            }
        }
    }

    /**
     * Builds a string of end - start chars, each a table entry XORed with key and cast to char.
     * Negative entries sign-extend before the XOR, and the cast keeps the low 16 bits. A slice
     * past the table's end throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            cArr[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(cArr);
    }
}
