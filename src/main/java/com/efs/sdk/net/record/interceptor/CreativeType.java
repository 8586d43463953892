package com.efs.sdk.net.record.interceptor;

import java.io.IOException;
import java.io.InputStream;

/** The net-trace hooks an HTTP client calls. */
public interface CreativeType {
    InputStream interceptStream(String url, String contentType, String contentEncoding, InputStream inputStream);

    void reset();

    void onRequest(Request request);

    void onResponse(Response response);

    String nextId();

    interface Request {
        String url();

        String method();

        String contentType();

        byte[] body() throws IOException;
    }

    interface Response {
        String url();

        int statusCode();
    }
}
