package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.http.AbsHttpListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an HttpRequestTask. header() values go out as headers and are also kept in formParams,
 * where the listeners read them back; addFormParam() values stay local.
 */
public final class HttpRequestBuilder {
    public HttpRequestTask request;
    public HttpRequestTask task;
    private AbsHttpListener listener;

    public HttpRequestBuilder(String url) {
        request = new HttpRequestTask();
        request.url = url;
        request.headers = new HashMap<>();
        request.formParams = new HashMap<>();
        task = request;
    }

    public HttpRequestBuilder setHeaders(Map<String, String> headers) {
        if (headers != null) {
            request.headers.putAll(headers);
        }
        return this;
    }

    public HttpRequestBuilder headers(Map<String, String> headers) {
        return setHeaders(headers);
    }

    public HttpRequestBuilder header(String key, String value) {
        request.headers.put(key, value);
        request.formParams.put(key, value);
        return this;
    }

    public HttpRequestBuilder addFormParam(String key, String value) {
        request.formParams.put(key, value);
        return this;
    }

    public HttpRequestBuilder setListener(AbsHttpListener listener) {
        this.listener = listener;
        return this;
    }

    public HttpRequestBuilder listener(AbsHttpListener listener) {
        return setListener(listener);
    }

    public HttpGetTask build() {
        HttpGetTask getTask = new HttpGetTask(request);
        getTask.listener = listener;
        return getTask;
    }

    public HttpGetTask post() {
        request.method = null;
        return build();
    }
}
