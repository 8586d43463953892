/*
 * Maps the four string fields of a PageStatus model to and from JSON. parseJson fills the model
 * from keys decoded out of entries 0 to 61 of xorKeys. toJson writes each non-empty field under a
 * key decoded from entries 62 to 123. Absent keys read back as empty strings and empty or null
 * fields are not written, so unset values round-trip as empty strings.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.cache.kwai.PageStatus;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

public final class ReportInfoJson implements JsonConverter {
    /**
     * Each key is one contiguous run, and all runs used here end by entry 123.
     */
    private static short[] xorKeys = {9085, 9055, 9055, 9049, 9039,
                    9039, 8977, 9087, 9043, 9042, 9032, 9038, 9043, 9040, 8977, 9085,
                    9040, 9040, 9043, 9035, 8977, 9075, 9038, 9045, 9051, 9045, 9042, 763,
                    710, 706, 710, 705, 712, 642, 750, 707, 707, 704, 728, 642, 736, 733,
                    710, 712, 710, 705, 1443, 1455, 1454, 1460, 1445, 1454, 1460, 1517,
                    1460, 1465, 1456, 1445, 9788, 9753, 9740, 9757, 8872, 8842, 8842,
                    8844, 8858, 8858, 8900, 8874, 8838, 8839, 8861, 8859, 8838, 8837, 8900,
                    8872, 8837, 8837, 8838, 8862, 8900, 8870, 8859, 8832, 8846, 8832, 8839,
                    3036, 3041, 3045, 3041, 3046, 3055, 2981, 3017, 3044, 3044, 3047, 3071,
                    2981, 3015, 3066, 3041, 3055, 3041, 3046, 1641, 1637, 1636, 1662, 1647,
                    1636, 1662, 1575, 1662, 1651, 1658, 1647, 2907, 2942, 2923, 2938
    };

    // XOR-decodes the entries of xorKeys between the two indices with the given key
    private static String decode(int length, int offset, int key) {
        // The arguments are a start index and an exclusive end: decode(58, 62, 9848) reads the
        // four entries 58 to 61. A reversed pair throws NegativeArraySizeException.
        char[] chars = new char[offset - length];
        for (int i = 0; i < offset - length; i++) {
            chars[i] = (char) (xorKeys[length + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * A null object leaves pageStatus unchanged. Otherwise all four fields are overwritten, and a
     * missing key sets its field to "".
     */
    private static void parseReportInfo(PageStatus pageStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        pageStatus.firstHeaderValue = jsonObject.optString(decode(0, 27, 9020));
        if (pageStatus.firstHeaderValue == JSONObject.NULL) {
            pageStatus.firstHeaderValue = "";
        }
        pageStatus.secondHeaderValue = jsonObject.optString(decode(27, 46, 687));
        if (pageStatus.secondHeaderValue == JSONObject.NULL) {
            pageStatus.secondHeaderValue = "";
        }
        pageStatus.detailText = jsonObject.optString(decode(46, 58, 1472));
        if (pageStatus.detailText == JSONObject.NULL) {
            pageStatus.detailText = "";
        }
        pageStatus.thirdHeaderValue = jsonObject.optString(decode(58, 62, 9848));
        if (pageStatus.thirdHeaderValue == JSONObject.NULL) {
            pageStatus.thirdHeaderValue = "";
        }
    }

    /**
     * Creates a JSONObject only when none is passed and returns the object it wrote to. A field
     * that is null or "" produces no key and leaves any existing key of that name in place.
     */
    private static JSONObject buildReportInfo(PageStatus pageStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (pageStatus.firstHeaderValue != null && !pageStatus.firstHeaderValue.equals("")) {
            JsonUtils.putValue(jsonObject, decode(62, 89, 8937), pageStatus.firstHeaderValue);
        }
        if (pageStatus.secondHeaderValue != null && !pageStatus.secondHeaderValue.equals("")) {
            JsonUtils.putValue(jsonObject, decode(89, 108, 2952), pageStatus.secondHeaderValue);
        }
        if (pageStatus.detailText != null && !pageStatus.detailText.equals("")) {
            JsonUtils.putValue(jsonObject, decode(108, 120, 1546), pageStatus.detailText);
        }
        if (pageStatus.thirdHeaderValue != null && !pageStatus.thirdHeaderValue.equals("")) {
            JsonUtils.putValue(jsonObject, decode(120, 124, 2847), pageStatus.thirdHeaderValue);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Throws ClassCastException for a model that is not a PageStatus.
        parseReportInfo((PageStatus) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Same cast rule as parseJson. The returned object is the caller's own one when it was not
        // null.
        return buildReportInfo((PageStatus) jsonModel, jsonObject);
    }
}
