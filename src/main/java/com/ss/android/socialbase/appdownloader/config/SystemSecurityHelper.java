/*
 * Reads Settings.Secure values and system properties through reflection to produce combined
 * device-state flags. Four property readers cache their values lazily in static fields, and
 * isSandboxEnv caches a boolean after its first run. isSafeContext, isUnsafeContext and
 * isRootedDevice chain these checks, and isRootedDevice adds getAppIdFromUid on the current
 * process uid. Reflection failures become fallback values instead of exceptions: an empty string,
 * null, 1 or false, depending on the method.
 */
package com.ss.android.socialbase.appdownloader.config;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class SystemSecurityHelper {
    /**
     * Lazy caches where null means not read yet. A failed read also stores null, so a failing
     * property is read again on every call.
     */
    private static String propValueA;
    private static String propValueB;
    private static String propValueC;
    private static String propValueD;
    private static Boolean envCheckResult;

    // Decodes an XOR-obfuscated string from the encoded table.
    private static String decodeString(int startIndex, int endIndex, int xorKey) {
        // Builds a string of endIndex - startIndex characters, each one the table entry at that
        // offset XOR-ed with xorKey; endIndex is excluded.
        char[] result = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            result[i] = (char) (encodedStrings[startIndex + i] ^ xorKey);
        }
        return new String(result);
    }

    private static short[] encodedStrings = {1028, 1025, 1030, 1041, 1067, 1049, 1051, 1040, 1041, 1067, 1031, 1024, 1045, 1024, 1041, 3750, 3748, 3765, 3731, 3748, 3757, 3748, 3744, 3762, 3748, 3733, 3768, 3761, 3748, 1788, 1784, 1787, 5854, 5827, 5762, 5839, 5827, 5826, 5834, 5829, 5835, 5762, 5828, 5851, 5875, 5827, 5852, 5848, 5838, 11301, 5387, 5389, 5386, 5402, 4972, 4979, 4955, 4969, 4967, 4906, 4980, 4977, 4982, 4961, 4955, 4969, 4971, 4960, 4961, 4906, 4961, 4970, 4965, 4966, 4968, 4961, 5516, 5515, 5510, 5529, 5519, 1735, 1730, 1733, 1746, 1768, 1746, 1753, 1759, 1750, 1753, 1748, 1746, 1747, 1768, 1754, 1752, 1747, 1746, 1768, 1732, 1731, 1750, 1731, 1746, 1724, 1726, 1711, 1689, 1710, 1714, 1719, 1727, 1677, 1726, 1705, 1704, 1714, 1716, 1717, 5981, 5969, 5971, 5904, 5974, 5963, 5983, 5961, 5979, 5975, 5904, 5965, 5959, 5965, 5962, 5979, 5971, 5904, 6012, 5963, 5975, 5970, 5978, 6011, 5958, 2061, 2063, 2078, 2085, 2073, 2088, 2072, 2059, 2052, 2062, 3914, 3912, 3929, 3963, 3912, 3935, 3934, 3908, 3906, 3907, 8311, 8686, 8674, 8672, 8611, 8677, 8696, 8684, 8698, 8680, 8676, 8611, 8684, 8675, 8681, 8703, 8674, 8676, 8681, 8611, 8674, 8702, 8611, 8664, 8702, 8680, 8703, 8645, 8684, 8675, 8681, 8673, 8680, 8648, 8693, 8329, 8331, 8346, 8379, 8349, 8331, 8348, 8359, 8330, 5600, 5602, 5619, 5574, 5623, 5614, 5585, 5602, 5621, 5620, 5614, 5608, 5609, 8521, 8526, 8521, 8533, 8456, 8533, 8543, 8533, 8530, 8515, 8523, 8456, 8528, 8515, 8532, 8533, 8527, 8521, 8520, 8456, 8565, 8543, 8533, 8530, 8515, 8523, 8560, 8515, 8532, 8533, 8527, 8521, 8520, 9832, 9828, 9830, 9765, 9827, 9854, 9834, 9852, 9838, 9826, 9765, 9834, 9829, 9839, 9849, 9828, 9826, 9839, 9765, 9828, 9848, 9765, 9816, 9842, 9848, 9855, 9838, 9830, 9819, 9849, 9828, 9851, 9838, 9849, 9855, 9826, 9838, 9848, 9806, 9843, 7377, 7379, 7362, 4020, 4015, 4010, 4015, 4014, 4022, 4015};

    public static String getVersionViaReflection() {
        try {
            Class<?> buildClass = Class.forName(decodeString(120, 145, 5950));
            // Passing the Class object as the receiver works only for a static method, because
            // static invocation ignores the receiver. Any failure returns an empty string.
            return (String) buildClass.getMethod(decodeString(145, 155, 2154)).invoke(buildClass);
        }catch (Throwable throwable) {
            return "";
        }
    }

    public static int getInstallNonMarketFlag(Context context) {
        if(context != null) {
            // The prefix check decides how a missing setting defaults and whether the value is
            // normalised.
            boolean rootStatus = hasShellPrefix(getPropValueC(), getPropValueD());
            String nonMarketSetting = decodeString(0, 15, 1140);
            ContentResolver resolver = context.getContentResolver();
            if(rootStatus) {
                // In this branch an absent setting counts as 1 and any non-zero value becomes 1.
                // The other branch returns the raw value, with absent meaning 0. Example: a stored
                // 2 gives 1 here and 2 in the other branch.
                return Settings.Secure.getInt(resolver, nonMarketSetting, 1) == 0?0:1;
            } else {
                return Settings.Secure.getInt(resolver, nonMarketSetting, 0);
            }
        } else {
            // A null context reports 1.
            return 1;
        }
    }

    public static int getAdbEnabledFlag(Context context) {
        // Only a stored 0 gives 0; an absent setting or a null context gives 1.
        return context != null && Settings.Secure.getInt(context.getContentResolver(), decodeString(81, 105, 1719), 1) == 0?0:1;
    }

    public static boolean isSafeContext(Context context) {
        // Short-circuits: isSandboxEnv runs only when getInstallNonMarketFlag returned 0.
        return context != null && getInstallNonMarketFlag(context) == 0 && isSandboxEnv();
    }

    public static boolean isUnsafeContext(Context context) {
        return context != null && getAdbEnabledFlag(context) == 0 && isRootedDevice();
    }

    public static boolean isSandboxEnv() {
        if(envCheckResult == null) {
            // Seeded with false, so an exception during either read leaves false cached and the
            // probes are not repeated.
            envCheckResult = Boolean.valueOf(false);

            try {
                String sysProp = readSystemPropWithDefault(decodeString(32, 49, 5804), decodeString(49, 50, 11285));
                String resultString = readSystemPropWithDefault(decodeString(54, 76, 4868), decodeString(76, 81, 5610));
                // Both properties must equal fixed values. The given defaults apply only when
                // reflection throws.
                envCheckResult = decodeString(29, 32, 1741).equals(sysProp) && decodeString(50, 54, 5503).equals(resultString);
            } catch (Exception e) {
            }
        }
        return envCheckResult.booleanValue();
    }

    private static boolean hasShellPrefix(String trimmedPropValue, String rawPropValue) {
        // Tests the first argument for a one-character prefix, but only after the second argument
        // has been found non-empty.
        return !TextUtils.isEmpty(rawPropValue) && trimmedPropValue.startsWith(decodeString(165, 166, 8260));
    }

    public static boolean isRootedDevice() {
        // All three checks must hold, and the uid lookup runs last, only after the others pass. A
        // failed lookup returns 1, which counts as no match, since an app id of 0 is required.
        return isSandboxEnv() && hasShellPrefix(getPropValueC(), getPropValueD()) && getAppIdFromUid(android.os.Process.myUid()) == 0;
    }

    private static int getAppIdFromUid(int uid) {
        try {
            Class<?> processClass = Class.forName(decodeString(166, 200, 8589));
            // The static method is invoked by name with the uid boxed, and its Integer result is
            // unboxed.
            return ((Integer)processClass.getMethod(decodeString(200, 209, 8430), Integer.TYPE).invoke(processClass, Integer.valueOf(uid)));
        } catch (Throwable e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static String getPropValueA() {
        if(propValueA == null) {
            propValueA = readSystemProp(decodeString(15, 29, 3777));
        }
        return propValueA;
    }

    public static String getPropValueB() {
        if(propValueB == null) {
            propValueB = readSystemProp(decodeString(105, 120, 1755));
        }
        return propValueB;
    }

    public static String getPropValueC() {
        if(propValueC == null) {
            propValueC = readSystemProp(decodeString(155, 165, 3885));
        }
        return propValueC;
    }

    public static String getPropValueD() {
        if(propValueD == null) {
            propValueD = readSystemProp(decodeString(209, 222, 5511));
        }
        return propValueD;
    }

    private static String readSystemProp(String propName) {
        String property;
        try {
            Class<?> propClass = Class.forName(decodeString(222, 255, 8486));
           // Calls a no-argument method named by propName and turns the result into a string. A
           // null result throws inside the try and ends up as a null return.
           property = propClass.getMethod(propName).invoke(propClass).toString();
        } catch (Throwable e) {
            property = null;
        }
        return property;
    }

    private static String readSystemPropWithDefault(String propName, String defaultValue) {
        java.lang.reflect.Method getMethod;
        String propValue;
        try {
            Class<?> propClass = Class.forName(decodeString(255, 295, 9739));
            getMethod = propClass.getMethod(decodeString(295, 298, 7350), new Class[]{String.class, String.class});
            // The fallback passed to the reflective call is a fixed string, so defaultValue is
            // returned only when the lookup or the invocation throws.
            propValue = (String)getMethod.invoke(propClass, new Object[]{propName, decodeString(298, 305, 4033)});
        } catch (Throwable t) {
            propValue = defaultValue;
        }
        return propValue;
    }
}
