package com.ss.android.download.api.config;

import com.ss.android.downloadlib.addownload.compliance.IDownloadResponse4;

import java.util.Map;

/** The host's HTTP client: POST, GET with parameters, and a plain request. */
public interface DownloadListener extends DownloadNetworkClient {
    void execute(String method, String url, Map<String, Object> params, IDownloadResponse4 response);

    void request(String method, String url, Map<String, String> headers, HttpCallback callback);
}
