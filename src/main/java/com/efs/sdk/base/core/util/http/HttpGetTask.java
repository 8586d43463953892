package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.core.util.concurrent.BaseAsyncTask;
import com.efs.sdk.base.http.HttpResponse;

/**
 * A built request. With a method set (get) it runs as is; with none it is sent as a post through
 * HttpResponseTask, which sets that method.
 */
public final class HttpGetTask extends BaseAsyncTask<HttpResponse> {
    public HttpRequestTask task;

    public HttpGetTask(HttpRequestTask task) {
        super(task);
        this.task = task;
    }

    @Override
    public HttpResponse execute() {
        if (task.method == null) {
            HttpResponseTask postTask = new HttpResponseTask(task);
            postTask.listener = listener;
            return postTask.runRequest();
        }
        return super.execute();
    }
}
