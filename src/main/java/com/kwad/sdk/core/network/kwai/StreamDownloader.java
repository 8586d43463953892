/*
 * Downloads a URL into a caller's stream through an AdHttpProxy that is chosen on first use and
 * cached in a static field for all later calls. On first use it asks DnsConfigService whether to
 * use the native proxy, and builds either that or a DefaultHttpProxy. It then delegates each
 * download and turns any exception into a false return, storing the message in the caller's
 * DownloadResult. Log tags and messages come from decodeString over this class's own table.
 */
package com.kwad.sdk.core.network.kwai;

import android.util.Log;

import com.kwad.base.config.DebugConfig;
import com.kwad.components.ad.interstitial.helper.DebugLogHelper;
import com.kwad.sdk.HttpProxyFactory;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.network.proxy.DefaultHttpProxy;
import com.kwad.sdk.core.network.proxy.NativeHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.DnsConfigService;

import java.io.OutputStream;

public final class StreamDownloader {
    /**
     * Set once on the first call and never reset, so a later change in the config flag does not
     * switch proxies.
     */
    private static AdHttpProxy proxy;
    private static short[] encodedChars = {2928, 2895, 2882, 2883, 2889, 2917, 2887, 2885, 2894, 2883, 2926, 2883, 2890, 2902,
            2883, 2900, 9168, 9162, 9208, 9181, 9210, 9176, 9178, 9169, 9180, 9212, 9175, 9176, 9179, 9173, 9180, 9091,
            176, 180, 151, 171, 171, 175, 2380, 2416, 2416, 2420, 7852, 7847, 7871, 7846, 7844, 7847, 7849, 7852, 7837,
            7866, 7844, 7836, 7847, 7835, 7868, 7866, 7853, 7849, 7845, 7912, 7867, 7869, 7851, 7851, 7853, 7867, 7867,
            7912, 7867, 7841, 7858, 7853, 7922, 7831, 7874, 7877, 7899, 7821};

    public static final class DownloadResult {
        public String msg;
    }

    public static boolean downloadToStream(String url, OutputStream os, DownloadResult result, int maxBytes) {
        // Read on every call, but used only while no proxy is cached.
        boolean proxy2 = isNativeProxyEnabled();
        AdHttpProxy httpProxy = proxy;
        String tag = decodeString(0, 16, 2854);
        if (httpProxy == null) {
            DebugLogHelper.logFlag(decodeString(16, 32, 9145), proxy2, tag);
            httpProxy = proxy2 ? HttpProxyFactory.createNativeProxy() : new DefaultHttpProxy();
            proxy = httpProxy;
        }
        if (DebugConfig.isDebug) {
            AdLogger.d(tag, httpProxy instanceof NativeHttpProxy ? decodeString(32, 38, 223) : decodeString(38, 42, 2308));
        }
        try {
            StringBuilder sb = new StringBuilder(decodeString(42, 75, 7880));
            sb.append(maxBytes);
            sb.append(decodeString(75, 80, 7863));
            sb.append(url);
            AdLogger.d(tag, sb.toString());
            // maxBytes is passed through unchanged, so the proxy decides what it means.
            return httpProxy.downloadUrlToStream(url, os, maxBytes);
        } catch (Exception t) {
            AdLogger.d(tag, Log.getStackTraceString(t));
            // result must be non-null, because only this failure path writes to it; the stored
            // message may be null.
            result.msg = t.getMessage();
            return false;
        }
    }

    private static boolean isNativeProxyEnabled() {
        // A missing service means the default proxy is used.
        DnsConfigService dnsConfigService = ServiceProvider.get(DnsConfigService.class);
        if (dnsConfigService != null) {
            return dnsConfigService.useNativeProxy();
        }
        return false;
    }

    private static String decodeString(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            cArr[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(cArr);
    }
}
