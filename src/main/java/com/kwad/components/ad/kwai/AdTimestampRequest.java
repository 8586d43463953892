/*
 * Extends the shared ad request, built from an AdRequestFactory, with one extra body field holding
 * the current wall-clock time in milliseconds. The request is sent to the timestamp URL from
 * UrlConfig.
 */
package com.kwad.components.ad.kwai;

import com.kwad.components.core.request.AdRequest;
import com.kwad.components.core.device.kwai.AdRequestFactory;
import com.kwad.sdk.UrlConfig;

public final class AdTimestampRequest extends AdRequest {
    private static short[] encoded = {5739, 5756, 5736, 5740, 5756, 5738, 5741, 5709, 5744, 5748, 5756};

    // XOR-decodes the slice [s, e) of the encoded table with the given key
    private static String decodeString(int s, int e, int i) {
        char[] buf = new char[e - s];
        for (int idx = 0; idx < e - s; ++idx) {
            buf[idx] = (char) (encoded[s + idx] ^ i);
        }
        return new String(buf);
    }

    public AdTimestampRequest(AdRequestFactory adRequestFactory) {
        super(adRequestFactory);
        // Read once at construction, so the value reflects when the request object was made, not
        // when it is sent.
        long currentTimeMillis = System.currentTimeMillis();
        putBody(decodeString(0, 11, 5657), currentTimeMillis);
    }

    @Override
    public final String getUrl() {
        return UrlConfig.getTimestampRequestUrl();
    }
}
