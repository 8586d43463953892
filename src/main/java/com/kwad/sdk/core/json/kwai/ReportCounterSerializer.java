/*
 * Serializes a report entry's extra block, two int counters, to and from a JSONObject. The public
 * methods cast the model and defer to readFields and writeFields, which decode key names from
 * encodedChars on each call. Zero counters are left out when writing and come back as zero when
 * reading.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportCounterSerializer implements JsonConverter {
    /**
     * Four masked keys back to back; two serve reading and two writing, each picked out by a
     * start, an end and an XOR mask.
     */
    private static short[] encodedChars = new short[]{7641, 7622, 7642, 7648, 7629, 7678, 7616, 7629, 7645, 7617, 2929, 2926, 2930, 2888, 2917, 2889, 2916, 2920, 2918, 2921, 2933, 7274, 7285, 7273, 7251, 7294, 7245, 7283, 7294, 7278, 7282, 1545, 1558, 1546, 1584, 1565, 1585, 1564, 1552, 1566, 1553, 1549};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            // The char cast keeps the low 16 bits of each XOR result.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readFields(com.kwad.sdk.core.report.AdReportEntry.AdReportEntryExtra adReportEntryExtra, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing key, and a JSON double such as 3.9 is cast to 3.
        adReportEntryExtra.count = json.optInt(decode(0, 10, 7593));
        adReportEntryExtra.maxCount = json.optInt(decode(10, 21, 2817));
    }

    private static JSONObject writeFields(com.kwad.sdk.core.report.AdReportEntry.AdReportEntryExtra adReportEntryExtra, JSONObject json) {
        JSONObject result = json;
        // A null argument gets a new object; otherwise keys are added to the caller's object,
        // which is then returned.
        if (json == null) {
            result = new JSONObject();
        }

        // Because zero is skipped, a count of 0 and a missing key read back the same.
        if (adReportEntryExtra.count != 0) {
            JsonUtils.putValue(result, decode(21, 31, 7194), adReportEntryExtra.count);
        }

        if (adReportEntryExtra.maxCount != 0) {
            JsonUtils.putValue(result, decode(31, 42, 1657), adReportEntryExtra.maxCount);
        }

        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((com.kwad.sdk.core.report.AdReportEntry.AdReportEntryExtra) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((com.kwad.sdk.core.report.AdReportEntry.AdReportEntryExtra) jsonModel, json);
    }
}
