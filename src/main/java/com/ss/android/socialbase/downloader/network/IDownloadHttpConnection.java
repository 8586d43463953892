package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/** An open HTTP connection of the engine. */
public interface IDownloadHttpConnection {
    InputStream getInputStream() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeaderField(String name);

    void end();
}
