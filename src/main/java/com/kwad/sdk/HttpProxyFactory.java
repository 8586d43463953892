package com.kwad.sdk;

import com.kwad.sdk.core.network.proxy.NativeHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;

/**
 * Makes the download proxy used when the config asks for the native one.
 */
public final class HttpProxyFactory {
    public static AdHttpProxy createNativeProxy() {
        return new NativeHttpProxy();
    }
}
