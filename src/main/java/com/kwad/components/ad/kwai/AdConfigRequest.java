/*
 * Builds the body of a config request sent to the URL from UrlConfig. The constructor adds a
 * caller-supplied string and a JSON array of strings. buildBaseBody adds fixed values plus the API
 * version name and code, read from AppContextService through ServiceProvider.
 */
package com.kwad.components.ad.kwai;

import com.kwad.sdk.UrlConfig;
import com.kwad.sdk.core.network.BaseRequest;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;

import java.util.List;

import org.json.JSONArray;

public final class AdConfigRequest extends BaseRequest {
    private static short[] encoded = {6271, 6266, 6246, 6231, 6266, 8106, 8102, 8115, 8098, 8117, 8110, 8102, 8107, 8078, 8099, 8116, -6426, -6428, -6407, -6430, -6407, -6411, -6407, -6406, -6464, -6413, -6428, -6427, -6401, -6407, -6408, -14350, -14354, -14352, -6580, -6565, -6572, -6583, -6534, -6547, -6548, -6538, -6544, -6543, -13191, -13212, -13191, -13212, -13191, -13192, -14917, -14932, -14941, -14914, -14963, -14950, -14949, -14975, -14969, -14970, -14933, -14969, -14964, -14963, -6790, -6803, -6814, -6840, -6791, -6816, -6817, -6804, -6789, -6790, -6816, -6810, -6809, -8451, -8470, -8475, -8497, -8450, -8473, -8488, -8469, -8452, -8451, -8473, -8479, -8480, -8499, -8479, -8470, -8469, -15920, -15929, -15928, -15881, -15910, -15917, -15930};

    // XOR-decodes the slice [s, e) of the encoded table with the given key
    private static String decode(int s, int e, int i) {
        char[] buf = new char[e - s];
        for (int idx = 0; idx < e - s; ++idx) {
            buf[idx] = (char) (encoded[s + idx] ^ i);
        }
        return new String(buf);
    }

    public AdConfigRequest(String str, List<String> list) {
        putBody(decode(0, 5, 6174), str);
        // The list is wrapped in a JSONArray so it goes into the body as an array rather than as a
        // single string.
        JSONArray jSONArray = new JSONArray(list);
        putBody(decode(5, 16, 8135), jSONArray);
    }

    @Override
    public final void buildBaseBody() {
        putBody(decode(16, 31, -6506), decode(31, 34, -14400));
        putBody(decode(34, 44, -6625), decode(44, 50, -13238));
        // A fixed integer, sent alongside the two fixed string pairs above.
        putBody(decode(50, 64, -14872), 3033200);

        // Looked up from the service registry each time the body is built, not cached.
        String apiVersion = ServiceProvider.get(AppContextService.class).getApiVersion();
        putBody(decode(64, 77, -6903), apiVersion);
        int apiVersionCode = ServiceProvider.get(AppContextService.class).getApiVersionCode();
        putBody(decode(77, 94, -8562), apiVersionCode);
        putBody(decode(94, 101, -15965), 1);
    }

    /**
     * Overridden with an empty body that does not call the superclass version, so this request
     * adds no base headers of its own.
     */
    @Override
    public final void buildBaseHeader() {
    }

    @Override
    public final String getUrl() {
        return UrlConfig.getConfigRequestUrl();
    }
}
