package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.core.util.concurrent.BaseAsyncTask;

/**
 * Runs the wrapped request task with a fixed request method.
 */
public final class HttpResponseTask extends BaseAsyncTask<HttpResponse> {

    // XOR-encoded string data, decoded on use by decode()
    private static short[] DATA = {2758, 2777, 2757, 2754};

    public HttpRequestTask task;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (DATA[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Keeps the request so runRequest can set its method before running it.
     */
    public HttpResponseTask(HttpRequestTask task) {
        super(task);
        this.task = task;
    }

    public final HttpResponse runRequest() {
        // Overwrites any method the caller set, so this task always sends the same fixed method.
        task.method = decode(0, 4, 2742);
        return execute();
    }

}
