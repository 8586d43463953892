package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.concurrent.AsyncTask2;

/**
 * Told about a finished request: onTaskResult first (it may clear succ), then onSuccess or
 * onError.
 */
public abstract class AbsHttpListener {
    public abstract void onTaskResult(AsyncTask2 task, Object result);

    public abstract void onSuccess(HttpResponse response);

    public abstract void onError(HttpResponse response);
}
