/*
 * Converts AdProductInfo between a JSONObject and its fields, including a nested coupon list and
 * seckill info. parseJson and toJson cast the JsonModel and hand off to parseProductInfo and
 * productInfoToJson, and every key comes from decode over the encodedChars table. Parsing reads
 * the string fields with optString, builds one CouponInfo per array element, and creates a fresh
 * SpikeInfo that parses its own sub-object. Writing skips empty strings but always emits the
 * coupon list and seckill info through JsonUtils.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdProductInfoParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {2110, 2100, 2104, 2105, 3446, 3449, 3445, 3453, 9224, 9226, 9233, 9243, 9245, 2444, 2449, 2442, 2436, 2442, 2445, 2483, 2449, 2442, 2432, 2438, 9175, 9179, 9153, 9156, 9179, 9178, 9208, 9181, 9159, 9152, 4374, 4367, 4364, 4373, 4365, 4357, 1172, 1159, 1170, 1167, 1160, 1153, 5848, 5838, 5832, 5824, 5826, 5831, 5831, 5858, 5829, 5837, 5828, 9916, 9910, 9914, 9915, 2041, 2038, 2042, 2034, 6556, 6558, 6533, 6543, 6537, 6503, 6522, 6497, 6511, 6497, 6502, 6488, 6522, 6497, 6507, 6509, 8743, 8747, 8753, 8756, 8747, 8746, 8712, 8749, 8759, 8752, 720, 713, 714, 723, 715, 707, 5676, 5695, 5674, 5687, 5680, 5689, 2583, 2561, 2567, 2575, 2573, 2568, 2568, 2605, 2570, 2562, 2571};

    // XORs the slice [start, end) of encodedChars with the key
    private static String decode(int start, int end, int key) {
        // For example decode(24, 34, k) returns a 10-character string; the slice must lie inside
        // encodedChars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseProductInfo(AdProductInfo adProductInfo, JSONObject json) {
        // A null object leaves the model untouched, so couponList and seckillInfo keep whatever
        // they held before.
        if (json == null) {
            return;
        }
        // optString returns an empty string for a missing key, so the string fields end up ""
        // rather than null.
        adProductInfo.icon = json.optString(decode(0, 4, 2135));
        if (adProductInfo.icon == JSONObject.NULL) {
            adProductInfo.icon = "";
        }
        adProductInfo.name = json.optString(decode(4, 8, 3352));
        if (adProductInfo.name == JSONObject.NULL) {
            adProductInfo.name = "";
        }
        adProductInfo.price = json.optString(decode(8, 13, 9336));
        if (adProductInfo.price == JSONObject.NULL) {
            adProductInfo.price = "";
        }
        adProductInfo.originPrice = json.optString(decode(13, 24, 2531));
        if (adProductInfo.originPrice == JSONObject.NULL) {
            adProductInfo.originPrice = "";
        }
        // couponList is replaced on every parse, even when the key is absent, so coupons from an
        // earlier parse are dropped and the list is not null afterwards.
        adProductInfo.couponList = new ArrayList<>();
        // optJSONArray is null when the key is missing or the value is not an array, which leaves
        // the new list empty.
        JSONArray couponArray = json.optJSONArray(decode(24, 34, 9140));
        if (couponArray != null) {
            // Each index adds exactly one CouponInfo, so a 3-element array gives 3 coupons; an
            // element that is not an object reaches CouponInfo.parseJson as null from
            // optJSONObject.
            for (int i = 0; i < couponArray.length(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.parseJson(couponArray.optJSONObject(i));
                adProductInfo.couponList.add(couponInfo);
            }
        }
        adProductInfo.volume = json.optString(decode(34, 40, 4448));
        if (adProductInfo.volume == JSONObject.NULL) {
            adProductInfo.volume = "";
        }
        adProductInfo.rating = json.optString(decode(40, 46, 1254));
        if (adProductInfo.rating == JSONObject.NULL) {
            adProductInfo.rating = "";
        }
        // A new SpikeInfo is created even when the sub-object is absent, in which case
        // optJSONObject hands null to its parseJson.
        adProductInfo.seckillInfo = new AdProductInfo.SpikeInfo();
        adProductInfo.seckillInfo.parseJson(json.optJSONObject(decode(46, 57, 5803)));
    }

    private static JSONObject productInfoToJson(AdProductInfo adProductInfo, JSONObject json) {
        // With null a new object is created; otherwise the caller's object is filled and returned.
        if (json == null) {
            json = new JSONObject();
        }
        String icon = adProductInfo.icon;
        // Each string field is written only when non-null and non-empty, so a field parsed as ""
        // from a missing key stays absent in the output.
        if (icon != null && !icon.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(57, 61, 9941), adProductInfo.icon);
        }
        String name = adProductInfo.name;
        if (name != null && !name.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(61, 65, 1943), adProductInfo.name);
        }
        String price = adProductInfo.price;
        if (price != null && !price.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(65, 70, 6636), adProductInfo.price);
        }
        String originPrice = adProductInfo.originPrice;
        if (originPrice != null && !originPrice.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(70, 81, 6408), adProductInfo.originPrice);
        }
        // The coupon list is written with no emptiness check, so an empty list is still passed to
        // putValue.
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(81, 91, 8772), adProductInfo.couponList);
        String volume = adProductInfo.volume;
        if (volume != null && !volume.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(91, 97, 678), adProductInfo.volume);
        }
        String rating = adProductInfo.rating;
        if (rating != null && !rating.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(97, 103, 5726), adProductInfo.rating);
        }
        // seckillInfo goes to putJsonModel whatever its state, since parsing always creates it.
        com.kwad.sdk.utils.JsonUtils.putJsonModel(json, decode(103, 114, 2660), adProductInfo.seckillInfo);
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        parseProductInfo((AdProductInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return productInfoToJson((AdProductInfo) jsonModel, json);
    }
}
