/*
 * Declares this component's config entries as static fields, each pairing a key decoded from a
 * shared table with a default value. Integer entries use ConstantLookup, booleans use
 * SessionContext, strings use StringConfigItem and the single float uses FloatConfigItem. Most
 * integer defaults are 0, with 15, 3000 and 1 for three entries; booleans default to false,
 * strings to empty and the float to 0.0. The static initializer builds every entry when the class
 * is first initialized, which the empty init() method triggers.
 */
package com.kwad.components.ad.reward.kwai;

import com.calralin.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.item.ConstantLookup;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.SessionContext;
import com.kwad.sdk.core.config.item.StringConfigItem;

public final class RewardConfigItems {
    /**
     * The field names echo the default passed to each entry in the static block, not its key.
     */
    public static ConstantLookup intConfigZero;
    public static ConstantLookup intConfigFifteen;
    public static ConstantLookup intConfigZeroB;
    public static SessionContext boolConfigFalse;
    public static StringConfigItem stringConfigEmptyA;
    public static StringConfigItem stringConfigEmptyB;
    public static ConstantLookup intConfigG;
    public static ConstantLookup intConfigH;
    public static ConstantLookup intConfigI;
    public static ConstantLookup intConfigThousands;
    public static ConstantLookup intConfigOne;
    public static FloatConfigItem floatConfigZero;
    public static SessionContext boolConfigFalseB;
    public static ConstantLookup intConfigN;
    public static SessionContext boolConfigFalseC;
    public static SessionContext boolConfigFalseD;
    public static ConstantLookup intConfigQ;

    /**
     * Keys for all seventeen entries, stored back to back: each slice starts where the previous
     * one ended, running from 0 up to 395, and each slice has its own XOR key.
     */
    private static short[] encodedChars = {2679, 2656, 2674, 2660, 2679, 2657, 2646, 2670, 2668, 2677, 2641, 2684, 2677, 2656, 5637, 5650, 5632, 5654, 5637, 5651, 5686, 5652, 5635, 5662, 5633, 5650, 5686, 5639, 5639, 5667, 5654, 5636, 5660, 5690, 5662, 5657, 5668, 5650, 5652, 5656, 5657, 5651, 3091, 3076, 3094, 3072, 3091, 3077, 3106, 3086, 3087, 3093, 3076, 3087, 3093, 3109, 3076, 3093, 3072, 3080, 3087, 3125, 3096, 3089, 3076, 1551, 1542, 1563, 1546, 1548, 1582, 1548, 1565, 1576, 1564, 1549, 1536, 1542, 1583, 1542, 1546, 1564, 1562, 11534, 11545, 11531, 11549, 11534, 11544, 11567, 11543, 11541, 11532, 11560, 11541, 11532, 11535, 1731, 1744, 1737, 1737, 1750, 1734, 1751, 1728, 1728, 1739, 1782, 1742, 1740, 1749, 1777, 1740, 1749, 1750, 5219, 5221, 5204, 5219, 5233, 5223, 5236, 5218, 5191, 5218, 5193, 5236, 5218, 5219, 5236, 5205, 5233, 5231, 5234, 5221, 5230, 1810, 1812, 1829, 1810, 1792, 1814, 1797, 1811, 1846, 1811, 1841, 1814, 1817, 1828, 1792, 1822, 1795, 1812, 1823, 11282, 11284, 11301, 11282, 11264, 11286, 11269, 11283, 11318, 11283, 11324, 11264, 11286, 11294, 11268, 11295, 11288, 11271, 11300, 11267, 11278, 11291, 11282, 1204, 1192, 1208, 1167, 1187, 1209, 1212, 1187, 1186, 1183, 1188, 1187, 1211, 1160, 1209, 1214, 1197, 1208, 1189, 1187, 1186, 4980, 4983, 4976, 4976, 4983, 4971, 4957, 4978, 4977, 4973, 4987, 4954, 4983, 4991, 4978, 4977, 4985, 4941, 4970, 4967, 4978, 4987, 4514, 4517, 4543, 4526, 4537, 4522, 4520, 4543, 4514, 4516, 4517, 4511, 4514, 4518, 4526, 4482, 4517, 4505, 4526, 4540, 4522, 4537, 4527, 4526, 4527, 4509, 4514, 4527, 4526, 4516, 5650, 5638, 5639, 5660, 5689, 5638, 5662, 5635, 5690, 5661, 5665, 5654, 5636, 5650, 5633, 5655, 5654, 5655, 5669, 5658, 5655, 5654, 5660, 11444, 11441, 11427, 11444, 11451, 11446, 11440, 11423, 11424, 11448, 11429, 11409, 11452, 11431, 11440, 11446, 11425, 11409, 11440, 11449, 11452, 11427, 11440, 11431, 11436, 11416, 11444, 11437, 11414, 11450, 11424, 11451, 11425, 7467, 7484, 7470, 7480, 7467, 7485, 7435, 7484, 7487, 7477, 7478, 7470, 7433, 7480, 7486, 7484, 7434, 7473, 7478, 7470, 7434, 7470, 7472, 7469, 7482, 7473, 7537, 7540, 7526, 7537, 7550, 7539, 7541, 7514, 7525, 7549, 7520, 7508, 7545, 7522, 7541, 7539, 7524, 7508, 7541, 7548, 7545, 7526, 7541, 7522, 7529, 7491, 7527, 7545, 7524, 7539, 7544, 10394, 10369, 10374, 10395, 10397, 10431, 10368, 10381, 10380, 10374, 10415, 10374, 10373, 10373, 10374, 10398, 10427, 10380, 10398, 10376, 10395, 10381, 10425, 10373, 10376, 10384, 10426, 10397, 10384, 10373, 10380};

    // XOR-decodes the slice [i, i2) of encodedChars with key i3
    private static String decodeString(int i, int i2, int i3) {
        // The result length is i2 - i, so the first key slice (0, 14) yields 14 characters and the
        // longest, (274, 307), yields 33.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    static {
        // Slices are read in order and must stay adjacent; changing one bound shifts that key and
        // its neighbour unless the neighbouring bound changes with it.
        String decodeString = decodeString(0, 14, 2565);
        // One boxed 0 is shared by every integer entry with a zero default below.
        Integer valueOf = 0;
        intConfigZero = new ConstantLookup(decodeString, valueOf);
        String decodeString2 = decodeString(14, 42, 5751);
        // This default of 15 equals the initial rewardDelaySeconds in
        // ApkInfoPresenter.ApkInfoModel.
        Integer valueOf2 = 15;
        intConfigFifteen = new ConstantLookup(decodeString2, valueOf2);
        String decodeString3 = decodeString(42, 65, 3169);
        intConfigZeroB = new ConstantLookup(decodeString3, valueOf);
        String decodeString4 = decodeString(65, 83, 1641);
        // Boolean entries are built as SessionContext with a default of false.
        boolConfigFalse = new SessionContext(decodeString4, false);
        String decodeString5 = decodeString(83, 97, 11644);
        stringConfigEmptyA = new StringConfigItem(decodeString5, "");
        String decodeString6 = decodeString(97, 115, 1701);
        stringConfigEmptyB = new StringConfigItem(decodeString6, "");
        String decodeString7 = decodeString(115, 136, 5126);
        intConfigG = new ConstantLookup(decodeString7, valueOf);
        String decodeString8 = decodeString(136, 155, 1911);
        intConfigH = new ConstantLookup(decodeString8, valueOf);
        String decodeString9 = decodeString(155, 178, 11383);
        intConfigI = new ConstantLookup(decodeString9, valueOf);
        String decodeString10 = decodeString(178, 199, 1228);
        Integer valueOf3 = 3000;
        intConfigThousands = new ConstantLookup(decodeString10, valueOf3);
        String decodeString11 = decodeString(199, 221, 4894);
        Integer valueOf4 = 1;
        intConfigOne = new ConstantLookup(decodeString11, valueOf4);
        String decodeString12 = decodeString(221, 251, 4555);
        // The only float entry, with a default of 0.0.
        floatConfigZero = new FloatConfigItem(decodeString12, 0.0F);
        String decodeString13 = decodeString(251, 274, 5747);
        boolConfigFalseB = new SessionContext(decodeString13, false);
        String decodeString14 = decodeString(274, 307, 11477);
        intConfigN = new ConstantLookup(decodeString14, valueOf);
        String decodeString15 = decodeString(307, 333, 7513);
        boolConfigFalseC = new SessionContext(decodeString15, false);
        String decodeString16 = decodeString(333, 364, 7440);
        boolConfigFalseD = new SessionContext(decodeString16, false);
        String decodeString17 = decodeString(364, 395, 10473);
        intConfigQ = new ConstantLookup(decodeString17, valueOf);
    }

    /**
     * The body is empty: calling it forces class initialization, which runs the static block and
     * creates every entry. The annotation names AdConfig's initConfigList as the caller.
     */
    @InvokeBy(invokerClass = AdConfig.class, methodId = "initConfigList")
    public static void init() {
    }
}
