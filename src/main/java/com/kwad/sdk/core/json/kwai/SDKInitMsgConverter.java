/*
 * Converts an SDKInitMsg to and from a JSONObject: two longs, a status, an error string and five
 * more ints. parseJson and toJson cast the model and call readFields or writeFields, which decode
 * each key from a slice of encodedChars. Most fields are read with the org.json opt getters and
 * written only when non-zero or non-empty. initStatus differs on both sides: it is read through
 * JsonFieldReader.readInt and always written.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import com.kwad.sdk.utils.JsonFieldReader;

public final class SDKInitMsgConverter implements JsonConverter {
    private static short[] encodedChars = new short[]{2446, 2441, 2446, 2451, 2488, 2443, 2438, 2450, 2441, 2436, 2447, 2488, 2446, 2441, 2451, 2434, 2453, 2449, 2438, 2443, 2488, 2451, 2446, 2442, 2434, 9253, 9250, 9253, 9272, 9235, 9272, 9251, 9272, 9261, 9248, 9235, 9256, 9273, 9278, 9261, 9272, 9253, 9251, 9250, 9235, 9272, 9253, 9249, 9257, 2723, 7549, 7546, 7549, 7520, 7499, 7527, 7520, 7541, 7520, 7521, 7527, 6853, 6866, 6866, 6863, 6866, 6911, 6866, 6853, 6849, 6867, 6863, 6862, 660, 659, 660, 649, 674, 670, 658, 648, 659, 649, 4757, 4754, 4757, 4744, 4771, 4748, 4750, 4755, 4767, 4761, 4751, 4751, 6019, 6020, 6019, 6046, 6069, 6046, 6018, 6040, 6031, 6027, 6030, 3322, 3325, 3322, 3303, 3276, 3319, 3306, 3325, 3314, 3326, 3322, 3312, 3276, 3296, 3319, 3320, 3947, 3948, 3947, 3958, 3933, 3936, 3959, 3947, 3950, 3942, 3933, 3948, 3959, 3951, 3936, 3943, 3952, 4750, 4745, 4750, 4755, 4792, 4747, 4742, 4754, 4745, 4740, 4751, 4792, 4750, 4745, 4755, 4738, 4757, 4753, 4742, 4747, 4792, 4755, 4750, 4746, 4738, 657, 662, 657, 652, 679, 652, 663, 652, 665, 660, 679, 668, 653, 650, 665, 652, 657, 663, 662, 679, 652, 657, 661, 669, 7870, 7865, 7870, 7843, 7816, 7844, 7843, 7862, 7843, 7842, 7844, 1993, 2014, 2014, 1987, 2014, 2035, 2014, 1993, 1997, 2015, 1987, 1986, 2193, 2198, 2193, 2188, 2215, 2203, 2199, 2189, 2198, 2188, 5750, 5745, 5750, 5739, 5696, 5743, 5741, 5744, 5756, 5754, 5740, 5740, 3925, 3922, 3925, 3912, 3939, 3912, 3924, 3918, 3929, 3933, 3928, 8748, 8747, 8748, 8753, 8730, 8737, 8764, 8747, 8740, 8744, 8748, 8742, 8730, 8758, 8737, 8750, 415, 408, 415, 386, 425, 404, 387, 415, 410, 402, 425, 408, 387, 411, 404, 403, 388};

    // XORs the entries from index (inclusive) to offset (exclusive) with the third argument
    private static String decode(int index, int offset, int length) {
        // Output length is offset − index, so decode(0, 25, 2535) gives 25 characters; an offset
        // below index would throw on the negative array size.
        char[] out = new char[offset - index];
        for (int i = 0; i < offset - index; ++i) {
            out[i] = (char) (encodedChars[index + i] ^ length);
        }
        return new String(out);
    }

    private static void readFields(SDKInitMsg msg, JSONObject jsonObject) {
        // A null input leaves every field as it was.
        if (jsonObject == null) {
            return;
        }
        // optLong yields 0L for a missing or non-numeric value, and the int reads below likewise
        // default to 0 through optInt.
        msg.launchIntervalTime = jsonObject.optLong(decode(0, 25, 2535));
        msg.totalDurationTime = jsonObject.optLong(decode(25, 49, 9292));
        // The status does not use a plain optInt. It goes through JsonFieldReader.readInt, which
        // receives three arguments: a one-character string decoded from entry 49, the object, and
        // the key decoded from entries 50–61.
        msg.initStatus = JsonFieldReader.readInt(decode(49, 50, 2707), jsonObject, decode(50, 61, 7444));
        msg.errorReason = jsonObject.optString(decode(61, 73, 6816));
        if (msg.errorReason == JSONObject.NULL) {
            msg.errorReason = "";
        }
        msg.initCount = jsonObject.optInt(decode(73, 83, 765));
        msg.initProcess = jsonObject.optInt(decode(83, 95, 4860));
        msg.initThread = jsonObject.optInt(decode(95, 106, 6122));
        msg.intDynamicSDK = jsonObject.optInt(decode(106, 122, 3219));
        msg.intBuildNumber = jsonObject.optInt(decode(122, 139, 3842));
    }

    private static JSONObject writeFields(SDKInitMsg msg, JSONObject jsonObject) {
        // The parameter itself is replaced when null, so the returned object is either the
        // caller's, now filled, or a new one.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero timings are left out of the output.
        if (msg.launchIntervalTime != 0L) {
            JsonUtils.putValue(jsonObject, decode(139, 164, 4839), msg.launchIntervalTime);
        }
        if (msg.totalDurationTime != 0L) {
            JsonUtils.putValue(jsonObject, decode(164, 188, 760), msg.totalDurationTime);
        }
        // initStatus is the one field written with no check, so a status of 0 still appears as a
        // key.
        JsonUtils.putValue(jsonObject, decode(188, 199, 7895), msg.initStatus);
        // Null or empty error reasons are skipped.
        if (msg.errorReason != null && !msg.errorReason.equals("")) {
            JsonUtils.putValue(jsonObject, decode(199, 211, 1964), msg.errorReason);
        }
        // Each counter from here on is written only when non-zero, matching the 0 that optInt
        // returns for a missing key.
        if (msg.initCount != 0) {
            JsonUtils.putValue(jsonObject, decode(211, 221, 2296), msg.initCount);
        }
        if (msg.initProcess != 0) {
            JsonUtils.putValue(jsonObject, decode(221, 233, 5663), msg.initProcess);
        }
        if (msg.initThread != 0) {
            JsonUtils.putValue(jsonObject, decode(233, 244, 3900), msg.initThread);
        }
        if (msg.intDynamicSDK != 0) {
            JsonUtils.putValue(jsonObject, decode(244, 260, 8773), msg.intDynamicSDK);
        }
        if (msg.intBuildNumber != 0) {
            JsonUtils.putValue(jsonObject, decode(260, 277, 502), msg.intBuildNumber);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model that is not an SDKInitMsg fails the cast with ClassCastException.
        readFields((SDKInitMsg) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((SDKInitMsg) jsonModel, jsonObject);
    }
}
