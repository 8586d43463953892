package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

/** Runs a task and tells its listener: onTaskResult, then onSuccess or onError. */
public class BaseAsyncTask<T> {
    protected final AsyncTask2 task;
    public AbsHttpListener listener;

    public BaseAsyncTask(AsyncTask2 task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public T execute() {
        Object result = task.execute();
        if (listener != null) {
            listener.onTaskResult(task, result);
            if (result instanceof HttpResponse && ((HttpResponse) result).succ) {
                listener.onSuccess((HttpResponse) result);
            } else {
                listener.onError(result instanceof HttpResponse ? (HttpResponse) result : null);
            }
        }
        return (T) result;
    }
}
