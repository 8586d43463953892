/*
 * Resolves host names for OkHttp by first asking HttpDnsIpManager for an address string for the
 * host and, when one comes back, expanding it with InetAddress.getAllByName. When that lookup
 * returns null or empty, it falls back to OkHttp's system resolver. Log tags and messages are
 * built at run time by decode from the encoded table.
 */
package com.kwad.sdk.core.network.kwai;

import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.ip.direct.HttpDnsIpManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public final class KwaiDnsResolver implements Dns {
    /**
     * Each run of values is XORed with its own key by decode; the ranges used here are 0-18, 18-32
     * and 32-60.
     */
    private static short[] encoded = {-28747, -28788, -28744, -28779, -28786, -28775, -28769, -28792, -28765, -28749, -28777,
            -28748, -28792, -28792, -28788, -28744, -28782, -28785, -24259, -24262, -24271, -24288, -24299, -24272,
            -24272, -24282, -24271, -24281, -24281, -24271, -24281, -24210, -22647, -22621, -22594, -22557, -22626,
            -22636, -22626, -22631, -22648, -22656, -22557, -22623, -22622, -22622, -22618, -22600, -22595, -22555,
            -22619, -22622, -22594, -22599, -22621, -22612, -22624, -22616, -22556, -22537};
    private static final Dns SYSTEM = Dns.SYSTEM;

    // 解码混淆后的字符串
    private static String decode(int start, int end, int key) {
        // start is inclusive and end exclusive, so decode(0, 18, k) yields 18 chars; end below
        // start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final List<InetAddress> lookup(String s) throws UnknownHostException {
        List<InetAddress> list;

        // An UnknownHostException from getAllByName or SYSTEM.lookup is not caught and reaches
        // OkHttp.
        String ip = HttpDnsIpManager.resolveHost(s);
        String tag = decode(0, 18, -28676);
        if (!TextUtils.isEmpty(ip)) {
            InetAddress[] ais = InetAddress.getAllByName(ip);
            list = Arrays.asList(ais);
            if (list != null && !list.isEmpty()) {
                AdLogger.d(tag, decode(18, 32, -24236) + list);
            } else {
                list = SYSTEM.lookup(s);
            }
        } else {
            list = SYSTEM.lookup(s);
            AdLogger.d(tag, decode(32, 60, -22579) + list);
        }
        return list;
    }
}
