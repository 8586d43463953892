/*
 * Uploads one LogRecord over HTTP and turns the reply into an HttpResponse. send builds a URL from
 * the EnvInfo values, a millisecond timestamp and a hash-based signature, takes the body from the
 * record's bytes or its file, sets two headers and executes the request. parseResponse then splits
 * the reply data into a biz code and extra values. On success the record's file is deleted; on any
 * exception the error is logged and a default response is returned instead.
 */
package com.efs.sdk.base.core.report;

import android.text.TextUtils;

import com.efs.sdk.base.core.sender.HttpSender;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.codec.CodecUtil;
import com.efs.sdk.base.core.util.http.HttpRequestBuilder;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequestSender implements HttpSender {
    private static short[] encoded = {6376, 9607, 1244, 1227, 1242, 1229, 1217, 1226, 1227, 538, 555, 555, 536, 563, 560, 632, 617, 619, 618, 623, 9051, 9031, 9031, 9027, 101, 57, 50, 49, 103, 205, 157, 133, 132, 214, 816, 867, 867, 895, 882, 811, 4747, 4812, 4829, 4829, 4752, 3868, 3904, 3923, 3914, 3847, 3933, 3904, 3923, 3914, 5076, 5112, 5113, 5091, 5106, 5113, 5091, 5050, 5059, 5102, 5095, 5106, 1788, 1773, 1773, 1777, 1780, 1790, 1788, 1769, 1780, 1778, 1779, 1714, 1765, 1712, 1770, 1770, 1770, 1712, 1787, 1778, 1775, 1776, 1712, 1768, 1775, 1777, 1784, 1779, 1790, 1778, 1785, 1784, 1785, 2880, 2924, 2925, 2935, 2918, 2925, 2935, 2862, 2895, 2918, 2925, 2916, 2935, 2923, 778, 777, 796, 833, 781, 782, 796, 778, 1187, 1205, 1268, 1185, 1188, 1208, 1211, 1205, 1200, 1268, 1191, 1185, 1207, 1207, 1272, 1268, 3273, 3295, 3230, 3275, 3278, 3282, 3281, 3295, 3290, 3230, 3288, 3295, 3287, 3282, 3218, 3230, 3276, 3291, 3277, 3278, 3230, 3287, 3277, 3230, 4422, 4421, 4432, 4365, 4436, 4418, 4365, 4432, 4422, 4429, 4423, 2648, 2650, 2635, 2591, 2649, 2646, 2643, 2650, 2591, 2636, 2646, 2629, 2650, 2591, 2650, 2637, 2637, 2640, 2637, };

    // XORs the table entries in [start, end) with key to get the plain string
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (encoded[start + j] ^ key);
        }
        return new String(chars);
    }

    /**
     * Reply data is a list of pairs joined by one separator, each pair a key and value split by
     * another. Pieces with no second part are dropped and parts past the second are ignored. The
     * key that matches a fixed name, in any case, becomes the biz code, and all other keys go into
     * extra.
     */
    private static void parseResponse(HttpResponse httpResponse) {
        if (httpResponse != null) {
            if (!TextUtils.isEmpty(httpResponse.data)) {
                String[] pairs = httpResponse.data.split(decode(0, 1, 6280));
                for (String pair : pairs) {
                    String[] keyValue = pair.split(decode(1, 2, 9658));
                    if (keyValue.length >= 2) {
                        if (keyValue[0].equalsIgnoreCase(decode(2, 9, 1198))) {
                            httpResponse.setBizCode(keyValue[1]);
                        } else {
                            ((Map) httpResponse.extra).put(keyValue[0], keyValue[1]);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final HttpResponse send(LogRecord logRecord, boolean flag) {
        byte[] body;
        HttpResponse httpResponse = null;
        try {
            EnvInfo envInfo = RecordManager.SingletonHolder.getInstance().envInfo;
            String timestamp = String.valueOf(System.currentTimeMillis());
            String signSuffix = decode(9, 20, 603);
            // The signature hashes platform, device id, timestamp and a fixed suffix in that
            // order. Only its last eight characters go into the URL, so a hash shorter than eight
            // characters throws in substring and ends in the catch.
            String sign = CodecUtil.hash(envInfo.platform + envInfo.deviceId + timestamp + signSuffix);
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(envInfo.sdkVersion.startsWith(decode(20, 24, 9011)) ? envInfo.sdkVersion : envInfo.sdkVersion);
            urlBuilder.append(decode(24, 29, 90));
            urlBuilder.append(sign.substring(sign.length() - 8));
            urlBuilder.append(decode(29, 34, 235));
            urlBuilder.append(timestamp);
            urlBuilder.append(decode(34, 40, 790));
            urlBuilder.append(envInfo.deviceId);
            urlBuilder.append(decode(40, 45, 4781));
            urlBuilder.append(envInfo.platform);
            urlBuilder.append(decode(45, 54, 3898));
            String url = urlBuilder.toString();
            byte[] emptyBody = new byte[0];
            int length = 0;
            int dataType = logRecord.header.sourceType;
            // sourceType 0 sends the in-memory bytes, 1 reads the record's file, and any other
            // value sends an empty body with a length header of 0.
            if (dataType == 0) {
                body = logRecord.body;
                length = body.length;
            } else if (dataType == 1) {
                body = FileHelper.readBytes(logRecord.file.getPath());
                length = body.length;
            } else {
                body = emptyBody;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put(decode(54, 66, 5015), decode(66, 99, 1693));
            headers.put(decode(99, 113, 2819), String.valueOf(length));
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(url).setHeaders(headers);
            requestBuilder.request.body = body;
            // A null result passes parseResponse but makes the succ read below throw, which lands
            // in the catch.
            httpResponse = requestBuilder.build().execute();
            parseResponse(httpResponse);
            boolean succ = httpResponse.succ;
            String tag = decode(113, 121, 879);
            if (succ) {
                StringBuilder successMessage = new StringBuilder();
                successMessage.append(decode(121, 137, 1236));
                successMessage.append(httpResponse.toString());
                Log.i(tag, successMessage.toString());
                // The file is removed only after a successful reply; on failure it stays on disk.
                FileHelper.delete(logRecord.file);
            } else {
                StringBuilder failureMessage = new StringBuilder();
                failureMessage.append(decode(137, 161, 3262));
                failureMessage.append(httpResponse.toString());
                Log.i(tag, failureMessage.toString());
            }
        } catch (Throwable e) {
            // Whatever throws, whether hashing, file reading or the request, ends here. A response
            // already received is returned as is, otherwise a new one, so send never returns null.
            if (httpResponse == null) {
                httpResponse = new HttpResponse();
            }
            Log.e(decode(161, 172, 4387), decode(172, 191, 2623), e);
        }
        return httpResponse;
    }
}
