/*
 * A ProxySelector singleton that sends every URI straight to its host. Each select returns a
 * one-element list holding Proxy.NO_PROXY, and connection failures are ignored.
 */
package app.net;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import collections.CollectionsKt;

public final class DirectProxySelector extends ProxySelector {

    public static final DirectProxySelector INSTANCE = new DirectProxySelector();

    private static short[] encryptedChars = { 11599, 11592, 11603, 11546, 11607, 11599, 11593,
            11598, 11546, 11604, 11605, 11598, 11546, 11608, 11615, 11546, 11604, 11599, 11606,
            11606 };

    /**
     * No proxy is ever used, so there is nothing to mark as failed or retry.
     */
    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException e) {
    }

    @Override
    public List<Proxy> select(URI uri) {
        // A null URI is rejected with IllegalArgumentException, as the ProxySelector contract
        // requires; the message comes from decrypt.
        if (uri == null) {
            throw new IllegalArgumentException(decrypt(0, 20, 11578).toString());
        }
        return CollectionsKt.listOf(Proxy.NO_PROXY);
    }

    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
