/*
 * Runs synchronous HTTP calls through one shared OkHttpClient and reports each outcome in an
 * HttpResponse. GET, form POST and JSON POST all build a request the same way: three default
 * headers from ConnectionInterceptor, then the caller's headers, then an optional body. The call
 * then runs and code, httpCode and body are copied from the response. Any exception goes to
 * handleError, which sets an AdErrorCatalog code and message instead of throwing.
 * downloadUrlToStream instead copies the raw body, optionally capped, into a caller stream and
 * lets exceptions propagate. Header names, media types and charset names come from decode over the
 * encoded table.
 */
package com.kwad.sdk.core.network.kwai;

import android.text.TextUtils;
import android.util.Log;

import com.kwad.config.kwai.AppConfig;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.AdErrorCatalog;
import com.kwad.sdk.core.network.ConnectionInterceptor;
import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * net http 请求
 */
public final class OkHttpRequester {
    /**
     * Static initializers run in textual order, and errorCodePattern and charsetName call decode
     * at class load, so this array must stay declared above them or decode reads null.
     */
    private static short[] encoded = {12011, 11984, 11995, 11974, 11982, 11995, 11997, 11978, 11995, 11994, 11934, 11980,
            11995, 11981, 11982, 11985, 11984, 11981, 11995, 11934, 11997, 11985, 11994, 11995, 11934, 11992, 11985,
            11980, 11934, 12029, 12017, 12016, 12016, 12027, 12029, 12010, 11908, 11934, 11926, 12005, 11918, 11923,
            11911, 12003, 11925, 11927, 5522, 5523, 5505, 5610, 5631, 3665, 3709, 3708, 3686, 3703, 3708, 3686, 3647,
            3671, 3708, 3697, 3709, 3702, 3707, 3708, 3701, 8560, 8557, 8574, 8551, 4403, 4466, 5253, 5283, 5301, 5282,
            5373, 5265, 5303, 5301, 5310, 5284, 8345, 8361, 8372, 8364, 8360, 8382, 8361, 8334, 8378, 7792, 7770, 7760,
            7767, 7750, 7758, 7798, 7746, 8004, 8021, 8021, 8009, 8012, 8006, 8004, 8017, 8012, 8010, 8011, 7946, 8015,
            8022, 8010, 8011, 7966, 7941, 8006, 8013, 8004, 8023, 8022, 8000, 8017, 7960, 8016, 8017, 8003, 7944, 7965,
            6412, 6432, 6433, 6459, 6442, 6433, 6459, 6498, 6410, 6433, 6444, 6432, 6443, 6438, 6433, 6440, 6993, 6988,
            7007, 6982, 18039, 18005, 18005, 18003, 17990, 17986, 17947, 18042, 18007, 18008, 18001, 17987, 18007,
            18001, 18003, 22264, 22250, 22191, 22209, 22220, 20262, 20234, 20235, 20235, 20224, 20230, 20241, 20236,
            20234, 20235, 21564, 21554, 21554, 21543, 21626, 21558, 21563, 21566, 21537, 21554, 19651, 19688, 19681,
            19698, 19699, 19685, 19700, 16638, 16639, 16621, 16518, 16531, 7938, 7939, 7953, 8058, 8047};
    /**
     * handleError parses capture group 1 of this case-insensitive pattern as an integer, so the
     * decoded pattern must keep a numeric first group.
     */
    private static final Pattern errorCodePattern = Pattern.compile(decode(0, 46, 11966), Pattern
            .CASE_INSENSITIVE);
    /**
     * Public and mutable; readBody reads it on every call to build the InputStreamReader, so
     * changing it affects all later body decoding.
     */
    public static String charsetName = decode(46, 51, 5575);
    /**
     * Built lazily by getClient only in debug mode.
     */
    private static OkHttpClient debugClient = null;

    /**
     * During this initializer client is still null, so createClient takes its building branch.
     */
    public static OkHttpClient client = createClient();

    // 解码混淆后的字符串
    private static String decode(int start, int end, int key) {
        // Same XOR scheme as the resolver: the char at index i is encoded[start + i] ^ key, with
        // end exclusive.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * When nerrInfo is false the body is not read and the response is closed at once, so body is
     * "". When true, readBody consumes and closes the body.
     */
    public static HttpResponse request(String url, Map<String, String> header, boolean nerrInfo) {
        HttpResponse ret = new HttpResponse();

        try {
            Request.Builder builder = new Request.Builder().url(url);
            addDefaultHeaders(builder);
            addHeaders(builder, header);

            Request request = builder.build();
            Response response = getClient().newCall(request).execute();
            // httpCode mirrors code on success; if execute throws, both keep the HttpResponse
            // defaults and handleError fills them.
            ret.code = response.code();
            ret.httpCode = ret.code;
            ret.body = nerrInfo ? readBody(response) : "";
            if (!nerrInfo) {
                response.close();
            }
        } catch (Exception e) {
            handleError(ret, e);
        }

        return ret;
    }

    /**
     * readLine drops line terminators, so a body of "a\nb" comes back as "ab".
     */
    private static String readBody(Response response) throws IOException {
        StringBuilder str = new StringBuilder();

        InputStream is = null;
        InputStream isBin = null;
        BufferedReader reader = null;
        InputStreamReader isr = null;
        try {
            is = response.body().byteStream();

            // 支持 gzip 格式
            boolean isGzip = false;
            // Only a decoded token matching one of this decoded header's values case-insensitively
            // switches the stream to gzip decoding; otherwise the bytes are read as is.
            List<String> headers = response.headers(decode(51, 67, 3602));
            if (headers != null) {
                for (String header : headers) {
                    if (decode(67, 71, 8471).equalsIgnoreCase(header)) {
                        isGzip = true;
                        break;
                    }
                }
            }

            if (isGzip) {
                isBin = new GZIPInputStream(is);
            } else {
                isBin = is;
            }

            isr = new InputStreamReader(isBin, charsetName);
            // The second argument is a buffer of 8 chars, so the reader refills from the stream
            // very often.
            reader = new BufferedReader(isr, 8);
            String line;
            while ((line = reader.readLine()) != null) {
                str.append(line);
            }
        } finally {
            // Closing from the outermost wrapper inward releases the response body even if reading
            // failed; closeQuietly hides close errors.
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(isr);
            IoUtils.closeQuietly(isBin);
            IoUtils.closeQuietly(is);
        }

        return str.toString();
    }

    /**
     * Never throws; it overwrites code and body, so callers can always inspect the returned
     * HttpResponse.
     */
    private static void handleError(HttpResponse ret, Exception e) {
        ret.exception = e;

        // 从异常信息中解析错误码
        if (ret.httpCode == -1 && (e instanceof IOException)) {
            String errText = e.getMessage();
            if (errText != null) {
                Matcher m = errorCodePattern.matcher(errText);
                if (m.find()) {
                    try {
                        ret.httpCode = Integer.parseInt(m.group(1));
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // SocketTimeoutException is an IOException, so a timeout may get an httpCode from its
        // message and still be reported as NETWORK_TIMEOUT.
        if (e instanceof java.net.SocketTimeoutException) {
            ret.code = AdErrorCatalog.NETWORK_TIMEOUT.errorCode;
            ret.body = AdErrorCatalog.NETWORK_TIMEOUT.msg;
        } else {
            ret.code = AdErrorCatalog.NETWORK_ERROR.errorCode;
            try {
                // The stack trace is appended after a decoded separator; if building that text
                // throws, body keeps its previous value.
                ret.body = AdErrorCatalog.NETWORK_ERROR.msg + decode(71, 73, 4380) + Log.getStackTraceString(e);
            } catch (Exception ignored) {
            }
        }
        if (AppConfig.isDebug) {
            AdLogger.printStackTraceOnly(e);
        }
    }

    /**
     * OkHttp's addHeader rejects a null value, so a null id makes request building throw. The
     * callers' catch turns that into NETWORK_ERROR, while downloadUrlToStream lets it escape.
     */
    private static void addDefaultHeaders(Request.Builder builder) {
        String userAgent = ConnectionInterceptor.getUserAgent();
        builder.addHeader(decode(73, 83, 5328), userAgent);

        String primaryId = ConnectionInterceptor.getPrimaryId();
        builder.addHeader(decode(83, 92, 8411), primaryId);

        String secondaryId = ConnectionInterceptor.getSecondaryId();
        builder.addHeader(decode(92, 100, 7715), secondaryId);
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> header) {
        if (builder != null && header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> stringStringEntry : header.entrySet()) {
                if (stringStringEntry != null) {
                    try {
                        // Removing first makes a caller header replace a default header of the
                        // same name instead of sending both. An entry OkHttp rejects is skipped
                        // without affecting the rest.
                        builder.removeHeader(stringStringEntry.getKey());
                        builder.addHeader(
                                stringStringEntry.getKey(),
                                stringStringEntry.getValue());
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private static void setJsonBody(Request.Builder builder, JSONObject jsonObject) {
        // MediaType.parse returns null for text it cannot parse, and the body is then sent without
        // a content type.
        MediaType mediaType = MediaType.parse(decode(100, 131, 7973));

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        builder.post(requestBody);
    }

    /**
     * maxLen > 0 caps the copy, maxLen < 0 copies everything, and maxLen == 0 copies nothing.
     * Closing bos also closes the caller's stream, except when maxLen is 0 and bos stays null. It
     * returns true unless an exception is thrown.
     */
    private static boolean writeBody(Response response, OutputStream os, int maxLen)
            throws IOException {
        InputStream is = null;
        InputStream isHttp = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            isHttp = response.body().byteStream();

            boolean isGzip = false;
            List<String> headers = response.headers(decode(131, 147, 6479));
            if (headers != null) {
                for (String header : headers) {
                    if (decode(147, 151, 6966).equalsIgnoreCase(header)) {
                        isGzip = true;
                        break;
                    }
                }
            }

            if (isGzip) {
                is = new GZIPInputStream(isHttp);
            } else {
                is = isHttp;
            }

            bis = new BufferedInputStream(is);
            byte[] buf = new byte[1024];
            int count;
            long length = 0;
            if (maxLen > 0) {
                bos = new BufferedOutputStream(os);
                while ((count = bis.read(buf)) != -1) {
                    length += count;
                    if (length > maxLen) {
                        // Trims the last chunk to the cap. With maxLen 1500, the first 1024-byte
                        // read is written whole; the second brings length to 2048, so only 1024 -
                        // 548 = 476 bytes are written, 1500 in total.
                        bos.write(buf, 0, count - (int) (length - maxLen));
                        break;
                    }
                    bos.write(buf, 0, count);
                }
                bos.flush();
            } else if (maxLen < 0) {
                bos = new BufferedOutputStream(os);
                while ((count = bis.read(buf)) != -1) {
                    bos.write(buf, 0, count);
                }
                bos.flush();
            }
        } finally {
            IoUtils.closeQuietly(bis);
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(isHttp);
        }
        return true;
    }

    /**
     * With null or empty data no body is attached and the request stays a GET.
     */
    private static void setFormBody(Request.Builder builder, Map<String, String> data) {
        FormBody rqBody = null;
        if (data != null && !data.isEmpty()) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> stringStringEntry : data.entrySet()) {
                if (stringStringEntry != null) {
                    try {
                        // Values are URL-encoded by encode and passed through addEncoded, so names
                        // go out as given; a null or empty value becomes "". An entry that throws
                        // is dropped.
                        formBuilder.addEncoded(stringStringEntry.getKey(),
                                encode(stringStringEntry.getValue()));
                    } catch (Exception ignored) {
                    }
                }
            }

            rqBody = formBuilder.build();
        }

        if (builder != null && rqBody != null) {
            builder.post(rqBody);
        }
    }

    public static HttpResponse doGet(String url, Map<String, String> header) {
        // Always reads the body.
        return request(url, header, true);
    }

    public static HttpResponse doPost(String url, Map<String, String> header, Map<String,
            String> data) {
        // Unlike request, both doPost variants always read the body through readBody.
        HttpResponse ret = new HttpResponse();

        try {
            Request.Builder builder = new Request.Builder().url(url);
            addDefaultHeaders(builder);
            addHeaders(builder, header);
            setFormBody(builder, data);

            Request request = builder.build();
            Response response = getClient().newCall(request).execute();
            ret.code = response.code();
            ret.httpCode = ret.code;
            ret.body = readBody(response);
        } catch (Exception e) {
            handleError(ret, e);
        }

        return ret;
    }

    public static HttpResponse doPost(String url, Map<String, String> header, JSONObject post) {
        HttpResponse ret = new HttpResponse();

        try {
            Request.Builder builder = new Request.Builder().url(url);
            addDefaultHeaders(builder);
            addHeaders(builder, header);
            // A null JSONObject throws here and is reported through handleError as NETWORK_ERROR.
            setJsonBody(builder, post);

            Request request = builder.build();
            Response response = getClient().newCall(request).execute();
            ret.code = response.code();
            ret.httpCode = ret.code;
            ret.body = readBody(response);
        } catch (Exception e) {
            handleError(ret, e);
        }

        return ret;
    }

    /**
     * 通过http下载文件流
     *
     * @param url       url地址
     * @param outStream 输出的文件流
     * @param maxLen    要下载的最大字节数，如果要下载全部数据，则请使用-1传入!
     * @return 是否下载成功
     * @throws IOException io异常
     */
    public static boolean downloadUrlToStream(String url, OutputStream outStream, int maxLen)
            throws IOException {
        HttpResponse ret = new HttpResponse();

        Request.Builder builder = new Request.Builder().url(url);

        // These three fixed headers are applied through addHeaders after the defaults, so they
        // replace any default of the same name; callers cannot add others.
        HashMap<String, String> header = new HashMap<>();
        header.put(decode(151, 166, 17974), decode(166, 171, 22146));
        header.put(decode(171, 181, 20325), decode(181, 191, 21591));
        header.put(decode(191, 198, 19584), decode(198, 203, 16555));
        addDefaultHeaders(builder);
        addHeaders(builder, header);

        Request request = builder.build();
        Response response = getClient().newCall(request).execute();
        ret.code = response.code();
        ret.httpCode = ret.code;

        // A non-2xx status closes the response without reading and reports false. Exceptions from
        // execute or writeBody reach the caller, since this method does not catch them.
        if (!response.isSuccessful()) {
            response.close();
            return false;
        }

        writeBody(response, outStream, maxLen);

        return true;
    }

    private static String encode(String u) {
        // null and "" both yield "" without calling the encoder.
        if (TextUtils.isEmpty(u)) {
            return "";
        }
        try {
            // The charset name is decoded on each call; if the platform rejects it, the error is
            // logged and "" is returned.
            return URLEncoder.encode(u, decode(203, 208, 8023));
        } catch (UnsupportedEncodingException e) {
            AdLogger.printStackTrace(e);
            return "";
        }
    }

    public static OkHttpClient getClient() {
        // In debug mode, every call returns the same copy built from client, which shares its
        // timeouts, specs and Dns.
        if (AppConfig.isDebug) {
            if (debugClient == null) {
                debugClient = client.newBuilder().build();
            }
            return debugClient;
        } else {
            return client;
        }
    }

    private static OkHttpClient createClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connects must finish in 3 s and each read must make progress within 6 s, or OkHttp
            // raises a timeout that handleError maps to NETWORK_TIMEOUT.
            builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            builder.readTimeout(6000, TimeUnit.MILLISECONDS);
            // Allows modern TLS, older-compatible TLS and plain HTTP, so both https and http URLs
            // are accepted.
            builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));

            // Catching Throwable lets the client still build with OkHttp's default resolver if
            // KwaiDnsResolver cannot be created or loaded.
            try {
                builder.dns(new KwaiDnsResolver());
            } catch (Throwable e) {
                AdLogger.printStackTrace(e);
            }
            client = builder.build();
            return client;
        }
        return client;
    }
}
