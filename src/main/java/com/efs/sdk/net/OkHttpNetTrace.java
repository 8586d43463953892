package com.efs.sdk.net;

import com.efs.sdk.net.record.interceptor.CreativeType;
import com.efs.sdk.net.record.interceptor.DefaultInterceptor;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;

/**
 * Joins the net-trace hooks (DefaultInterceptor) to an OkHttp client: add it with
 * OkHttpClient.Builder.addNetworkInterceptor(new OkHttpNetTrace()).
 */
public final class OkHttpNetTrace implements Interceptor {
    private final CreativeType trace;

    public OkHttpNetTrace() {
        this(DefaultInterceptor.getInstance());
    }

    public OkHttpNetTrace(CreativeType trace) {
        this.trace = trace;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final String url = request.url().toString();
        trace.onRequest(new CreativeType.Request() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public String method() {
                return request.method();
            }

            @Override
            public String contentType() {
                RequestBody body = request.body();
                return body == null || body.contentType() == null ? null : body.contentType().toString();
            }

            @Override
            public byte[] body() throws IOException {
                RequestBody body = request.body();
                if (body == null) {
                    return null;
                }
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                return buffer.readByteArray();
            }
        });
        final Response response = chain.proceed(request);
        trace.onResponse(new CreativeType.Response() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public int statusCode() {
                return response.code();
            }
        });
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        MediaType type = body.contentType();
        InputStream in = trace.interceptStream(url, type == null ? null : type.toString(),
                response.header("Content-Encoding"), body.byteStream());
        return response.newBuilder()
                .body(ResponseBody.create(Okio.buffer(Okio.source(in)), type, -1L))
                .build();
    }
}
