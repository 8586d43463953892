package com.kwad.sdk.export.proxy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads a URL into a stream, at most maxBytes bytes (no limit when maxBytes is 0 or less).
 */
public interface AdHttpProxy {
    boolean downloadUrlToStream(String url, OutputStream os, int maxBytes) throws IOException;
}
