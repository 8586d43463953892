/*
 * Converts an AdInfo.AdInsertScreenInfo, a set of flags, counts, styles and a text field, to and
 * from a JSONObject. readInfo takes each field with the opt getter for its type. Two counters
 * instead go through JsonFieldReader.readInt with a shared fallback string. writeInfo leaves out
 * most fields that hold the value an absent key would read back as, so the output stays small but
 * still round-trips.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InsertScreenInfoParser implements com.kwad.sdk.core.JsonConverter {

    /**
     * Key and fallback characters for every decrypt call in this class. Slices run in the order
     * the fields are read, then in the order they are written.
     */
    private static short[] STRING_TABLE = {
            2744, 2722, 2744, 2743, 2750, 2714, 2748, 2748, 2729, 2750, 2748, 2746, 2735, 2750, 2696, 2732, 2738, 2735, 2744, 2739, 4672, 4673, 8150, 8140, 8150, 8153, 8144, 8180, 8146, 8146, 8135, 8144, 8146, 8148, 8129, 8144, 8177, 8148, 8156, 8153, 8140, 8166, 8157, 8154, 8130, 8182, 8154, 8128, 8155, 8129, 1632, 1658, 1632, 1647, 1638, 1602, 1636, 1636, 1649, 1638, 1636, 1634, 1655, 1638, 1616, 1655, 1658, 1647, 1638, 2816, 2842, 2816, 2831, 2822, 2850, 2820, 2820, 2833, 2822, 2820, 2818, 2839, 2822, 2858, 2829, 2839, 2822, 2833, 2837, 2818, 2831, 4279, 4259, 4258, 4281, 4245, 4282, 4281, 4261, 4275, 4226, 4287, 4283, 4275, 3145, 3166, 3151, 3162, 3154, 3157, 3180, 3154, 3157, 3167, 3156, 3148, 3176, 3151, 3138, 3159, 3166, 3026, 3013, 3028, 3009, 3017, 3022, 3063, 3017, 3022, 3012, 3023, 3031, 3060, 3013, 3032, 3028, 161, 182, 167, 178, 186, 189, 132, 186, 189, 183, 188, 164, 145, 178, 160, 182, 183, 146, 183, 128, 187, 188, 164, 144, 188, 166, 189, 167, 9692, 9675, 9690, 9679, 9671, 9664, 9721, 9671, 9664, 9674, 9665, 9689, 9706, 9679, 9671, 9666, 9687, 9725, 9670, 9665, 9689, 9709, 9665, 9691, 9664, 9690, 4961, 4987, 4961, 4974, 4967, 4931, 4965, 4965, 4976, 4967, 4965, 4963, 4982, 4967, 4945, 4981, 4971, 4982, 4961, 4970, 5820, 5798, 5820, 5811, 5818, 5790, 5816, 5816, 5805, 5818, 5816, 5822, 5803, 5818, 5787, 5822, 5814, 5811, 5798, 5772, 5815, 5808, 5800, 5788, 5808, 5802, 5809, 5803, 6372, 6398, 6372, 6379, 6370, 6342, 6368, 6368, 6389, 6370, 6368, 6374, 6387, 6370, 6356, 6387, 6398, 6379, 6370, 6332, 6310, 6332, 6323, 6330, 6302, 6328, 6328, 6317, 6330, 6328, 6334, 6315, 6330, 6294, 6321, 6315, 6330, 6317, 6313, 6334, 6323, 360, 380, 381, 358, 330, 357, 358, 378, 364, 349, 352, 356, 364, 3388, 3371, 3386, 3375, 3367, 3360, 3353, 3367, 3360, 3370, 3361, 3385, 3357, 3386, 3383, 3362, 3371, 4930, 4949, 4932, 4945, 4953, 4958, 4967, 4953, 4958, 4948, 4959, 4935, 4964, 4949, 4936, 4932, 9820, 9803, 9818, 9807, 9799, 9792, 9849, 9799, 9792, 9802, 9793, 9817, 9836, 9807, 9821, 9803, 9802, 9839, 9802, 9853, 9798, 9793, 9817, 9837, 9793, 9819, 9792, 9818, 1459, 1444, 1461, 1440, 1448, 1455, 1430, 1448, 1455, 1445, 1454, 1462, 1413, 1440, 1448, 1453, 1464, 1426, 1449, 1454, 1462, 1410, 1454, 1460, 1455, 1461
    };

    // Decodes the slice [start, end) of STRING_TABLE by XOR with the given key.
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) ((int) STRING_TABLE[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readInfo(AdInfo.AdInsertScreenInfo insertScreenInfo, JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        // optBoolean returns false when the key is missing or not a boolean.
        insertScreenInfo.cycleAggregateSwitch = jsonObject.optBoolean(decrypt(0, 20, 2779));
        // This decoded fallback is shared by both readInt calls, the daily show count and the
        // interval. Changing it affects both fields.
        String defaultValue = decrypt(20, 22, 4721);
        insertScreenInfo.cycleAggregateDailyShowCount = JsonFieldReader.readInt(defaultValue, jsonObject, decrypt(22, 50, 8117));
        // Missing or non-numeric int keys read as 0, here and for the other optInt fields.
        insertScreenInfo.cycleAggregateStyle = jsonObject.optInt(decrypt(50, 69, 1539));
        insertScreenInfo.cycleAggregateInterval = JsonFieldReader.readInt(defaultValue, jsonObject, decrypt(69, 91, 2915));
        insertScreenInfo.autoCloseTime = jsonObject.optInt(decrypt(91, 104, 4310));
        insertScreenInfo.retainWindowStyle = jsonObject.optInt(decrypt(104, 121, 3131));
        // optString gives an empty string for a missing key. For a JSON null it gives the text
        // form of JSONObject.NULL, so the check below turns that into an empty string. A stored
        // string "null" is turned into an empty string as well.
        insertScreenInfo.retainWindowText = jsonObject.optString(decrypt(121, 137, 2976));
        if (JSONObject.NULL.toString().equals(insertScreenInfo.retainWindowText)) {
            insertScreenInfo.retainWindowText = "";
        }
        // Both retain-window counts default to 0 when absent, which matches the zero checks in
        // writeInfo.
        insertScreenInfo.retainWindowBasedAdShowCount = jsonObject.optInt(decrypt(137, 165, 211));
        insertScreenInfo.retainWindowDailyShowCount = jsonObject.optInt(decrypt(165, 191, 9646));
    }

    private static JSONObject writeInfo(AdInfo.AdInsertScreenInfo insertScreenInfo, JSONObject jsonObject) {
        JSONObject json = jsonObject;
        if (jsonObject == null) {
            json = new JSONObject();
        }
        // False is not written. optBoolean reads a missing key back as false, so the value
        // survives a round trip.
        if (insertScreenInfo.cycleAggregateSwitch) {
            JsonUtils.putValue(json, decrypt(191, 211, 4866), insertScreenInfo.cycleAggregateSwitch);
        }
        // The two readInt-backed counters are written even when zero. Their read side falls back
        // to the decoded default rather than optInt's 0, so leaving them out could change the
        // value read back.
        JsonUtils.putValue(json, decrypt(211, 239, 5855), insertScreenInfo.cycleAggregateDailyShowCount);
        if (insertScreenInfo.cycleAggregateStyle != 0) {
            JsonUtils.putValue(json, decrypt(239, 258, 6279), insertScreenInfo.cycleAggregateStyle);
        }
        JsonUtils.putValue(json, decrypt(258, 280, 6367), insertScreenInfo.cycleAggregateInterval);
        // Each zero int is left out, since optInt restores 0 for the missing key.
        if (insertScreenInfo.autoCloseTime != 0) {
            JsonUtils.putValue(json, decrypt(280, 293, 265), insertScreenInfo.autoCloseTime);
        }
        if (insertScreenInfo.retainWindowStyle != 0) {
            JsonUtils.putValue(json, decrypt(293, 310, 3406), insertScreenInfo.retainWindowStyle);
        }
        String retainWindowText = insertScreenInfo.retainWindowText;
        // Null and empty text are both left out. Reading a missing key yields an empty string, so
        // a null field comes back as an empty string, not null.
        if (retainWindowText != null && !retainWindowText.equals("")) {
            JsonUtils.putValue(json, decrypt(310, 326, 4912), insertScreenInfo.retainWindowText);
        }
        if (insertScreenInfo.retainWindowBasedAdShowCount != 0) {
            JsonUtils.putValue(json, decrypt(326, 354, 9774), insertScreenInfo.retainWindowBasedAdShowCount);
        }
        if (insertScreenInfo.retainWindowDailyShowCount != 0) {
            JsonUtils.putValue(json, decrypt(354, 380, 1473), insertScreenInfo.retainWindowDailyShowCount);
        }
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        // The cast ties this converter to AdInsertScreenInfo. Any other model throws
        // ClassCastException.
        readInfo((AdInfo.AdInsertScreenInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject jsonObject) {
        return writeInfo((AdInfo.AdInsertScreenInfo) model, jsonObject);
    }
}
