/*
 * Supplies string constants and four integer state codes for the loader package, each string
 * decoded once during class initialization from its own half-open slice of the shared ENCODED
 * table.
 */
package com.huawei.hms.ads.dynamicloader;

public final class LoaderConstants {

    private static short[] ENCODED = {8794, 8775, 8784, 8799, 8787, 8791, 8797, 8801, 8787, 8785, 8794, 8779, 8786,
            8795, 8781, 8316, 8243, 8226, 8249, 820, 822, 829, 812, 821, 828, 774, 823, 824, 820, 828, 621, 623, 612,
            629, 620, 613, 607, 630, 613, 626, 627, 617, 623, 622, 2481, 2482, 2492, 2489, 2488, 2479, 2434, 2475,
            2488, 2479, 2478, 2484, 2482, 2483, 2434, 2473, 2468, 2477, 2488, 659, 724, 8409, 8349, 3665, 3666, 3676,
            3673, 3672, 3663, 3682, 3667, 3676, 3664, 3672, 2684, 2687, 2673, 2676, 2677, 2658, 2639, 2662, 2677, 2658,
            2659, 2681, 2687, 2686, 9666, 9664, 9675, 9690, 9667, 9674, 9712, 9695, 9678, 9691, 9671, 5542, 5541, 5547,
            5550, 5551, 5560, 5525, 5562, 5547, 5566, 5538, 9598, 9581, 9586, 9594, 9598, 9597, 9590, 9547, 9574, 9583,
            9594, 175, 184, 184, 169, 165, 174, 175, 1674, 1670, 1689, 1680, 1718, 1693, 1680, 1689, 1676};

    /**
     * The slices are contiguous and cover all 141 entries of ENCODED with no gap or overlap, so
     * changing one slice's length shifts every later start; for example STRING_A spans 15 entries
     * and STRING_B begins at 15.
     */
    public static String STRING_A = decode(0, 15, 8766);
    public static String STRING_B = decode(15, 19, 8274);
    public static String STRING_C = decode(19, 30, 857);
    public static String STRING_D = decode(30, 44, 512);
    public static String STRING_E = decode(44, 63, 2525);
    public static String STRING_F = decode(63, 65, 741);
    public static String STRING_G = decode(65, 67, 8367);
    public static String STRING_H = decode(67, 78, 3645);
    public static String STRING_I = decode(78, 92, 2576);
    public static String STRING_J = decode(92, 103, 9647);
    public static String STRING_K = decode(103, 114, 5578);
    public static String STRING_L = decode(114, 125, 9503);
    public static String STRING_M = decode(125, 132, 202);
    public static String STRING_N = decode(132, 141, 1769);

    /**
     * STATE_1 to STATE_4 are the consecutive ints 1 through 4; nothing in this class links them to
     * the strings or checks a range.
     */
    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;

    public static final int STATE_3 = 3;

    public static final int STATE_4 = 4;

    // Rebuilds a string from ENCODED[start, end) XORed with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
