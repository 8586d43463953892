package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.kwai.OkHttpRequester;
import com.kwad.sdk.export.proxy.AdHttpProxy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads over OkHttp (OkHttpRequester).
 */
public class NativeHttpProxy implements AdHttpProxy {
    @Override
    public boolean downloadUrlToStream(String url, OutputStream os, int maxBytes) throws IOException {
        return OkHttpRequester.downloadUrlToStream(url, os, maxBytes);
    }
}
