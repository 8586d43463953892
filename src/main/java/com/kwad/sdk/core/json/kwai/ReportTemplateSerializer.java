/*
 * Moves a report duration's extra data, two template strings and an int version, between the model
 * and a JSONObject. The JsonConverter entry points cast the model and hand it to readFields or
 * writeFields, which decode each key name from encodedChars at call time. Reading sets all three
 * fields, with missing keys giving empty strings or 0. Writing omits null or empty strings and a
 * zero version.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportTemplateSerializer implements JsonConverter {
    /**
     * Six masked key names in order; a wrong length or mask in one triple garbles that key without
     * raising any error.
     */
    private static short[] encodedChars = new short[]{1361, 1344, 1352, 1365, 1353, 1348, 1361, 1344, 1402, 1356, 1345, 9212, 9197, 9189, 9208, 9188, 9193, 9212, 9197, 9175, 9211, 9184, 9191, 9215, 9175, 9212, 9201, 9208, 9197, 5350, 5360, 5350, 5365, 5347, 5336, 5363, 5350, 5364, 5356, 5336, 5353, 5350, 5354, 5346, 2229, 2212, 2220, 2225, 2221, 2208, 2229, 2212, 2206, 2216, 2213, 8310, 8295, 8303, 8306, 8302, 8291, 8310, 8295, 8285, 8305, 8298, 8301, 8309, 8285, 8310, 8315, 8306, 8295, 4487, 4497, 4487, 4500, 4482, 4537, 4498, 4487, 4501, 4493, 4537, 4488, 4487, 4491, 4483};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            // Each char is the table entry XOR the mask, narrowed to 16 bits.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readFields(com.kwad.sdk.core.report.ReportDuration.ReportExtra reportExtra, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns "" for a missing key, so the template id is reset rather than left as
        // it was.
        if ((reportExtra.templateId = json.optString(decode(0, 11, 1317))) == JSONObject.NULL) {
            reportExtra.templateId = "";
        }
        if ((reportExtra.templateName = json.optString(decode(11, 29, 9096))) == JSONObject.NULL) {
            reportExtra.templateName = "";
        }
        // optInt also parses a numeric string, so "5" reads as version 5; any other non-number
        // reads as 0.
        reportExtra.templateVersion = json.optInt(decode(29, 44, 5255));
    }

    private static JSONObject writeFields(com.kwad.sdk.core.report.ReportDuration.ReportExtra reportExtra, JSONObject json) {
        JSONObject result = json;
        // With no target a new object is built; otherwise the caller's object gains the keys and
        // is returned.
        if (json == null) {
            result = new JSONObject();
        }

        // Null and "" both skip the key, and a later parse restores "" either way.
        if (reportExtra.templateId != null && !reportExtra.templateId.equals("")) {
            JsonUtils.putValue(result, decode(44, 55, 2241), reportExtra.templateId);
        }

        if (reportExtra.templateName != null && !reportExtra.templateName.equals("")) {
            JsonUtils.putValue(result, decode(55, 73, 8194), reportExtra.templateName);
        }

        if (reportExtra.templateVersion != 0) {
            JsonUtils.putValue(result, decode(73, 88, 4582), reportExtra.templateVersion);
        }

        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((com.kwad.sdk.core.report.ReportDuration.ReportExtra) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((com.kwad.sdk.core.report.ReportDuration.ReportExtra) jsonModel, json);
    }
}
