/*
 * Lazily created singleton CreativeType that turns request and response callbacks into updates on
 * the NetRecord that RecordManager holds for each URL. onRequest stamps a start time in the
 * ResponseProcessor's startTimes map and copies the method, content type and body length into the
 * record. onResponse stores the status code, and interceptStream hands response bodies to
 * ResponseProcessor for buffering and size measurement. nextId hands out rising string ids from a
 * static counter, and reset only logs.
 */
package com.efs.sdk.net.record.interceptor;

import android.text.TextUtils;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.record.NetRecord;
import com.efs.sdk.net.record.RecordManager;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultInterceptor implements CreativeType {
    private static DefaultInterceptor instance;
    // Encoded string table; decode(start, end, key) XORs each entry with key.
    private static short[] encoded = {7745, 7786, 7803, 7771, 7805, 7790, 7788, 7786, 7714, 7750, 7777, 7803, 7786, 7805,
            7788, 7786, 7807, 7803, 7776, 7805, 3903, 3896, 3874, 3891, 3876, 3878, 3876, 3891, 3874, 3958, 3876, 3891,
            3877, 3878, 3897, 3896, 3877, 3891, 3958, 3877, 3874, 3876, 3891, 3895, 3899, 8344, 8371, 8354, 8322, 8356,
            8375, 8373, 8371, 8443, 8351, 8376, 8354, 8371, 8356, 8373, 8371, 8358, 8354, 8377, 8356, 559, 554, 575,
            554, 619, 568, 558, 549, 575, 161, 138, 155, 187, 157, 142, 140, 138, 194, 166, 129, 155, 138, 157, 140,
            138, 159, 155, 128, 157, 5077, 5058, 5078, 5074, 5058, 5076, 5075, 4999, 5072, 5070, 5067, 5067, 4999, 5061,
            5058, 4999, 5076, 5058, 5065, 5075, 3497, 3515, 3500, 3519, 3578, 3496, 3519, 3499, 3503, 3519, 3497, 3502,
            1960, 1923, 1938, 1970, 1940, 1927, 1925, 1923, 1995, 1967, 1928, 1938, 1923, 1940, 1925, 1923, 1942, 1938,
            1929, 1940, 3148, 3163, 3149, 3150, 3153, 3152, 3149, 3163, 3102, 3158, 3163, 3167, 3162, 3163, 3148, 3149,
            3102, 3148, 3163, 3165, 3163, 3159, 3144, 3163, 3162, 6210, 6224, 6215, 6228, 6161, 6211, 6228, 6210, 6209,
            6238, 6239, 6210, 6228, 9911, 9884, 9869, 9901, 9867, 9880, 9882, 9884, 9940, 9904, 9879, 9869, 9884, 9867,
            9882, 9884, 9865, 9869, 9878, 9867, 5394, 5401, 5380, 5384, 5468, 5390, 5401, 5389, 5385, 5401, 5391, 5384,
            5468, 5397, 5400};
    private static final AtomicInteger counter = new AtomicInteger(0);
    private ResponseProcessor processor;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The first call creates the instance; later calls return the stored one.
     */
    public static DefaultInterceptor getInstance() {
        if (instance == null) {
            instance = new DefaultInterceptor();
        }
        return instance;
    }

    private DefaultInterceptor() {
        processor = new ResponseProcessor();
    }

    @Override
    public InputStream interceptStream(String url, String contentType, String content_encoding, InputStream inputStream) {
        Log.d(decode(0, 20, 7695), decode(20, 45, 3926));
        // Delegates to the static ResponseProcessor method, so the processor field plays no part
        // here; callers must use the returned stream in place of their own, because its leading
        // bytes may already have been consumed.
        return ResponseProcessor.interceptStream(url, contentType, content_encoding, inputStream);
    }

    @Override
    public void reset() {
        Log.d(decode(45, 65, 8406), decode(65, 74, 587));
    }

    @Override
    public void onRequest(Request request) {
        String TAG = decode(74, 94, 239);
        Log.d(TAG, decode(94, 114, 5031));
        try {
            String url = request.url();
            // The lock guards the HashMap during this write; a second request to the same URL
            // overwrites the earlier start time.
            synchronized (processor.startTimes) {
                processor.startTimes.put(request.url(), System.currentTimeMillis());
            }
            Log.i(TAG, decode(114, 126, 3546));
            // Failures from here on, including any thrown by the request accessors, are caught and
            // printed below, so they do not propagate out of onRequest.
            NetRecord record = RecordManager.getInstance().getRecord(url);
            String method = request.method();
            // A null or empty method leaves whatever method the record already held.
            if (!TextUtils.isEmpty(method)) {
                record.method = method;
            }
            record.contentType = request.contentType();
            // Stores the request body's byte length, or 0 when the body is absent or cannot be
            // read.
            record.responseSize = ResponseProcessor.measureBody(request);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResponse(Response response) {
        String TAG = decode(126, 146, 2022);
        Log.d(TAG, decode(146, 171, 3134));
        Log.i(TAG, decode(171, 184, 6193));
        String url = response.url();
        // The ResponseProcessor constructor assigns startTimes, so this check passes once the
        // instance exists; unlike onRequest, exceptions here are not caught.
        if (processor.startTimes != null) {
            RecordManager.getInstance().getRecord(url).statusCode = response.statusCode();
        }
    }

    @Override
    public String nextId() {
        Log.d(decode(184, 204, 9977), decode(204, 219, 5500));
        // getAndIncrement returns the value before incrementing, so successive calls yield "0",
        // "1", "2" and so on, shared by all callers through the static counter.
        return String.valueOf(counter.getAndIncrement());
    }
}
