package com.kwai.filedownloader.download;

import com.kwai.filedownloader.kwai.AdSessionBase;
import com.kwai.filedownloader.kwai.UrlConnectionSession;

import java.io.IOException;

/**
 * Makes the downloader's connections.
 */
public final class DownloadComponents {
    private static final DownloadComponents INSTANCE = new DownloadComponents();

    public static DownloadComponents getInstance() {
        return INSTANCE;
    }

    public AdSessionBase createConnection(String url) throws IOException {
        return new UrlConnectionSession(url);
    }
}
