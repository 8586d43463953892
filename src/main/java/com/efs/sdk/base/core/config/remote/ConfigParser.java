/*
 * Turns a remote config JSON string into key–value settings plus an integer priority and writes
 * them into a ConfigSettings. A required top-level integer becomes the priority; an optional
 * top-level object may hold a flat object of string entries and an array of rule objects. From
 * each rule with exactly two fields, the entries of its second array are turned into keys by
 * flattenInto, and these are written after the flat entries, so they win when keys clash. Any
 * error makes parseConfig return false before the target object is changed.
 */
package com.efs.sdk.base.core.config.remote;

import com.efs.sdk.base.core.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程配置 JSON 解析
 */
public final class ConfigParser {
    private static short[] $ = {3336, 3336, 3336, 3336, 3422, 3388, 3388, 3422, 3349, 3349, 3409, 3385, 3385, 3403, 3356, 3356, 3403, 3330, 3330, 7675, 7652, 7648, 5242, 5228, 5245, 7101, 7077, 7880, 7875, 7890, 3980, 3581, 3582, 3563, 3510, 3579, 3575, 3574, 3582, 3569, 3583, 174, 171, 191, 186, 175, 190, 152, 180, 181, 189, 178, 188, 152, 180, 181, 191, 251, 190, 169, 169, 180, 169, 4605, 4593, 4592, 4600, 4599, 4601, 9283, 9302, 9285, 9298, 268, 256, 258, 258, 256, 257, 9910, 9895, 9895, 9864, 9908, 9912, 9913, 9905, 9918, 9904, 9892, 754, 766, 767, 757, 760, 741, 760, 766, 767, 738, 1250, 1248, 1271, 1258, 1260, 1261, 1264, 5732, 5749, 5734, 5735, 5745, 5719, 5755, 5754, 5746, 5757, 5747, 5684, 5745, 5734, 5734, 5755, 5734, 5688, 5684, 5744, 5749, 5728, 5749, 5684, 5757, 5735, 5684, 3332, 3335, 3346, 3407, 3330, 3342, 3343, 3335, 3336, 3334};
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            $(
                    0, 19, 3441), Locale.CHINA);

    /**
     * Builds a string from table entries i up to but not including i2, XOR-ing each with i3.
     */
    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * 将数组中每条规则的键（可拼接附加字段）和值写入 map
     */
    private static void flattenInto(Map<String, String> map, JSONArray jSONArray) {
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                // An element that is not a JSON object throws ClassCastException, which ends the
                // loop; entries already put stay in the map.
                JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                // Objects with fewer than two fields are skipped.
                if (!(jSONObject == null || jSONObject.length() < 2)) {
                    // optString without a default gives an empty string, not null, when the key
                    // field is missing, so such entries are stored under an empty or suffix-only
                    // key.
                    String optString = jSONObject.optString($(19, 22, 7572));
                    Object opt = jSONObject.opt($(22, 25, 5129));
                    if (optString != null) {
                        // Only the value field is required; when it is absent, nothing is stored
                        // for this object.
                        if (opt != null) {
                            String optString2 = jSONObject.optString($(25, 27, 7121), null);
                            String optString3 = jSONObject.optString($(27, 30, 7846), null);
                            String separator = $(30, 31, 4051);
                            // The two optional fields are appended in a fixed order with the same
                            // separator, e.g. key "a" with only the first field "b" becomes "a",
                            // separator, "b", and with both fields it gets a second separator and
                            // the other value as well.
                            if (optString2 != null) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(optString);
                                sb.append(separator);
                                sb.append(optString2);
                                optString = sb.toString();
                            }
                            if (optString3 != null) {
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(optString);
                                sb2.append(separator);
                                sb2.append(optString3);
                                optString = sb2.toString();
                            }
                            // Non-string values are stored by their text form, and a later entry
                            // with the same key replaces an earlier one.
                            map.put(optString, String.valueOf(opt));
                        }
                    }
                }
            }
        } catch (Throwable th) {
            Log.e($(
                    31, 41, 3480), $(41, 63, 219), th);
        }
    }

    /**
     * 解析配置 JSON，结果写入给定的 ConfigSettings
     *
     * @return 解析成功返回 true
     */
    public static boolean parseConfig(String str, ConfigSettings configSettings) {
        try {
            HashMap hashMap = new HashMap();
            JSONObject jSONObject = new JSONObject(str);
            JSONObject optJSONObject = jSONObject.optJSONObject($(63, 69, 4510));
            // getInt throws if the priority is missing or not a number, so the whole parse fails
            // and returns false.
            int i = jSONObject.getInt($(69, 73, 9248));
            if (optJSONObject != null && optJSONObject.length() > 0) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject($(73, 79, 367));
                if (optJSONObject2 != null && optJSONObject2.length() > 0) {
                    Iterator keys = optJSONObject2.keys();
                    while (keys.hasNext()) {
                        String str2 = (String) keys.next();
                        // Each value of the flat object is stored as a string; a value that cannot
                        // be read as one becomes an empty string.
                        hashMap.put(str2, optJSONObject2.optString(str2, ""));
                    }
                }
                JSONArray optJSONArray = optJSONObject.optJSONArray($(79, 90, 9943));
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                        JSONObject jSONObject2 = (JSONObject) optJSONArray.get(i2);
                        // Only rule objects with exactly two fields count; for others both arrays
                        // are ignored.
                        if (!(jSONObject2 == null || jSONObject2.length() != 2)) {
                            JSONArray optJSONArray2 = jSONObject2.optJSONArray($(90, 100, 657));
                            JSONArray optJSONArray3 = jSONObject2.optJSONArray($(100, 107, 1155));
                            // The first array only has to be present, while the second must be
                            // non-empty to be flattened.
                            if (optJSONArray2 != null && optJSONArray3 != null && optJSONArray3.length() > 0) {
                                flattenInto(hashMap, optJSONArray3);
                            }
                        }
                    }
                }
            }
            // The settings are updated before the priority is set, and both happen only after
            // every step above has passed, so a failure leaves configSettings as it was.
            configSettings.update(hashMap);
            configSettings.priority = i;
            return true;
        } catch (Throwable th) {
            StringBuilder sb = new StringBuilder($(107,
                    134, 5652));
            // The log includes the whole raw input that failed to parse.
            sb.append(str);
            Log.e($(134, 144, 3425), sb.toString(), th);
            return false;
        }
    }
}
