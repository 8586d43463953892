/*
 * Converts a report record to and from JSON: a version string, two long counts and three name
 * strings, each under a key decoded from ENCODED when it is used. Parsing returns at once on a
 * null object, otherwise it overwrites every field. Building writes each string only when it is
 * non-null and non-empty, but writes both counts every time. The public overrides just cast to
 * ReportRecord and forward, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.report.ReportCacheManager;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ApiVersionInfoJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseApiVersionInfo(ReportCacheManager.ReportRecord reportRecord, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns "" for an absent key, so a missing version reads back as the empty
        // string that the builder omits.
        reportRecord.sdkVersion = json.optString(decode(0, 15, 9352));
        if (reportRecord.sdkVersion == JSONObject.NULL) {
            reportRecord.sdkVersion = "";
        }
        // The fallback for an absent count is parsed by new Long from a one-character string
        // decoded from entry 15 and unboxed at once; the next line reuses the same range for
        // newCount.
        reportRecord.storedCount = json.optLong(decode(16, 29, 519), new Long(decode(15, 16, 1386)).longValue());
        reportRecord.newCount = json.optLong(decode(29, 39, 6222), new Long(decode(15, 16, 1386)).longValue());
        reportRecord.adUnit = json.optString(decode(39, 47, 2351));
        if (reportRecord.adUnit == JSONObject.NULL) {
            reportRecord.adUnit = "";
        }
        reportRecord.pageName = json.optString(decode(47, 52, 4032));
        if (reportRecord.pageName == JSONObject.NULL) {
            reportRecord.pageName = "";
        }
        reportRecord.actionName = json.optString(decode(52, 60, 7360));
        if (reportRecord.actionName == JSONObject.NULL) {
            reportRecord.actionName = "";
        }
    }

    /**
     * Fills the given object in place, or a new JSONObject when null is passed, and returns it.
     */
    private static JSONObject buildApiVersionJson(ReportCacheManager.ReportRecord reportRecord, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are both skipped, so such a field is absent from the output
        // rather than present and empty.
        if (reportRecord.sdkVersion != null && !reportRecord.sdkVersion.equals("")) {
            JsonUtils.putValue(json, decode(60, 75, 2416), reportRecord.sdkVersion);
        }
        // Unlike the strings, both counts are written unconditionally, so a zero count still
        // appears in the JSON.
        JsonUtils.putValue(json, decode(75, 88, 9858), reportRecord.storedCount);
        JsonUtils.putValue(json, decode(88, 98, 1960), reportRecord.newCount);
        if (reportRecord.adUnit != null && !reportRecord.adUnit.equals("")) {
            JsonUtils.putValue(json, decode(98, 106, 5429), reportRecord.adUnit);
        }
        if (reportRecord.pageName != null && !reportRecord.pageName.equals("")) {
            JsonUtils.putValue(json, decode(106, 111, 6193), reportRecord.pageName);
        }
        if (reportRecord.actionName != null && !reportRecord.actionName.equals("")) {
            JsonUtils.putValue(json, decode(111, 119, 2333), reportRecord.actionName);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseApiVersionInfo((ReportCacheManager.ReportRecord) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildApiVersionJson((ReportCacheManager.ReportRecord) jsonModel, json);
    }

    /**
     * Holds the chars of every read and write key in order; each start and end pair passed to
     * decode must stay inside this array.
     */
    private static short[] ENCODED = {9466, 9469, 9446, 9431, 9467, 9452, 9443, 9431, 9470, 9453, 9466, 9467, 9441, 9447, 9446, 1370, 627, 629, 622, 608, 608, 610, 629, 600, 612, 616, 626, 617, 627, 6184, 6191, 6183, 6178, 6161, 6189, 6177, 6203, 6176, 6202, 2381, 2394, 2396, 2374, 2369, 2378, 2396, 2396, 4019, 4020, 4001, 4007, 4005, 7334, 7349, 7342, 7331, 7348, 7337, 7343, 7342, 2306, 2309, 2334, 2351, 2307, 2324, 2331, 2351, 2310, 2325, 2306, 2307, 2329, 2335, 2334, 9974, 9968, 9963, 9957, 9957, 9959, 9968, 9949, 9953, 9965, 9975, 9964, 9974, 1998, 1993, 1985, 1988, 2039, 1995, 1991, 2013, 1990, 2012, 5463, 5440, 5446, 5468, 5467, 5456, 5446, 5446, 6210, 6213, 6224, 6230, 6228, 2427, 2408, 2419, 2430, 2409, 2420, 2418, 2419};
}
