/*
 * Reads and writes a SplashWebMonitorInfo as JSON: three strings, an int status and a long
 * duration. fillInfo fills the model from a JSONObject and buildJson writes it back. Each key is
 * rebuilt by decode from one shared static table, with separate table slices for reading and for
 * writing. No string field is null after a read. On write, every null or empty string and every
 * zero number is omitted.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashWebMonitorInfoParser implements JsonConverter {
    private static void fillInfo(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // isNull is true both for an absent key and for an explicit JSON null, so in either case
        // event ends up as an empty string, whatever optString returned.
        String optString = jSONObject.optString(decode(0, 5, 5964));
        splashWebMonitorInfo.event = optString;
        if (jSONObject.isNull(decode(0, 5, 5964))) {
            splashWebMonitorInfo.event = "";
        }
        // A missing or non-numeric status reads as 0, the same value buildJson treats as absent.
        splashWebMonitorInfo.status = jSONObject.optInt(decode(5, 11, 4078));
        String optString2 = jSONObject.optString(decode(11, 14, 239));
        splashWebMonitorInfo.url = optString2;
        if (jSONObject.isNull(decode(11, 14, 239))) {
            splashWebMonitorInfo.url = "";
        }
        String optString3 = jSONObject.optString(decode(14, 22, 6160));
        splashWebMonitorInfo.sceneId = optString3;
        if (jSONObject.isNull(decode(14, 22, 6160))) {
            splashWebMonitorInfo.sceneId = "";
        }
        // optLong keeps values beyond int range, and a missing key gives 0.
        splashWebMonitorInfo.durationMs = jSONObject.optLong(decode(22, 33, 2769));
    }

    private static JSONObject buildJson(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = splashWebMonitorInfo.event;
        // A null event and an empty one are handled alike: neither appears in the output.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, decode(33, 38, 8710), splashWebMonitorInfo.event);
        }
        int i = splashWebMonitorInfo.status;
        if (i != 0) {
            JsonUtils.putValue(jSONObject, decode(38, 44, 8332), i);
        }
        String str2 = splashWebMonitorInfo.url;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, decode(44, 47, 7144), splashWebMonitorInfo.url);
        }
        String str3 = splashWebMonitorInfo.sceneId;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, decode(47, 55, 6404), splashWebMonitorInfo.sceneId);
        }
        long j = splashWebMonitorInfo.durationMs;
        if (j != 0) {
            JsonUtils.putValue(jSONObject, decode(55, 66, 8854), j);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillInfo((SplashWebMonitorInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((SplashWebMonitorInfo) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // decode(0, 5, 5964) reads encoded[0] to encoded[4] for a five-character key. fillInfo
        // calls it twice per string field, once to read and once for the null check, and gets the
        // same key each time because the arguments match.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {5929, 5946, 5929, 5922, 5944, 3997, 3994, 3983, 3994, 3995, 3997, 154, 157, 131, 6243, 6259, 6261, 6270, 6261, 6223, 6265, 6260, 2741, 2724, 2723, 2736, 2725, 2744, 2750, 2751, 2702, 2748, 2722, 8803, 8816, 8803, 8808, 8818, 8447, 8440, 8429, 8440, 8441, 8447, 7069, 7066, 7044, 6519, 6503, 6497, 6506, 6497, 6491, 6509, 6496, 8946, 8931, 8932, 8951, 8930, 8959, 8953, 8952, 8905, 8955, 8933};
}
