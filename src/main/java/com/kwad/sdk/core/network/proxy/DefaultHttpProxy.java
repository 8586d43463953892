package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.kwai.HttpRequester;
import com.kwad.sdk.export.proxy.AdHttpProxy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads over HttpURLConnection (HttpRequester).
 */
public class DefaultHttpProxy implements AdHttpProxy {
    @Override
    public boolean downloadUrlToStream(String url, OutputStream os, int maxBytes) throws IOException {
        return HttpRequester.downloadUrlToStream(url, os, maxBytes);
    }
}
