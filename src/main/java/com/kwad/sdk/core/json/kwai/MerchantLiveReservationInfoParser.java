/*
 * Maps an AdMatrixInfo.MerchantLiveReservationInfo to and from org.json. parseJson and toJson cast
 * the model and delegate to readFrom and writeTo. Every key is rebuilt at run time by decode from
 * a slice of ENCODED and an XOR key. readFrom fills the scalar fields, the URL list and a nested
 * play-end model. writeTo emits scalars only when they differ from their defaults, but always
 * passes the list and the nested model to JsonUtils.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MerchantLiveReservationInfoParser implements JsonConverter {
    // Encoded JSON keys; decode() XORs a slice of this array with the given key.
    private static short[] ENCODED = {1670, 1691, 1670, 1694, 1687, 8701, 8699, 8685, 8698, 8640, 8685, 8681, 8684, 8669,
            8698, 8676, 5842, 5855, 5855, 5851, 5861, 5827, 5845, 5826, 5875, 5855, 5829, 5854, 5828, 8285, 8280, 8263,
            8276, 8290, 8261, 8272, 8259, 8261, 8293, 8280, 8284, 8276, 982, 987, 961, 962, 990, 979, 971, 997, 983,
            979, 985, 1009, 979, 960, 982, 1104, 1117, 1117, 1113, 1127, 1089, 1111, 1088, 1127, 1088, 1118, 1150, 1115,
            1089, 1094, 4353, 4364, 4374, 4373, 4361, 4356, 4380, 4391, 4362, 4362, 4366, 4390, 4362, 4368, 4363, 4369,
            952, 932, 937, 945, 909, 934, 940, 907, 937, 954, 940, 835, 862, 835, 859, 850, 5299, 5301, 5283, 5300,
            5262, 5283, 5287, 5282, 5267, 5300, 5290, 4746, 4743, 4743, 4739, 4797, 4763, 4749, 4762, 4779, 4743, 4765,
            4742, 4764, 6888, 6893, 6898, 6881, 6871, 6896, 6885, 6902, 6896, 6864, 6893, 6889, 6881, 6004, 6009, 5987,
            5984, 6012, 6001, 5993, 5959, 6005, 6001, 6011, 5971, 6001, 5986, 6004, 2267, 2262, 2262, 2258, 2284, 2250,
            2268, 2251, 2284, 2251, 2261, 2293, 2256, 2250, 2253, 802, 815, 821, 822, 810, 807, 831, 772, 809, 809, 813,
            773, 809, 819, 808, 818, 1952, 1980, 1969, 1961, 1941, 1982, 1972, 1939, 1969, 1954, 1972};

    /**
     * Returns end - start chars, where char i is ENCODED[start + i] XOR key; decode(5, 16, k)
     * reads indices 5 to 15 and yields 11 chars. Indices past the end of ENCODED throw
     * ArrayIndexOutOfBoundsException.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void readFrom(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject json) {
        // A null json leaves every field as it was, including bookUserUrlList and playEndCard.
        if (json == null) {
            return;
        }
        merchantLiveReservationInfo.title = json.optString(decode(0, 5, 1778));
        if (merchantLiveReservationInfo.title == JSONObject.NULL) {
            merchantLiveReservationInfo.title = "";
        }
        merchantLiveReservationInfo.userHeadUrl = json.optString(decode(5, 16, 8584));
        if (merchantLiveReservationInfo.userHeadUrl == JSONObject.NULL) {
            merchantLiveReservationInfo.userHeadUrl = "";
        }
        // optInt falls back to 0 for a missing key, which writeTo treats as absent.
        merchantLiveReservationInfo.bookUserCount = json.optInt(decode(16, 29, 5808));
        merchantLiveReservationInfo.liveStartTime = json.optString(decode(29, 42, 8241));
        if (merchantLiveReservationInfo.liveStartTime == JSONObject.NULL) {
            merchantLiveReservationInfo.liveStartTime = "";
        }
        // optBoolean yields false when the key is missing, which matches the value writeTo omits.
        merchantLiveReservationInfo.displayWeakCard = json.optBoolean(decode(42, 57, 946));
        // The list is replaced even when the array key is absent, so after a parse it is never
        // null, only possibly empty.
        merchantLiveReservationInfo.bookUserUrlList = new ArrayList();
        JSONArray urlArray = json.optJSONArray(decode(57, 72, 1074));
        if (urlArray != null) {
            for (int i = 0; i < urlArray.length(); i++) {
                // Each element is cast directly, so a non-string entry, including a JSON null,
                // throws ClassCastException and stops the rest of the parse.
                merchantLiveReservationInfo.bookUserUrlList.add((String) urlArray.opt(i));
            }
        }
        merchantLiveReservationInfo.displayBookCount = json.optBoolean(decode(72, 88, 4453));
        // A fresh play-end model is always created and given the nested object, or null when that
        // key is absent.
        merchantLiveReservationInfo.playEndCard = new AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
        merchantLiveReservationInfo.playEndCard.parseJson(json.optJSONObject(decode(88, 99, 968)));
    }

    private static JSONObject writeTo(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject json) {
        // Passing null makes writeTo build a new object, so callers must take the returned one.
        if (json == null) {
            json = new JSONObject();
        }
        // Strings are written only when non-null and non-empty, so empty values come back from a
        // round trip as missing keys.
        if (merchantLiveReservationInfo.title != null && !merchantLiveReservationInfo.title.equals("")) {
            JsonUtils.putValue(json, decode(99, 104, 823), merchantLiveReservationInfo.title);
        }
        if (merchantLiveReservationInfo.userHeadUrl != null && !merchantLiveReservationInfo.userHeadUrl.equals("")) {
            JsonUtils.putValue(json, decode(104, 115, 5318), merchantLiveReservationInfo.userHeadUrl);
        }
        // Zero and false are skipped, mirroring the optInt and optBoolean defaults used on read.
        if (merchantLiveReservationInfo.bookUserCount != 0) {
            JsonUtils.putValue(json, decode(115, 128, 4840), merchantLiveReservationInfo.bookUserCount);
        }
        if (merchantLiveReservationInfo.liveStartTime != null && !merchantLiveReservationInfo.liveStartTime.equals("")) {
            JsonUtils.putValue(json, decode(128, 141, 6788), merchantLiveReservationInfo.liveStartTime);
        }
        if (merchantLiveReservationInfo.displayWeakCard) {
            JsonUtils.putValue(json, decode(141, 156, 5904), merchantLiveReservationInfo.displayWeakCard);
        }
        // The URL list is handed over without a null or empty check.
        JsonUtils.putValue(json, decode(156, 171, 2233), merchantLiveReservationInfo.bookUserUrlList);
        if (merchantLiveReservationInfo.displayBookCount) {
            JsonUtils.putValue(json, decode(171, 187, 838), merchantLiveReservationInfo.displayBookCount);
        }
        JsonUtils.putJsonModel(json, decode(187, 198, 2000), merchantLiveReservationInfo.playEndCard);
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFrom((AdMatrixInfo.MerchantLiveReservationInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTo((AdMatrixInfo.MerchantLiveReservationInfo) model, json);
    }
}
