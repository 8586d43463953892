/*
 * Decides whether a JSON-described configuration entry applies on the current device. It checks an
 * SDK-level range or minimum, the installed version of the listed packages, and a flag that only
 * counts when the environment check fails. isAvailable runs these checks in order and stops at the
 * first failure. hasEnabledEntry picks an entry by a key value and then applies isAvailable.
 * Package lookups go through a static cache shared by every method, and missing packages are
 * cached as null. injectContextField separately writes a string into a field reached by reflection
 * from a Context.
 */
package com.ss.android.socialbase.appdownloader.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppPackageUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchChecker {
    /**
     * Maps a package name to its AppInfo, or to null when the lookup found nothing; containsKey
     * tells a cached miss from a name never looked up.
     */
    private static final HashMap<String, AppPackageUtils.AppInfo> configCache = new HashMap<>();
    
    private static short[] encodedChars = {8907, 8923, 8897, 8935, 8917, 8919, 8924, 8925, 2302, 2291,
        2291, 2288, 2280, 2240, 2288, 2284, 2240, 2302, 2287, 2294, 2240, 2285, 2302, 2289,
        2296, 2298, 1828, 1824, 1831, 1814, 1830, 1850, 1814, 1832, 1849, 1824, 9235, 9317,
        9316, 9237, 3988, 3973, 3975, 3983, 3973, 3971, 3969, 4027, 3978, 3973, 3977, 3969,
        3991, 5961, 5978, 5965, 5964, 5974, 5968, 5969, 5984, 5982, 5971, 5971, 5968, 5960,
        8790, 8773, 8786, 8787, 8777, 8783, 8782, 8831, 8770, 8780, 8783, 8771, 8779, 6216,
        6213, 6213, 6214, 6238, 6262, 6239, 6220, 6235, 6234, 6208, 6214, 6215, 6262, 6235,
        6216, 6215, 6222, 6220, 2315, 1352, 1348, 1367, 1358, 1344, 1361, 6596, 6601, 6592,
        6613, 9654, 7, 113, 112, 1, 8284, 8285, 8270, 8273, 8283, 8285, 8295, 8266, 8285,
        8265, 8269, 8273, 8266, 8285, 8277, 8285, 8278, 8268, 8267, 7619, 7999, 7972, 3558, 3557};
    
    // Each stored value is XORed with the key to recover one character.
    private static String decodeString(int start, int end, int key) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decoded);
    }

    /**
     * Null config passes. Otherwise the entry is rejected only when the environment check fails
     * and the flag key holds exactly 1. A missing key reads as 0 and passes.
     */
    public static boolean isPermitted(JSONObject jSONObject) {
        if (jSONObject == null) {
            return true;
        }
        if (EnvironmentChecker.isEnvironmentSafe() || jSONObject.optInt(decodeString(0, 8, 8888)) != 1) {
            return true;
        }
        return false;
    }

    /**
     * A miss is cached too, so a package that is not found is never looked up again for as long as
     * the static map lives, even if it is installed later.
     */
    private static AppPackageUtils.AppInfo findConfig(String str) {
        if (configCache.containsKey(str)) {
            AppPackageUtils.AppInfo appInfo = configCache.get(str);
            return appInfo != null ? appInfo : null;
        }
        AppPackageUtils.AppInfo appInfo2 = AppPackageUtils.getAppInfo(str);
        configCache.put(str, appInfo2);
        if (appInfo2 != null) {
            return appInfo2;
        }
        return null;
    }

    /**
     * Each element is trimmed before the case-insensitive comparison, so " 100-ABC " matches
     * "100-abc"; null array or null string gives false.
     */
    private static boolean containsIgnoreCase(JSONArray jSONArray, String str) {
        if (jSONArray != null && str != null) {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                if (str.equalsIgnoreCase(jSONArray.optString(i).trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A non-empty range string takes precedence over the minimum key. Once present, it passes only
     * if some pair matches, so a string with no matching pair fails even if a minimum is also set.
     * Without a range, a minimum above 0 requires the SDK to be at least that value, and a missing
     * minimum defaults to -1 and passes.
     */
    public static boolean isSdkVersionMatch(JSONObject jSONObject) {
        if (jSONObject == null) {
            return true;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        String optString = jSONObject.optString(decodeString(8, 26, 2207));
        int optInt = jSONObject.optInt(decodeString(26, 36, 1865), -1);
        if (!TextUtils.isEmpty(optString)) {
            try {
                // Pairs of lower and upper bounds, inclusive.
                String[] split = optString.split(decodeString(36, 40, 9288));
                // For values 21, 25, 28, 30 the pairs are 21–25 and 28–30, so SDK 29 matches on
                // the second pair. A non-numeric value or an odd count throws, which is caught and
                // yields false unless an earlier pair already matched.
                for (int index = 0; index < split.length; index += 2) {
                    int lower = Integer.parseInt(split[index]);
                    int upper = Integer.parseInt(split[index + 1]);
                    if (sdkInt >= lower && sdkInt <= upper) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        if (optInt > 0) {
            return sdkInt >= optInt;
        }
        return true;
    }

    /**
     * Empty name or any Throwable from the lookup gives null, so callers only ever see an AppInfo
     * or null.
     */
    public static AppPackageUtils.AppInfo getConfig(String str) {
        AppPackageUtils.AppInfo findConfig;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(str) || (findConfig = findConfig(str)) == null) {
                return null;
            }
            return findConfig;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * A null or empty array passes. An object with an empty package string fails the whole array,
     * and non-object elements are skipped.
     */
    public static boolean allEnabled(JSONArray jSONArray) {
        if (jSONArray == null) {
            return true;
        }
        int length = jSONArray.length();
        if (length == 0) {
            return true;
        }
        // Stays false unless some listed package is installed and its versions match, so an array
        // whose packages are all absent fails.
        boolean enabled = false;
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                String optString = optJSONObject.optString(decodeString(40, 53, 4068));
                JSONArray optJSONArray = optJSONObject.optJSONArray(decodeString(53, 66, 5951));
                JSONArray optJSONArray2 = optJSONObject.optJSONArray(decodeString(66, 79, 8736));
                String optString2 = optJSONObject.optString(decodeString(79, 98, 6185));
                if (TextUtils.isEmpty(optString)) {
                    return false;
                }
                // Each object may list several package names, and one special token is replaced by
                // the ROM version name before lookup. Uninstalled names are skipped, and the first
                // installed one whose versions do not match ends the loop with false.
                for (String str : optString.split(decodeString(98, 99, 2343))) {
                    if (decodeString(99, 105, 1317).equals(str)) {
                        str = RomUtils.getRomVersionName();
                    }
                    AppPackageUtils.AppInfo findConfig = findConfig(str);
                    if (findConfig != null) {
                        enabled = matchRange(optJSONArray, optJSONArray2, optString2, findConfig);
                        if (!enabled) {
                            return false;
                        }
                    }
                }
            }
        }
        return enabled;
    }

    /**
     * Returns true for the first object whose key value equals str and that passes isAvailable;
     * null array or empty str gives false.
     */
    public static boolean hasEnabledEntry(JSONArray jSONArray, String str) {
        if (jSONArray == null || TextUtils.isEmpty(str)) {
            return false;
        }
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null && str.equals(optJSONObject.optString(decodeString(105, 109, 6576))) && isAvailable(optJSONObject)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Versions are matched by a key of the form versionCode, separator, versionName. Only one rule
     * is used, in order of precedence: a code range string, then a non-empty allow list that must
     * contain the key, then a non-empty deny list that must not contain it. With none of the three
     * present, the result is false.
     */
    private static boolean matchRange(JSONArray jSONArray, JSONArray jSONArray2, String str, AppPackageUtils.AppInfo appInfo) {
        String versionName = appInfo.getVersionName();
        int versionCode = appInfo.getVersionCode();
        StringBuilder sb = new StringBuilder();
        StringBuilder append = sb.append(versionCode);
        String decodeString = decodeString(109, 110, 9705);
        String append2 = append.append(decodeString).append(versionName).toString();
        if (!TextUtils.isEmpty(str)) {
            try {
                String[] split = str.split(decodeString(110, 114, 92));
                // Same pair parsing as the SDK check, but against versionCode. For values 100 and
                // 200, code 150 passes and 201 does not; a parse error falls through to false.
                for (int i = 0; i < split.length; i += 2) {
                    int lower = Integer.parseInt(split[i]);
                    int upper = Integer.parseInt(split[i + 1]);
                    if (versionCode >= lower && versionCode <= upper) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jSONArray != null && jSONArray.length() > 0) {
            if (containsIgnoreCase(jSONArray, append2)) {
                return true;
            }
        } else if (jSONArray2 != null && jSONArray2.length() > 0 && !containsIgnoreCase(jSONArray2, append2)) {
            return true;
        }
        return false;
    }

    public static boolean isAvailable(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        // The SDK check runs first, then the nested per-package array, then the environment flag;
        // evaluation stops at the first false.
        return isSdkVersionMatch(jSONObject) && allEnabled(jSONObject.optJSONArray(decodeString(114, 133, 8248))) && isPermitted(jSONObject);
    }

    /**
     * Two field names are resolved through ParamResolver with one shared parameter. The first
     * names a field declared on ContextWrapper, read from the given context. The second must be
     * declared directly on the runtime class of that value, because inherited fields are not
     * found. Any null input, a non-ContextWrapper context, a null inner value or a reflection
     * failure ends in false.
     */
    public static boolean injectContextField(JSONObject jSONObject, Context context, String str) {
        if (TextUtils.isEmpty(str) || context == null || jSONObject == null) {
            return false;
        }
        String optString = jSONObject.optString(decodeString(133, 134, 7600));
        try {
            String fieldName = ParamResolver.resolve(jSONObject.optString(decodeString(134, 136, 8030)), optString);
            String innerFieldName = ParamResolver.resolve(jSONObject.optString(decodeString(136, 138, 3460)), optString);
            Field declaredField = ContextWrapper.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            Object obj = declaredField.get(context);
            Field declaredField2 = obj.getClass().getDeclaredField(innerFieldName);
            declaredField2.setAccessible(true);
            declaredField2.set(obj, str);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
