package com.ss.android.socialbase.downloader.network.connectionpool;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sends a HEAD request on the IO pool and hands the response headers (lower-case names) back. */
public class DownloadPreconnecter {
    public static void asyncFetchHttpHeadInfo(final String url, final IFetchHttpHeadInfoListener listener) {
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        headers = new HashMap<>();
                        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                                headers.put(entry.getKey().toLowerCase(), entry.getValue().get(0));
                            }
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (listener != null) {
                    listener.onFetchFinished(headers);
                }
            }
        });
    }
}
