package com.kwad.sdk.service;

import com.kwad.sdk.core.log.AdLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps a host Service class (com.kwad.sdk.api.proxy.app.*) to the ServiceProxy class that does
 * its work. The proxies register themselves in their static register(), which
 * initComponentProxyForInvoker runs (the methods marked @InvokeBy(ServiceManager.class, ...)).
 */
public final class ServiceManager {
    private static final String[] PROXY_REGISTRANTS = {
            "com.kwad.sdk.collector.remote.RemoteCollectorService",
            "com.calralin.download.service.AdDownloadService"};
    private static final Map<Class<?>, Class<?>> proxies = new ConcurrentHashMap<>();
    private static volatile boolean proxiesRegistered;

    public static void registerProxy(Class<?> hostClass, Class<?> proxyClass) {
        proxies.put(hostClass, proxyClass);
    }

    public static Class<?> getProxyClass(Class<?> hostClass) {
        initComponentProxyForInvoker();
        return proxies.get(hostClass);
    }

    public static synchronized void initComponentProxyForInvoker() {
        if (proxiesRegistered) {
            return;
        }
        proxiesRegistered = true;
        for (String name : PROXY_REGISTRANTS) {
            try {
                Class.forName(name).getMethod("register").invoke(null);
            } catch (Throwable e) {
                AdLogger.w("ServiceManager", e);
            }
        }
    }
}
