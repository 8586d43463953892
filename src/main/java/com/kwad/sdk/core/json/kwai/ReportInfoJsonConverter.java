/*
 * Carries the single data string of a report object to and from JSON; parseJson and toJson cast
 * the model and forward to the private helpers.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.ReportInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportInfoJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // decode(0, 3, 1770) builds a three-char key from entries 0 through 2 XORed with 1770.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseReportInfo(ReportInfo reportInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Absent data reads as "", matching the builder's skip rule.
        reportInfo.data = json.optString(decode(0, 3, 1770));
        if (reportInfo.data == JSONObject.NULL) {
            reportInfo.data = "";
        }
    }

    private static JSONObject buildReportJson(ReportInfo reportInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty data both leave the output without the key.
        if (reportInfo.data != null && !reportInfo.data.equals("")) {
            JsonUtils.putValue(json, decode(3, 6, 3330), reportInfo.data);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseReportInfo((ReportInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildReportJson((ReportInfo) jsonModel, json);
    }

    /**
     * Entries 0 to 2 form the read key and 3 to 5 the write key.
     */
    private static short[] ENCODED = {1670, 1669, 1677, 3438, 3437, 3429};
}
