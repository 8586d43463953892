/*
 * Uploads one log record over HTTP and, when asked, deletes its file once the upload succeeds.
 * send copies the record header into RequestParams and takes a base URL from ConfigManager. It
 * then branches on the header's sourceType: 0 sends the in-memory body through HttpRequestBuilder
 * with a signature and metadata headers, 1 hands the record's file to HttpRequestHelper, and any
 * other value yields a fresh HttpResponse without any request. decode turns ranges of ENCODED into
 * the strings it needs.
 */
package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.model.LogHeader;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.request.ConfigHttpListener;
import com.efs.sdk.base.core.request.HttpRequestHelper;
import com.efs.sdk.base.core.request.RequestParams;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.http.HttpRequestBuilder;
import com.efs.sdk.base.core.util.http.HttpRequestTask;
import com.efs.sdk.base.http.HttpResponse;

import java.util.HashMap;

/**
 * 默认http的直接发送实现
 */
public final class DefaultHttpSender implements HttpSender {
    /**
     * Character codes that decode XORs with a per-call key; each index range yields one string
     * used as a log tag, log message or request header name.
     */
    private static short[] ENCODED = {2770, 2775, 2763, 2760, 2758, 2755, 2695, 2757, 2770, 2753, 2753, 2754, 2773, 2695,
            2753, 2766, 2763, 2754, 2699, 2695, 2770, 2773, 2763, 2695, 2766, 2772, 2695, 4711, 4708, 4721, 4652, 4722,
            4730, 4652, 4707, 4722, 4715, 8262, 8257, 8282, 8220, 8281, 8276, 8272, 8277, 8276, 8259, 4909, 4896, 4905,
            4924, 7256, 7234, 7249, 7246, 5823, 5813, 5814, 5806, 5766, 5813, 5808, 5812, 5808, 5805};

    /**
     * Builds a string of end - start chars, XORing each ENCODED entry in [start, end) with key;
     * start and end must lie within the array, with start <= end.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final HttpResponse send(LogRecord logRecord, boolean deleteOnSuccess) {
        HttpResponse response;
        RequestParams params = RequestParams.create();
        LogHeader logHeader = logRecord.header;
        params.fileName = logHeader.fileName;
        params.sendMode = logHeader.sendMode;
        params.logProtocol = logHeader.logProtocol;
        params.logType = logHeader.logType;
        params.bodySize = logRecord.getSize();
        // Base URL shared by both request branches; only branch 0 signs it here.
        String buildUrl = ConfigManager.getInstance().buildUrl(false);
        int sourceType = logRecord.header.sourceType;
        if (sourceType == 0) {
            HttpRequestHelper helper = HttpRequestHelper.getInstance();
            byte[] body = logRecord.body;
            boolean compressed = logRecord.state.compressed;
            String sign = params.sign();
            // The signed URL is built from the base URL and params and is logged only when helper
            // logging is on.
            String signUrl = HttpRequestHelper.signUrl(buildUrl, params);
            if (helper.enableLog) {
                Log.i(decode(27, 37, 4610), decode(0, 27, 2727).concat(String.valueOf(signUrl)));
            }
            // Sized for one entry because the signature is the only header put in the map; the
            // rest are added through the builder.
            HashMap<String, String> hashMap = new HashMap<>(1);
            hashMap.put(decode(37, 47, 8241), sign);
            HttpRequestBuilder builder = new HttpRequestBuilder(signUrl).headers(hashMap);
            HttpRequestTask httpRequestTask = builder.task;
            // Branch 0 uploads the bytes already held in the record rather than reading a file.
            httpRequestTask.body = body;
            httpRequestTask.asFile = true;
            // Body size goes as a decimal string and the compressed flag as "true" or "false";
            // ConfigHttpListener is attached before the request executes.
            response = builder.header(decode(47, 51, 4953), params.logType).header(decode(51, 55, 7211), "" + params.bodySize).header(decode(55, 65, 5849), Boolean.toString(compressed)).listener(ConfigHttpListener.getInstance()).build().execute();
        } else if (1 == sourceType) {
            response = HttpRequestHelper.getInstance().sendRequest(buildUrl, params, logRecord.file, logRecord.state.compressed);
        } else {
            response = new HttpResponse();
        }
        // The file is kept unless the response reports success and the caller passed
        // deleteOnSuccess.
        if (response.succ && deleteOnSuccess) {
            FileHelper.delete(logRecord.file);
        }
        return response;
    }
}
