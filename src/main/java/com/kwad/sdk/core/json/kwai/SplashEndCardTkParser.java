/*
 * Maps the four end-card settings of an AdMatrixInfo.SplashEndCardTKInfo to and from a JSONObject.
 * The two int fields are read through JsonFieldReader.readInt with a one-char tag built by decode.
 * The two booleans use optBoolean, with fallbacks that are themselves parsed from decoded strings.
 * writeFields puts every field with no zero or false check, unlike a writer that skips default
 * values.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonFieldReader;

public final class SplashEndCardTkParser implements JsonConverter
{

    private static short[] encoded = {1157, 4484, 4495, 4485, 4514, 4480, 4499, 4485, 4514, 4494, 4500, 4495, 4501, 4517,
            4480, 4488, 4493, 4504, 1855, 1844, 1854, 1817, 1851, 1832, 1854, 1801, 1842, 1845, 1837, 1801, 1855, 1849,
            1845, 1844, 1854, 7583, 7577, 7582, 7566, 4964, 4975, 4965, 4930, 4960, 4979, 4965, 4935, 4980, 4973, 4973,
            4946, 4962, 4979, 4964, 4964, 4975, 4930, 4973, 4968, 4962, 4970, 1538, 1541, 1544, 1559, 1537, 4339, 4344,
            4338, 4309, 4343, 4324, 4338, 4293, 4350, 4345, 4321, 4309, 4345, 4323, 4344, 4322, 4306, 4345, 4321, 4344,
            6029, 6022, 6028, 6059, 6025, 6042, 6028, 6059, 6023, 6045, 6022, 6044, 6060, 6025, 6017, 6020, 6033, 950,
            957, 951, 912, 946, 929, 951, 896, 955, 956, 932, 896, 950, 944, 956, 957, 951, 4076, 4071, 4077, 4042,
            4072, 4091, 4077, 4047, 4092, 4069, 4069, 4058, 4074, 4091, 4076, 4076, 4071, 4042, 4069, 4064, 4074, 4066,
            5647, 5636, 5646, 5673, 5643, 5656, 5646, 5689, 5634, 5637, 5661, 5673, 5637, 5663, 5636, 5662, 5678, 5637,
            5661, 5636};

    // XORs the entries [start, end) of the table with the key
    private static String decode(final int start, final int end, final int key) {
        // Returns end - start chars. For example, decode(0, 1, 1200) yields a single char and
        // decode(1, 18, 4577) yields 17.
        final char[] value = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            value[i] = (char)(SplashEndCardTkParser.encoded[start + i] ^ key);
        }
        return new String(value);
    }

    private static void parseFields(final AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, final JSONObject jsonObject) {
        // A null object leaves all four fields unchanged.
        if (jsonObject == null) {
            return;
        }
        // The one-char tag is decoded once and shared by both readInt calls.
        final String fieldTag = decode(0, 1, 1200);
        // Each readInt call gets the tag, the source object and the key for one int field.
        splashEndCardTKInfo.endCardCountDaily = JsonFieldReader.readInt(fieldTag, jsonObject, decode(1, 18, 4577));
        splashEndCardTKInfo.endCardShowSecond = JsonFieldReader.readInt(fieldTag, jsonObject, decode(18, 35, 1882));
        // new Boolean(String) gives true only when the string equals "true", ignoring case. The
        // value is unboxed and becomes the fallback that optBoolean returns when the key is
        // missing or unreadable.
        final boolean value = new Boolean(decode(35, 39, 7659));
        splashEndCardTKInfo.endCardFullScreenClick = jsonObject.optBoolean(decode(39, 61, 4865), value);
        // The count-down flag gets its own fallback from a separate decoded string, so the two
        // boolean defaults need not match.
        final boolean value2 = new Boolean(decode(61, 66, 1636));
        splashEndCardTKInfo.endCardShowCountDown = jsonObject.optBoolean(decode(66, 86, 4246), value2);
    }

    private static JSONObject writeFields(final AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject instance) {
        if (instance == null) {
            instance = new JSONObject();
        }
        // All four values are passed to putValue without any zero or false check, so default
        // values are written as well.
        final int endCardCountDaily = splashEndCardTKInfo.endCardCountDaily;
        JsonUtils.putValue(instance, decode(86, 103, 6120), endCardCountDaily);
        final int endCardShowSecond = splashEndCardTKInfo.endCardShowSecond;
        JsonUtils.putValue(instance, decode(103, 120, 979), endCardShowSecond);
        final boolean endCardFullScreenClick = splashEndCardTKInfo.endCardFullScreenClick;
        JsonUtils.putValue(instance, decode(120, 142, 3977), endCardFullScreenClick);
        final boolean endCardShowCountDown = splashEndCardTKInfo.endCardShowCountDown;
        JsonUtils.putValue(instance, decode(142, 162, 5738), endCardShowCountDown);
        return instance;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        // The cast throws ClassCastException unless the model is an
        // AdMatrixInfo.SplashEndCardTKInfo.
        parseFields((AdMatrixInfo.SplashEndCardTKInfo)jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return writeFields((AdMatrixInfo.SplashEndCardTKInfo)jsonModel, jsonObject);
    }
}
