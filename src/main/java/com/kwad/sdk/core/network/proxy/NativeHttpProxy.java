package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.kwai.HttpRequester2;
import com.kwad.sdk.export.proxy.AdHttpProxy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads over OkHttp (HttpRequester2).
 */
public class NativeHttpProxy implements AdHttpProxy {
    @Override
    public boolean downloadUrlToStream(String url, OutputStream os, int maxBytes) throws IOException {
        return HttpRequester2.downloadUrlToStream(url, os, maxBytes);
    }
}
