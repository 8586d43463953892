/*
 * Builds and sends signed POST requests and post-processes their responses, sharing one calibrated
 * server-time offset. sendRequest gets a signature from RequestParams.sign, which reads
 * getServerTime. It appends a path chosen by signType to the URL, puts the signature in a header,
 * attaches the file and three form params, and registers ConfigHttpListener. handleResponse parses
 * the JSON body, stores bizCode, clears succ for any unexpected bizCode and copies one field into
 * extra. It also resets serverTimeOffset from the body's seconds timestamp when the current
 * estimate is more than 25 minutes off. getServerTime adds that offset to elapsedRealtime, or
 * falls back to the wall clock before the first calibration.
 */
package com.efs.sdk.base.core.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.http.HttpRequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import utils.FileNameUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** HTTP请求通用帮助类 */
public final class HttpRequestHelper {

    /** 单例Holder */
    public static final class SingletonHolder {
        /**
         * Eager singleton; the holder class defers creation until first use.
         */
        private static final HttpRequestHelper INSTANCE = new HttpRequestHelper();

        public static HttpRequestHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static HttpRequestHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /** 是否开启Log */
    public boolean enableLog = true;

    /**
     * 根据请求参数的类型处理请求url
     *
     * @param url 原始url
     * @param requestParams 请求参数
     * @return 处理后的url
     */
    public static String signUrl(String url, RequestParams requestParams) {
        // signType 1, 2 and 3 each select their own path suffix. Any other value, including the
        // default 0, falls to the default suffix. The result is the original URL joined with that
        // suffix.
        String cipher = null;
        switch (requestParams.signType) {
        case 1:
            cipher = decodeString(48, 57, 8576);
            break;
        case 2:
            cipher = decodeString(36, 48, 9213);
            break;
        case 3:
            cipher = decodeString(18, 36, 8838);
            break;
        default:
            cipher = decodeString(0, 18, 5178);
            break;
        }

        return FileNameUtils.join(url, cipher);
    }

    /**
     * 处理响应，提取bizCode并校准服务器时间
     *
     * @param response 响应
     */
    public static void handleResponse(HttpResponse response) {
        // Returns early for a null response, a response already marked unsuccessful, or an empty
        // body, so a failed request never moves the time offset.
        final String extraKey = decodeString(57, 61, 4846);
        HttpResponse httpResponse = response;
        if (httpResponse == null) {
            return;
        }
        if (!httpResponse.succ) {
            return;
        }

        String str = "";
        if (TextUtils.isEmpty((str = httpResponse.data))) {
            return;
        }

        try {
            // Any parse failure or missing required field is caught below and logged. Steps
            // already done before the throw, such as setBizCode or clearing succ, keep their
            // effect.
            JSONObject jsonObject = new JSONObject(str);
            // A missing code field yields the fixed default rather than null, so the comparison
            // below always has a value.
            String bizCode = jsonObject.optString(decodeString(61, 65, 7837), decodeString(65, 67, 7418));
            httpResponse.setBizCode(bizCode);
            // Any code other than the expected constant marks the response as failed, even when
            // the HTTP exchange itself succeeded.
            if (!(decodeString(67, 68, 763).equals(bizCode))) {
                httpResponse.succ = false;
            }

            if (jsonObject.has(extraKey)) {
                ((Map<String, String>) httpResponse.extra).put(extraKey, jsonObject.getString(extraKey));
            }

            // getLong throws when the field is absent or not numeric, so calibration is skipped
            // while bizCode and the extra entry stay set.
            long dateTime = jsonObject.getLong(decodeString(68, 71, 8455));
            // The body carries seconds; for example, 1700000 becomes 1700000000 ms.
            long milliSeconds = dateTime * 1000;

            // 与服务器时间偏差超过25分钟时重新校准
            long maxDelta = 25 * 60 * 1000;
            // The gap is measured against the current estimate. If the server says 1,000,000,000
            // ms and the estimate is 999,000,000 ms, the gap is 1,000,000 ms, under the 1,500,000
            // ms limit, so nothing changes. A gap of 2,000,000 ms would recalibrate.
            long minus = Math.abs(milliSeconds - getServerTime());
            long realTimeElapse = SystemClock.elapsedRealtime();
            if (minus > maxDelta) {
                // Storing server time minus time since boot means later reads of offset +
                // elapsedRealtime follow the server clock, even if the device wall clock is
                // changed.
                serverTimeOffset = milliSeconds - realTimeElapse;
            }
        } catch (Throwable throwable) {
            Log.e(decodeString(71, 81, 7731), decodeString(81, 100, 4115), throwable);
        }
    }

    private HttpRequestHelper() {}

    /**
     * -1 marks the uncalibrated state. volatile makes a calibration written on one thread visible
     * to sign() and getServerTime on others.
     */
    private static volatile long serverTimeOffset = -1;

    /**
     * 获取服务器时间，若尚未校准，则返回本机时间。
     *
     * @return 服务器时间
     */
    public static long getServerTime() {
        if (serverTimeOffset == -1) {
            return System.currentTimeMillis();
        }
        long elapse = SystemClock.elapsedRealtime();
        return serverTimeOffset + elapse;
    }

    /**
     * sign() reads the calibrated server time. The signature goes in a header; the record's type,
     * size and flag go as form params, which ConfigHttpListener reads back for the flow limit.
     */
    public final HttpResponse sendRequest(String url, RequestParams requestParams, File file, boolean flag) {
        // Signs first, so the signature uses whatever server-time calibration exists at this
        // moment.
        String sign = requestParams.sign();
        String signedUrl = signUrl(url, requestParams);
        if (enableLog) {
            String message = decodeString(100, 120, 5757).concat(String.valueOf(signedUrl));
            Log.i(decodeString(120, 130, 8625), message);
        }
        // Sized for the single signature header.
        HashMap<String, String> headers = new HashMap<>(1);
        headers.put(decodeString(130, 140, 1132), sign);
        HttpRequestBuilder builder = new HttpRequestBuilder(signedUrl).setHeaders(headers);
        builder.request.file = file;
        // These three form params are what ConfigHttpListener later finds in the response's extra
        // map. bodySize is sent as its decimal string and flag as "true" or "false".
        return builder.addFormParam(decodeString(140, 144, 706), requestParams.logType)
                .addFormParam(decodeString(144, 148, 9000), "" + requestParams.bodySize)
                .addFormParam(decodeString(148, 158, 1795), Boolean.toString(flag))
                .setListener(ConfigHttpListener.getInstance())
                .post()
                .execute();
    }

    private static short[] decodeTable = {5141, 5211, 5194, 5203, 5141, 5196, 5131, 5141, 5192, 5211, 5197, 5141, 5199,
            5194, 5206, 5205, 5211, 5214, 8873, 8935, 8950, 8943, 8873, 8944, 8887, 8873, 8939, 8943, 8958, 8873, 8947,
            8950, 8938, 8937, 8935, 8930, 9170, 9101, 9112, 9103, 9115, 9122, 9096, 9101, 9105, 9106, 9116, 9113,
            8623, 8673, 8688, 8685, 8671, 8684, 8687, 8679, 8691, 4749, 4760, 4747, 4764, 7934, 7922, 7929, 7928,
            7383, 7371, 715, 8564, 8563, 8554, 7766, 7765, 7744, 7709, 7747, 7755, 7709, 7762, 7747, 7770, 4208,
            4219, 4214, 4208, 4216, 4163, 4203, 4161, 4214, 4199, 4198, 4193, 4221, 4147, 4214, 4193, 4193, 4220,
            4193, 5672, 5645, 5649, 5650, 5660, 5657, 5725, 5659, 5652, 5649, 5656, 5713, 5725, 5640, 5647, 5649,
            5725, 5652, 5646, 5725, 8660, 8663, 8642, 8607, 8641, 8649, 8607, 8656, 8641, 8664, 1051, 1052, 1031,
            1089, 1028, 1033, 1037, 1032, 1033, 1054, 694, 699, 690, 679, 9051, 9025, 9042, 9037, 1893, 1903, 1900,
            1908, 1884, 1903, 1898, 1902, 1898, 1911};

    /**
     * Same XOR decoding as the other request classes, over this class's own table and ranges.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[(end - start)];

        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (decodeTable[start + index] ^ key);
        }

        return new String(chars);
    }
}
