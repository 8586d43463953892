package com.efs.sdk.base.http;

import java.io.File;
import java.util.Map;

/** The HTTP transport the SDK sends through (default UrlHttpUtil). */
public interface IHttpUtil {
    HttpResponse get(String url, Map<String, String> headers);

    HttpResponse post(String url, Map<String, String> headers, File file);

    HttpResponse post(String url, Map<String, String> headers, byte[] body);

    HttpResponse postAsFile(String url, Map<String, String> headers, byte[] body);
}
