/*
 * Converts a report result's int code and message string to and from JSON, using keys decoded from
 * ENCODED. Parsing turns a missing code into 0 and a missing message into "". Building omits a
 * zero code and an empty message, so those defaults round-trip as absent keys.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportResultInfoJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // decode(4, 7, 5285) gives three chars, entries 4 through 6 each XORed with 5285.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseReportResultInfo(ReportHelper.ReportResultInfo reportResultInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 when the key is absent or not numeric, so a zero code cannot be told
        // apart from a missing one.
        reportResultInfo.code = json.optInt(decode(0, 4, 8483));
        reportResultInfo.msg = json.optString(decode(4, 7, 5285));
        if (reportResultInfo.msg == JSONObject.NULL) {
            reportResultInfo.msg = "";
        }
    }

    private static JSONObject buildReportResultJson(ReportHelper.ReportResultInfo reportResultInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A code of 0 is not written, so the parser reads it back as 0 anyway.
        if (reportResultInfo.code != 0) {
            JsonUtils.putValue(json, decode(7, 11, 1993), reportResultInfo.code);
        }
        // Null or empty messages are left out of the output.
        if (reportResultInfo.msg != null && !reportResultInfo.msg.equals("")) {
            JsonUtils.putValue(json, decode(11, 14, 280), reportResultInfo.msg);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseReportResultInfo((ReportHelper.ReportResultInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildReportResultJson((ReportHelper.ReportResultInfo) jsonModel, json);
    }

    /**
     * Read keys use ranges 0 to 7 and write keys use 7 to 14, filling the table exactly.
     */
    private static short[] ENCODED = {8512, 8524, 8519, 8518, 5320, 5334, 5314, 1962, 1958, 1965, 1964, 373, 363, 383};
}
