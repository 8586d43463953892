/*
 * Uses reflection to find a class and one of its declared fields by decoded names, read that field
 * from the given object as a LongSparseArray, and clear it. The resolved Class and Field are
 * cached in static fields, each paired with a flag that is set even when the lookup fails. A
 * missing class or field is therefore looked up and logged only once, and later calls return right
 * away.
 */
package app.dictionary;

import android.util.Log;
import android.util.LongSparseArray;

import java.lang.reflect.Field;

public class SparseArrayCleaner {
    public static Field mapField;
    public static boolean mapFieldLoaded;

    public static Class<?> hostClass;
    /**
     * Each flag records only that a lookup was attempted; the matching Class or Field may still be
     * null.
     */
    public static boolean hostClassLoaded;

    public static Field arrayField;
    public static boolean arrayFieldLoaded;

    public static Field keyField;
    public static boolean keyFieldLoaded;

    public static void clearSparseArray(Object olb) {
        if (!hostClassLoaded) {
            try {
                // On ClassNotFoundException the error is logged and hostClass stays null.
                hostClass = Class.forName(decodeString(16, 55, 2772));
            } catch (ClassNotFoundException e) {
                Log.e(decodeString(0, 16, 5101), decodeString(55, 95, 8700), e);
            }
            hostClassLoaded = true;
        }

        // Also ends later calls at once, since the flag stays true and the null is kept.
        if (hostClass == null) return;

        if (!arrayFieldLoaded) {
            try {
                arrayField = hostClass.getDeclaredField(decodeString(95, 111, 9578));
                // setAccessible lets get read the field even if it is private.
                arrayField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e(decodeString(0, 16, 5101), decodeString(111, 172, 2210), e);
            }
            arrayFieldLoaded = true;
        }

        if (arrayField == null) return;

        LongSparseArray array = null;
        try {
            // A null field value or an IllegalAccessException leaves array null, so nothing is
            // cleared. An olb that isn't an instance of hostClass makes get throw
            // IllegalArgumentException, and a value that isn't a LongSparseArray fails the cast;
            // neither is caught here.
            array = (LongSparseArray) arrayField.get(olb);
        } catch (IllegalAccessException e) {
            Log.e(decodeString(0, 16, 5101), decodeString(172, 238, 2176), e);
        }
        if (array != null) {
            array.clear();
        }
    }

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }

    /**
     * The first slice, [0, 16), is the log tag shared by all three error messages; the other
     * slices hold the class name, the field name and the messages.
     */
    private static short[] encodedChars = {5055, 5000, 5022, 4994, 5016, 5023, 5006, 5000, 5022, 5035, 4993, 5016, 5022, 4997,
            5000, 5023, 2741, 2746, 2736, 2726, 2747, 2749, 2736, 2810, 2743, 2747, 2746, 2720, 2737, 2746, 2720, 2810,
            2726, 2737, 2727, 2810, 2688, 2748, 2737, 2745, 2737, 2736, 2694, 2737, 2727, 2747, 2721, 2726, 2743, 2737,
            2711, 2741, 2743, 2748, 2737, 8639, 8595, 8585, 8592, 8600, 8668, 8594, 8595, 8584, 8668, 8602, 8597, 8594,
            8600, 8668, 8616, 8596, 8601, 8593, 8601, 8600, 8622, 8601, 8591, 8595, 8585, 8590, 8607, 8601, 8639, 8605,
            8607, 8596, 8601, 8668, 8607, 8592, 8605, 8591, 8591, 9479, 9535, 9476, 9502, 9474, 9487, 9479, 9487, 9486,
            9519, 9476, 9502, 9496, 9475, 9487, 9497, 2273, 2253, 2263, 2254, 2246, 2178, 2252, 2253, 2262, 2178, 2256,
            2247, 2262, 2256, 2251, 2247, 2260, 2247, 2178, 2294, 2250, 2247, 2255, 2247, 2246, 2288, 2247, 2257, 2253,
            2263, 2256, 2241, 2247, 2273, 2243, 2241, 2250, 2247, 2177, 2255, 2295, 2252, 2262, 2250, 2247, 2255, 2247,
            2246, 2279, 2252, 2262, 2256, 2251, 2247, 2257, 2178, 2244, 2251, 2247, 2254, 2246, 2243, 2287, 2293, 2284,
            2276, 2208, 2286, 2287, 2292, 2208, 2290, 2277, 2292, 2290, 2281, 2277, 2294, 2277, 2208, 2294, 2273, 2284,
            2293, 2277, 2208, 2278, 2290, 2287, 2285, 2208, 2260, 2280, 2277, 2285, 2277, 2276, 2258, 2277, 2291, 2287,
            2293, 2290, 2275, 2277, 2243, 2273, 2275, 2280, 2277, 2211, 2285, 2261, 2286, 2292, 2280, 2277, 2285, 2277,
            2276, 2245, 2286, 2292, 2290, 2281, 2277, 2291};
}
