/*
 * Converts a package's name, version name, version code, app label and source path to and from
 * JSON, with every key string decoded from a static short table. fromJson reads five keys and
 * turns the version code from a string into an int. fillJson writes the same five fields into a
 * given object, storing the code as a string. toJsonObject and toJsonString wrap fillJson around a
 * fresh JSONObject.
 */
package com.ss.android.socialbase.appdownloader;

import android.text.TextUtils;

import org.json.JSONObject;

public class PackageJsonInfo {
    public String packageName;
    public String versionName;
    /**
     * -1 marks an unknown version code. It is the default and also what fromJson leaves when the
     * value is missing, empty or not an integer.
     */
    public int versionCode = -1;
    public String appName;
    public String sourceDir;

    /**
     * Returns null only for null or empty input. Malformed JSON still returns an object, with the
     * fields set before the failure kept and the rest left at their defaults. For example, if the
     * version code is "abc", parseInt throws, the four strings are already set, and versionCode
     * stays -1.
     */
    public static PackageJsonInfo fromJson(String str) {
        if (TextUtils.isEmpty(str)) return null;
        PackageJsonInfo info = new PackageJsonInfo();
        try {
            JSONObject json = new JSONObject(str);
            // With a null fallback, a missing key leaves the field null rather than "".
            info.packageName = json.optString(decode(0, 12, 2472), null);
            info.versionName = json.optString(decode(12, 28, 7218), null);
            info.appName = json.optString(decode(28, 37, 9315), null);
            info.sourceDir = json.optString(decode(37, 49, 7560), null);

            // No fallback is given here, so a missing key yields "" and maps to -1. A JSON number
            // is turned into its string form first: 42 parses to 42, while 4.2 makes parseInt
            // throw and leaves -1.
            String vc = json.optString(decode(49, 59, 7539));
            if (TextUtils.isEmpty(vc)) {
                info.versionCode = -1;
            } else {
                info.versionCode = Integer.parseInt(vc);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Builds a new object on each call, so callers never share or mutate an earlier result.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        fillJson(jsonObject);
        return jsonObject;
    }

    public String toJsonString() {
        return toJsonObject().toString();
    }

    /**
     * A null target is ignored. Existing keys with the same names are overwritten, and versionCode
     * is written as a string, so -1 becomes "-1". On Android, putting a null value removes that
     * key. A thrown exception is swallowed and skips any puts after it, so sourceDir is always
     * attempted first.
     */
    public void fillJson(JSONObject target) {
        if (target == null) return;
        try {
            target.put(decode(59, 71, 2228), sourceDir);
            target.put(decode(71, 81, 9981), String.valueOf(versionCode));
            target.put(decode(81, 90, 7826), appName);
            target.put(decode(90, 106, 2763), versionName);
            target.put(decode(106, 118, 9739), packageName);
        } catch (Throwable ignored) {
        }
    }

    /**
     * fromJson reads slices inside indices 0-58, and fillJson reads slices inside 59-117.
     */
    private static short[] encodedData;

    static {
        encodedData = new short[]{2508, (short) 2509, (short) 2526, (short) 2497, (short) 2507, (short) 2509, (short) 2551,
                (short) 2520, (short) 2500, (short) 2505, (short) 2502, (short) 2523, (short) 7232, (short) 7255
                , (short) 7251, (short) 7262, (short) 7277, (short) 7254, (short) 7255, (short) 7236, (short) 7259
                , (short) 7249, (short) 7255, (short) 7277, (short) 7234, (short) 7262, (short) 7251, (short) 7260
                , (short) 9222, (short) 9233, (short) 9233, (short) 9228, (short) 9233, (short) 9276, (short) 9230
                , (short) 9232, (short) 9220, (short) 7657, (short) 7648, (short) 7639, (short) 7672, (short) 7652
                , (short) 7657, (short) 7654, (short) 7639, (short) 7676, (short) 7665, (short) 7672, (short) 7661
                , (short) 7446, (short) 7425, (short) 7425, (short) 7452, (short) 7425, (short) 7468, (short) 7440
                , (short) 7452, (short) 7447, (short) 7446, (short) 2261, (short) 2268, (short) 2283, (short) 2244
                , (short) 2264, (short) 2261, (short) 2266, (short) 2283, (short) 2240, (short) 2253, (short) 2244
                , (short) 2257, (short) 9880, (short) 9871, (short) 9871, (short) 9874, (short) 9871, (short) 9890
                , (short) 9886, (short) 9874, (short) 9881, (short) 9880, (short) 7927, (short) 7904, (short) 7904
                , (short) 7933, (short) 7904, (short) 7885, (short) 7935, (short) 7905, (short) 7925, (short) 2745
                , (short) 2734, (short) 2730, (short) 2727, (short) 2708, (short) 2735, (short) 2734, (short) 2749
                , (short) 2722, (short) 2728, (short) 2734, (short) 2708, (short) 2747, (short) 2727, (short) 2730
                , (short) 2725, (short) 9839, (short) 9838, (short) 9853, (short) 9826, (short) 9832, (short) 9838
                , (short) 9812, (short) 9851, (short) 9831, (short) 9834, (short) 9829, (short) 9848};
    }

    // XOR-decodes the slice [i, j) of encodedData with the given key
    private static String decode(int i, int j, int key) {
        // Each output character is encodedData[i + k] XOR key, truncated to char. Bounds outside
        // the table throw the usual array exceptions.
        char[] chars = new char[j - i];
        for (int i1 = 0; i1 < j - i; i1++) {
            chars[i1] = (char) (encodedData[i + i1] ^ key);
        }
        return new String(chars);
    }
}
