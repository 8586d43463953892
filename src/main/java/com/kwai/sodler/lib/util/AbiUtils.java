/*
 * Reports which of two decoded ABI strings fits the current process, depending on whether it runs
 * as 64-bit, and keeps a table of allowed names built once at class load. getAbi delegates to
 * is64Bit, which asks the platform directly on API 23 and later and falls back to reflection on
 * older releases.
 */
package com.kwai.sodler.lib.util;

import android.os.Build;

import com.kwad.sdk.utils.ReflectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Abi相关工具
 */
public final class AbiUtils {

    private static String secondaryAbi;
    private static String primaryAbi;

    private static short[] encoded = {2647, 2643, 2634, 2633, 5766, 5762, 5787, 5784, 5853, 5855, 4992, 5056, 5070, 4863,
            4799, 4785, 4824, 4785, 4787, 2435, 2448, 2447, 2516, 2518, 10327, 10308, 10331, 10240, 10242, 10267, 10304,
            10254, 10327, 12183, 12178, 12191, 12165, 12186, 12184, 12253, 12160, 12170, 12160, 12167, 12182, 12190,
            12253, 12197, 12222, 12193, 12166, 12189, 12167, 12186, 12190, 12182, 12091, 12089, 12072, 12046, 12073,
            12082, 12072, 12085, 12081, 12089, 12023, 12013, 11944, 11946, 11996, 12023, 12010, 7968, 7987, 7980, 8055,
            8053, 8044, 7991, 8057, 7968, 11368, 11387, 11364, 11372, 11368, 11371, 11360, 11300, 11391, 11326, 11368};

    /**
     * Filled in the static block: four decoded names map to themselves, and a fifth decoded key
     * maps to a different decoded value.
     */
    private static final Map<String, String> allowedNames;

    static {
        allowedNames = new HashMap<String, String>();
        allowedNames.put(decode(0, 4, 2618), decode(0, 4, 2618));
        allowedNames.put(decode(4, 10, 5867), decode(4, 10, 5867));
        allowedNames.put(decode(10, 13, 5112), decode(10, 13, 5112));
        allowedNames.put(decode(13, 19, 4743), decode(13, 19, 4743));
        allowedNames.put(decode(19, 24, 2530), decode(24, 33, 10294));
    }

    // XOR-decodes the characters in [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String getAbi() {
        String suffix;
        // Any failure inside is64Bit yields false, so the 32-bit suffix is the default result.
        if (is64Bit()) {
            // 64位
            suffix = decode(73, 82, 8001);
        } else {
            // 32位
            suffix = decode(82, 93, 11273);
        }
        return suffix;
    }

    /**
     * 判断当前系统是否是64位
     */
    private static boolean is64Bit() {
        boolean is64Bit = false;
        // Process.is64Bit exists only from API 23 (M), so older releases take the reflective path
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            is64Bit = android.os.Process.is64Bit();
        } else {
            Boolean bit = null;
            try {
                // Through ReflectUtils, calls a static method of a class named by a decoded
                // string, then invokes a decoded method on the returned object.
                Object object = ReflectUtils.callStaticMethod(decode(33, 56, 12275),
                        decode(56, 66, 12124),
                        new Object[0]);
                bit = (Boolean) ReflectUtils.callMethod(object, decode(66, 73, 11934), new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If an exception is thrown (a failed Boolean cast included) or the call returns null,
            // bit stays null and the answer is false.
            is64Bit = bit != null ? bit.booleanValue() : false;
        }
        return is64Bit;
    }

}
