/*
 * Holds build-wide constants and a set of public string keys, each rebuilt during class
 * initialization by XORing its own slice of ENCODED with its own key.
 */
package com.huawei.hms.ads.base;

public final class BaseStrings {

    public static final int VERSION_CODE = 130458301;

    public static final boolean DEBUG_ENABLED = false;

    private static short[] ENCODED = {4851, 4837, 4835, 4853, 4850, 4841, 4852, 4857, 8376, 8372, 8374, 8437, 8371,
            8366, 8378, 8364, 8382, 8370, 8437, 8371, 8374, 8360, 8437, 8378, 8383, 8360, 8437, 8377, 8378, 8360, 8382,
            6309, 6311, 6330, 6304, 6330, 6305, 6316, 6330, 6311, 6308, 6309, 7155, 7167, 7165, 7102, 7160, 7141, 7153,
            7143, 7157, 7161, 7102, 7160, 7165, 7139, 7102, 7153, 7156, 7139, 7102, 7154, 7153, 7139, 7157, 675, 692,
            701, 692, 688, 674, 692};

    /**
     * Static initializers run in textual order, so ENCODED must stay declared above these fields
     * or decode would read a null array; the slice 0 to 8 yields an 8-character string.
     */
    public static String PRIMARY_KEY = decode(0, 8, 4736);

    @Deprecated
    public static String LEGACY_KEY = decode(8, 31, 8411);

    public static String SECONDARY_KEY = decode(31, 42, 6292);

    public static String VALUE_KEY = decode(42, 65, 7056);

    public static String SUFFIX_KEY = decode(65, 72, 721);

    // Rebuilds a string from ENCODED[start, end) XORed with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
