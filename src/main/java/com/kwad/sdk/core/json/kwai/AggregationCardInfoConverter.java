/*
 * Converts AdMatrixInfo.AggregationCardInfo between JSON and its three numeric fields: an int
 * change time, an int daily maximum and a long interval time. Parsing reads the two ints with
 * optInt, but gives intervalTime a fallback parsed from a decoded string. Because of that
 * fallback, toJson writes intervalTime on every call while skipping zero ints. Keys come from
 * decode over separate table slices for reading and for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class AggregationCardInfoConverter implements com.kwad.sdk.core.JsonConverter {
    private static short[] ENCODED_CHARS = {3966, 3957, 3964, 3955, 3962, 3960, 3913, 3956, 3952, 3960, 7846, 7850, 7859, 7839,
            7842, 7846, 7854, 7864, 7835, 7854, 7865, 7823, 7850, 7858, 7523, 7520, 7522, 7522, 9178, 9181, 9159, 9174,
            9153, 9157, 9170, 9183, 9191, 9178, 9182, 9174, 4548, 4559, 4550, 4553, 4544, 4546, 4595, 4558, 4554, 4546,
            9979, 9975, 9966, 9922, 9983, 9979, 9971, 9957, 9926, 9971, 9956, 9938, 9975, 9967, 8547, 8548, 8574, 8559,
            8568, 8572, 8555, 8550, 8542, 8547, 8551, 8559};

    // XORs the slice [start, end) of ENCODED_CHARS with key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseAggregationCardInfo(AdMatrixInfo.AggregationCardInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        // optInt gives 0 for a missing key, which matches the omission of zero in toJson.
        info.changeTime = object.optInt(decode(0, 10, 3869));
        info.maxTimesPerDay = object.optInt(decode(10, 24, 7883));
        // The fallback is made on each call by new Long(String), which parses the decoded
        // four-character slice [24, 28) and is then unboxed; a non-numeric result would throw
        // NumberFormatException here.
        long longValue = new Long(decode(24, 28, 7506));
        // A missing or non-numeric key makes optLong return that fallback instead of 0.
        info.intervalTime = object.optLong(decode(28, 40, 9139), longValue);
    }

    private static JSONObject buildAggregationCardJson(AdMatrixInfo.AggregationCardInfo info, JSONObject object) {
        JSONObject json = object;
        if (object == null) {
            json = new JSONObject();
        }
        int changeTime = info.changeTime;
        if (changeTime != 0) {
            // Zero change times are left out and come back as 0 on the next parse.
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(40, 50, 4519), changeTime);
        }
        int maxTimesPerDay = info.maxTimesPerDay;
        if (maxTimesPerDay != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(50, 64, 9878), maxTimesPerDay);
        }
        long intervalTime = info.intervalTime;
        // Written even when 0: an absent key would parse as the fallback rather than 0, so leaving
        // it out would change the value on a round trip.
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(64, 76, 8458), intervalTime);
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        // The cast raises ClassCastException if the model is not an AggregationCardInfo.
        parseAggregationCardInfo((AdMatrixInfo.AggregationCardInfo) model, object);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        return buildAggregationCardJson((AdMatrixInfo.AggregationCardInfo) model, object);
    }
}
