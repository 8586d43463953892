/*
 * Maps a fixed set of names, kept XOR-encoded in one short table, to integer ids through
 * ResourceUtils. Each resolveKey method decodes one or two consecutive slices with its own key and
 * hands the result to one ResourceUtils helper: getId, findId, resolveId, queryId or lookupId for
 * one name, or getPairedId or findPairedId for two. The slices run back to back from 0 to 696 with
 * no overlap, so every index is read by exactly one method. Names are decoded again on every call
 * and nothing is cached.
 */
package com.ss.android.socialbase.appdownloader;

public class SystemConstants {
    static {
         // This block comes before the field's declaration; Java allows assigning a static field
         // textually before it is declared. Its length must reach index 695, which resolveKeyZ
         // reads last.
         encodedData = new short[]{
                4705, (short) 4705, (short) 4682, (short) 4724, (short) 4709, (short) 4709, (short) 4721, (short) 4730, (short) 4706, (short) 4731,
                (short) 4729, (short) 4730, (short) 4724, (short) 4721, (short) 4720, (short) 4711, (short) 4682, (short) 4721, (short) 4730
                , (short) 4706, (short) 4731, (short) 4729, (short) 4730, (short) 4724, (short) 4721, (short) 4682, (short) 4710
                , (short) 4705, (short) 4724, (short) 4705, (short) 4704, (short) 4710, (short) 9799, (short) 9799, (short) 9836
                , (short) 9810, (short) 9795, (short) 9795, (short) 9815, (short) 9820, (short) 9796, (short) 9821, (short) 9823
                , (short) 9820, (short) 9810, (short) 9815, (short) 9814, (short) 9793, (short) 9836, (short) 9821, (short) 9820
                , (short) 9799, (short) 9818, (short) 9813, (short) 9818, (short) 9808, (short) 9810, (short) 9799, (short) 9818
                , (short) 9820, (short) 9821, (short) 9836, (short) 9822, (short) 9810, (short) 9799, (short) 9814, (short) 9793
                , (short) 9818, (short) 9810, (short) 9823, (short) 9836, (short) 9809, (short) 9810, (short) 9808, (short) 9816
                , (short) 9812, (short) 9793, (short) 9820, (short) 9798, (short) 9821, (short) 9815, (short) 9836, (short) 9808
                , (short) 9820, (short) 9823, (short) 9820, (short) 9793, (short) 5280, (short) 5280, (short) 5259, (short) 5301
                , (short) 5284, (short) 5284, (short) 5296, (short) 5307, (short) 5283, (short) 5306, (short) 5304, (short) 5307
                , (short) 5301, (short) 5296, (short) 5297, (short) 5286, (short) 5259, (short) 5296, (short) 5307, (short) 5283
                , (short) 5306, (short) 5304, (short) 5307, (short) 5301, (short) 5296, (short) 5259, (short) 5287, (short) 5281
                , (short) 5303, (short) 5303, (short) 5297, (short) 5287, (short) 5287, (short) 5259, (short) 5287, (short) 5280, (short) 5301, (short) 5280, (short) 5281, (short) 5287, (short) 7320, (short) 7320, (short) 7347, (short) 7309, (short) 7324, (short) 7324, (short) 7304, (short) 7299, (short) 7323, (short) 7298, (short) 7296, (short) 7299, (short) 7309, (short) 7304, (short) 7305, (short) 7326, (short) 7347, (short) 7304, (short) 7299, (short) 7323, (short) 7298, (short) 7296, (short) 7299, (short) 7309, (short) 7304, (short) 7347, (short) 7327, (short) 7301, (short) 7318, (short) 7305, (short) 7729, (short) 7729, (short) 7706, (short) 7716, (short) 7733, (short) 7733, (short) 7713, (short) 7722, (short) 7730, (short) 7723, (short) 7721, (short) 7722, (short) 7716, (short) 7713, (short) 7712, (short) 7735, (short) 7706, (short) 7713, (short) 7712, (short) 7734, (short) 7718, (short) 2755, (short) 2756, (short) 2769, (short) 2756, (short) 2799, (short) 2755, (short) 2761, (short) 2755, (short) 2799, (short) 2772, (short) 2783, (short) 2759, (short) 2782, (short) 2780, (short) 2783, (short) 2769, (short) 2772, (short) 1781, (short) 1786, (short) 1776, (short) 1766, (short) 1787, (short) 1789, (short) 1776, (short) 4697, (short) 4697, (short) 4722, (short) 4684, (short) 4701, (short) 4701, (short) 4681, (short) 4674, (short) 4698, (short) 4675, (short) 4673, (short) 4674, (short) 4684, (short) 4681, (short) 4680, (short) 4703, (short) 4722, (short) 4703, (short) 4674, (short) 4674, (short) 4697, (short) 4979, (short) 4979, (short) 4952, (short) 4966, (short) 4983, (short) 4983, (short) 4963, (short) 4968, (short) 4976, (short) 4969, (short) 4971, (short) 4968, (short) 4966, (short) 4963, (short) 4962, (short) 4981, (short) 4952, (short) 4963, (short) 4968, (short) 4976, (short) 4969, (short) 4971, (short) 4968, (short) 4966, (short) 4963, (short) 4952, (short) 4980, (short) 4978, (short) 4964, (short) 4964, (short) 4962, (short) 4980, (short) 4980, (short) 7559, (short) 7574, (short) 7563, (short) 7559, (short) 7600, (short) 7580, (short) 7583, (short) 7580, (short) 7553, (short) 641, (short) 654, (short) 644, (short) 658, (short) 655, (short) 649, (short) 644, (short) 5540, (short) 5540, (short) 5519, (short) 5553, (short) 5536, (short) 5536, (short) 5556, (short) 5567, (short) 5543, (short) 5566, (short) 5564, (short) 5567, (short) 5553, (short) 5556, (short) 5557, (short) 5538, (short) 5519, (short) 5556, (short) 5567, (short) 5543, (short) 5566, (short) 5564, (short) 5567, (short) 5553, (short) 5556, (short) 5519, (short) 5539, (short) 5541, (short) 5555, (short) 5555, (short) 5557, (short) 5539, (short) 5539, (short) 5519, (short) 5539, (short) 5561, (short) 5546, (short) 5557, (short) 583, (short) 583, (short) 620, (short) 594, (short) 579, (short) 579, (short) 599, (short) 604, (short) 580, (short) 605, (short) 607, (short) 604, (short) 594, (short) 599, (short) 598, (short) 577, (short) 620, (short) 599, (short) 604, (short) 580, (short) 605, (short) 607, (short) 604, (short) 594, (short) 599, (short) 620, (short) 579, (short) 577, (short) 604, (short) 596, (short) 577, (short) 598, (short) 576, (short) 576, (short) 620, (short) 605, (short) 598, (short) 580, (short) 7573, (short) 7570, (short) 7559, (short) 7570, (short) 7609, (short) 7573, (short) 7583, (short) 7573, (short) 7609, (short) 7569, (short) 7559, (short) 7572, (short) 7560, (short) 7567, (short) 7560, (short) 7553, (short) 6291, (short) 6300, (short) 6294, (short) 6272, (short) 6301, (short) 6299, (short) 6294, (short) 4649, (short) 4649, (short) 4610, (short) 4668, (short) 4653, (short) 4653, (short) 4665, (short) 4658, (short) 4650, (short) 4659, (short) 4657, (short) 4658, (short) 4668, (short) 4665, (short) 4664, (short) 4655, (short) 4610, (short) 4654, (short) 4649, (short) 4644, (short) 4657, (short) 4664, (short) 4610, (short) 4659, (short) 4658, (short) 4649, (short) 4660, (short) 4667, (short) 4660, (short) 4670, (short) 4668, (short) 4649, (short) 4660, (short) 4658, (short) 4659, (short) 4610, (short) 4649, (short) 4660, (short) 4649, (short) 4657, (short) 4664, (short) 4941, (short) 4956, (short) 4929, (short) 4941, (short) 4970, (short) 4944, (short) 4931, (short) 4956, (short) 1988, (short) 1995, (short) 1985, (short) 2007, (short) 1994, (short) 1996, (short) 1985, (short) 11243, (short) 11243, (short) 11200, (short) 11262, (short) 11247, (short) 11247, (short) 11259, (short) 11248, (short) 11240, (short) 11249, (short) 11251, (short) 11248, (short) 11262, (short) 11259, (short) 11258, (short) 11245, (short) 11200, (short) 11262, (short) 11260, (short) 11243, (short) 11254, (short) 11248, (short) 11249, (short) 8490, (short) 8490, (short) 8449, (short) 8511, (short) 8494, (short) 8494, (short) 8506, (short) 8497, (short) 8489, (short) 8496, (short) 8498, (short) 8497, (short) 8511, (short) 8506, (short) 8507, (short) 8492, (short) 8449, (short) 8503, (short) 8509, (short) 8497, (short) 8496, (short) 1805, (short) 1805, (short) 1830, (short) 1816, (short) 1801, (short) 1801, (short) 1821, (short) 1814, (short) 1806, (short) 1815, (short) 1813, (short) 1814, (short) 1816, (short) 1821, (short) 1820, (short) 1803, (short) 1830, (short) 1821, (short) 1814, (short) 1806, (short) 1815, (short) 1813, (short) 1814, (short) 1816, (short) 1821, (short) 1830, (short) 1801, (short) 1803, (short) 1814, (short) 1822, (short) 1803, (short) 1820, (short) 1802, (short) 1802, (short) 4580, (short) 4580, (short) 4559, (short) 4593, (short) 4576, (short) 4576, (short) 4596, (short) 4607, (short) 4583, (short) 4606, (short) 4604, (short) 4607, (short) 4593, (short) 4596, (short) 4597, (short) 4578, (short) 4559, (short) 4593, (short) 4576, (short) 4576, (short) 4559, (short) 4601, (short) 4595, (short) 4607, (short) 4606, (short) 3799, (short) 3799, (short) 3836, (short) 3778, (short) 3795, (short) 3795, (short) 3783, (short) 3788, (short) 3796, (short) 3789, (short) 3791, (short) 3788, (short) 3778, (short) 3783, (short) 3782, (short) 3793, (short) 3836, (short) 3783, (short) 3788, (short) 3796, (short) 3789, (short) 3791, (short) 3788, (short) 3778, (short) 3783, (short) 3836, (short) 3799, (short) 3782, (short) 3803, (short) 3799, (short) 12136, (short) 12143, (short) 12154, (short) 12143, (short) 12100, (short) 12136, (short) 12130, (short) 12136, (short) 12100, (short) 12159, (short) 12148, (short) 12140, (short) 12149, (short) 12151, (short) 12148, (short) 12154, (short) 12159, (short) 12100, (short) 12159, (short) 12148, (short) 12149, (short) 12158, (short) 4582, (short) 4585, (short) 4579, (short) 4597, (short) 4584, (short) 4590, (short) 4579, (short) 2252, (short) 2252, (short) 2279, (short) 2265, (short) 2248, (short) 2248, (short) 2268, (short) 2263, (short) 2255, (short) 2262, (short) 2260, (short) 2263, (short) 2265, (short) 2268, (short) 2269, (short) 2250, (short) 2279, (short) 2265, (short) 2267, (short) 2252, (short) 2257, (short) 2263, (short) 2262, (short) 2279, (short) 2262, (short) 2269, (short) 2255, (short) 2279, (short) 2266, (short) 2271, (short) 3193, (short) 3193, (short) 3154, (short) 3180, (short) 3197, (short) 3197, (short) 3177, (short) 3170, (short) 3194, (short) 3171, (short) 3169, (short) 3170, (short) 3180, (short) 3177, (short) 3176, (short) 3199, (short) 3154, (short) 3171, (short) 3170, (short) 3193, (short) 3172, (short) 3179, (short) 3172, (short) 3182, (short) 3180, (short) 3193, (short) 3172, (short) 3170, (short) 3171, (short) 3154, (short) 3193, (short) 3172, (short) 3193, (short) 3169, (short) 3176, (short) 3154, (short) 3182, (short) 3170, (short) 3169, (short) 3170, (short) 3199, (short) 6193, (short) 6193, (short) 6170, (short) 6180, (short) 6197, (short) 6197, (short) 6177, (short) 6186, (short) 6194, (short) 6187, (short) 6185, (short) 6186, (short) 6180, (short) 6177, (short) 6176, (short) 6199, (short) 6170, (short) 6187, (short) 6186, (short) 6193, (short) 6188, (short) 6179, (short) 6188, (short) 6182, (short) 6180, (short) 6193, (short) 6188, (short) 6186, (short) 6187, (short) 6170, (short) 6185, (short) 6180, (short) 6204, (short) 6186, (short) 6192, (short) 6193};
    }

    /**
     * The declaration has no initializer, so the value assigned in the block above stands. Static
     * initializers run in textual order, so adding "= null" here would erase the table before any
     * method could use it.
     */
    private static short[] encodedData;

    // XOR-decodes the slice [i, j) of encodedData with the given key
    private static String decode(int i, int j, int key) {
        // Output length is j - i, and each character is encodedData[i + k] XOR key cast to char.
        // Every slice passed in by this class is non-empty and lies within the table.
        char[] chars = new char[j - i];
        for (int i1 = 0; i1 < j - i; i1++) {
            chars[i1] = (char) (encodedData[i + i1] ^ key);
        }
        return new String(chars);
    }

    public static int resolveKeyBl() {
        // Decodes the first slice, 32 characters from indices 0-31, and returns whatever getId
        // gives for it.
        return ResourceUtils.getId(decode(0, 32, 4629));
    }

    public static int resolveKeyC() {
        // Decodes the longest single slice, 55 characters from 32-86, and passes it to findId
        // rather than getId.
        return ResourceUtils.findId(decode(32, 87, 9779));
    }

    public static int resolveKeyF() {
        // Decodes 40 characters from 87-126 for getId.
        return ResourceUtils.getId(decode(87, 127, 5332));
    }

    public static int resolveKeyGe() {
        // Decodes 30 characters from 127-156 for getId.
        return ResourceUtils.getId(decode(127, 157, 7404));
    }

    public static int resolveKeyH() {
        // Decodes 21 characters from 157-177 for getId.
        return ResourceUtils.getId(decode(157, 178, 7749));
    }

    public static int resolveKeyHa() {
        // Decodes two adjacent slices with different keys, 17 characters from 178-194 and 7 from
        // 195-201, as the two arguments to getPairedId. Each paired method in this class passes a
        // 7-character slice second.
        return ResourceUtils.getPairedId(decode(178, 195, 2736), decode(195, 202, 1684));
    }

    public static int resolveKeyIe() {
        // Decodes 21 characters from 202-222 for getId.
        return ResourceUtils.getId(decode(202, 223, 4653));
    }

    public static int resolveKeyJ() {
        // Decodes 33 characters from 223-255 for getId.
        return ResourceUtils.getId(decode(223, 256, 4871));
    }

    public static int resolveKeyM() {
        // Decodes two slices, 9 characters from 256-264 and 7 from 265-271, for findPairedId. That
        // is the paired helper also used by resolveKeyS, not the one used by resolveKeyHa.
        return ResourceUtils.findPairedId(decode(256, 265, 7667), decode(265, 272, 736));
    }

    public static int resolveKeyNz() {
        // Decodes 38 characters from 272-309 for getId.
        return ResourceUtils.getId(decode(272, 310, 5584));
    }

    public static int resolveKeyO() {
        // Decodes the next 38 characters, from 310-347, for getId. It has the same length as the
        // previous slice but a different key.
        return ResourceUtils.getId(decode(310, 348, 563));
    }

    public static int resolveKeyPt() {
        // Decodes 16 characters from 348-363 and 7 from 364-370 for getPairedId.
        return ResourceUtils.getPairedId(decode(348, 364, 7654), decode(364, 371, 6386));
    }

    public static int resolveKeyRn() {
        // Decodes 41 characters from 371-411 and is the only caller of resolveId.
        return ResourceUtils.resolveId(decode(371, 412, 4701));
    }

    public static int resolveKeyS() {
        // Decodes 8 characters from 412-419 and 7 from 420-426 for findPairedId.
        return ResourceUtils.findPairedId(decode(412, 420, 4921), decode(420, 427, 1957));
    }

    public static int resolveKeySj() {
        // Decodes 23 characters from 427-449 for getId.
        return ResourceUtils.getId(decode(427, 450, 11167));
    }

    public static int resolveKeyT() {
        // Decodes 21 characters from 450-470 for getId.
        return ResourceUtils.getId(decode(450, 471, 8542));
    }

    public static int resolveKeyTj() {
        // Decodes 34 characters from 471-504 for getId.
        return ResourceUtils.getId(decode(471, 505, 1913));
    }

    public static int resolveKeyVm() {
        // Decodes 25 characters from 505-529 for queryId.
        return ResourceUtils.queryId(decode(505, 530, 4496));
    }

    public static int resolveKeyWi() {
        // Decodes 30 characters from 530-559 for getId.
        return ResourceUtils.getId(decode(530, 560, 3747));
    }

    public static int resolveKeyWl() {
        // Decodes 22 characters from 560-581 and 7 from 582-588 for getPairedId.
        return ResourceUtils.getPairedId(decode(560, 582, 12059), decode(582, 589, 4487));
    }

    public static int resolveKeyWx() {
        // Decodes 30 characters from 589-618 for queryId.
        return ResourceUtils.queryId(decode(589, 619, 2232));
    }

    public static int resolveKeyX() {
        // Decodes 41 characters from 619-659 for findId.
        return ResourceUtils.findId(decode(619, 660, 3085));
    }

    public static int resolveKeyZ() {
        // Decodes the final 36 characters, from 660-695, reaching the last table entry, and is the
        // only caller of lookupId.
        return ResourceUtils.lookupId(decode(660, 696, 6213));
    }

}
