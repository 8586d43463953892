package com.ss.android.socialbase.downloader.network;

import java.util.Map;

/** Receives the response headers of a HEAD request (null on failure). */
public interface IFetchHttpHeadInfoListener {
    void onFetchFinished(Map<String, String> headers);
}
