/*
 * Maps an action-bar model's long timeout and int card type to and from a JSONObject. Each key
 * name is rebuilt from the ENCODED table when it is used. parseJson and toJson only cast the model
 * and hand off to the private helpers, so a model of any other type fails with ClassCastException.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ActionBarInfoNewJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseActionBarInfo(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives 0 here, the same value the builder skips, so a zero value survives a
        // round trip.
        actionBarInfoNew.maxTimeOut = json.optLong(decode(0, 10, 2551));
        actionBarInfoNew.cardType = json.optInt(decode(10, 18, 7204));
    }

    /**
     * A caller-supplied object is filled in place and returned; null gets a fresh JSONObject.
     */
    private static JSONObject buildActionBarJson(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero fields are left out of the output rather than written as 0.
        if (actionBarInfoNew.maxTimeOut != 0) {
            JsonUtils.putValue(json, decode(18, 28, 2412), actionBarInfoNew.maxTimeOut);
        }
        if (actionBarInfoNew.cardType != 0) {
            JsonUtils.putValue(json, decode(28, 36, 7585), actionBarInfoNew.cardType);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseActionBarInfo((AdMatrixInfo.ActionBarInfoNew) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildActionBarJson((AdMatrixInfo.ActionBarInfoNew) jsonModel, json);
    }

    /**
     * The chars of all four keys sit back to back; the last range ends at 36, the table's length,
     * and a range past the end makes decode throw ArrayIndexOutOfBoundsException.
     */
    private static short[] ENCODED = {2458, 2454, 2447, 2467, 2462, 2458, 2450, 2488, 2434, 2435, 7239, 7237, 7254, 7232, 7280, 7261, 7252, 7233, 2305, 2317, 2324, 2360, 2309, 2305, 2313, 2339, 2329, 2328, 7618, 7616, 7635, 7621, 7669, 7640, 7633, 7620};
}
