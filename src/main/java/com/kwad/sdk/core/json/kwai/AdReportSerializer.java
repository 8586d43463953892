/*
 * Maps an ad report record (two long ids, two int values and a source string) onto a JSONObject
 * and back. The public JsonConverter methods cast the model and delegate, and each key string
 * comes from decode over the class's encodedChars table. Reads reset every field, with missing
 * keys giving 0 or an empty string. Writes emit only nonzero numbers and a non-empty source, so
 * default values never appear as keys.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdReportSerializer implements JsonConverter {
    /**
     * Concatenated masked key names; the slices used in readFields and writeFields are decoded
     * with separate XOR masks, so each entry must stay in step with the triple that reads it.
     */
    private static short[] encodedChars = new short[]{425, 425, 438, 428, 417, 6488, 6473, 6494, 6490, 6479, 6482, 6477, 6494, 6500, 6482, 6495, 6975, 6959, 6947, 6974, 6953, 1866, 1872, 1916, 1857, 1866, 1863, 1863, 1866, 1869, 1860, 7914, 7926, 7916, 7915, 7930, 7932, 4050, 4050, 4045, 4055, 4058, 7598, 7615, 7592, 7596, 7609, 7588, 7611, 7592, 7570, 7588, 7593, 8977, 8961, 8973, 8976, 8967, 9499, 9473, 9517, 9488, 9499, 9494, 9494, 9499, 9500, 9493, 4231, 4251, 4225, 4230, 4247, 4241};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            // XORing a short with an int gives an int; the char cast keeps the low 16 bits as the
            // output character.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readFields(com.kwad.sdk.core.report.AdReportInfo adReportInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adReportInfo.llsid = json.optLong(decode(0, 5, 453));
        adReportInfo.creativeId = json.optLong(decode(5, 16, 6459));
        // optInt returns 0 when the key is missing or its value cannot be read as a number, such
        // as a non-numeric string.
        adReportInfo.score = json.optInt(decode(16, 21, 6988));
        adReportInfo.adScene = json.optInt(decode(21, 31, 1827));
        // optString yields an empty string for a missing key and the text form of any other value,
        // so a numeric source of 7 becomes "7".
        if ((adReportInfo.source = json.optString(decode(31, 37, 7833))) == JSONObject.NULL) {
            adReportInfo.source = "";
        }
    }

    private static JSONObject writeFields(com.kwad.sdk.core.report.AdReportInfo adReportInfo, JSONObject json) {
        JSONObject result = json;
        // Without a target object a fresh one is created; otherwise the caller's object is mutated
        // and returned.
        if (json == null) {
            result = new JSONObject();
        }

        if (adReportInfo.llsid != 0L) {
            JsonUtils.putValue(result, decode(37, 42, 4030), adReportInfo.llsid);
        }

        if (adReportInfo.creativeId != 0L) {
            JsonUtils.putValue(result, decode(42, 53, 7629), adReportInfo.creativeId);
        }

        if (adReportInfo.score != 0) {
            JsonUtils.putValue(result, decode(53, 58, 9058), adReportInfo.score);
        }

        if (adReportInfo.adScene != 0) {
            JsonUtils.putValue(result, decode(58, 68, 9586), adReportInfo.adScene);
        }

        // A null source and an empty one are both skipped, so either reads back as an empty
        // string.
        if (adReportInfo.source != null && !adReportInfo.source.equals("")) {
            JsonUtils.putValue(result, decode(68, 74, 4340), adReportInfo.source);
        }

        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((com.kwad.sdk.core.report.AdReportInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((com.kwad.sdk.core.report.AdReportInfo) jsonModel, json);
    }
}
