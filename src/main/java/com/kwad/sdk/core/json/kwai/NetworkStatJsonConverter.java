/*
 * Converts a ReportInfo model to and from a flat JSONObject of long, int and string fields.
 * parseJson and toJson cast the generic model and delegate to fillFromJson and toJson. Those
 * helpers decode each key name from the static table on every call. Reading takes numbers with
 * default zero and strings with default empty. Writing skips zero numbers and empty strings, so a
 * value read from a missing key is never written back out.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class NetworkStatJsonConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * Key names for reading come from entries 0 to 379 and those for writing from 380 to 759. Each
     * call passes its own start, end and XOR key, so reordering entries breaks every later slice
     * on that side.
     */
    private static short[] stringTable = {2309, 2322, 2310, 2306, 2322, 2308, 2307, 2344, 2311, 2309, 2322, 2311, 2326, 2309, 2322, 2344, 2324, 2328, 2308, 2307, 710, 721, 709, 705, 721, 711, 704, 747, 725, 720, 720, 747, 708, 725, 710, 725, 729, 711, 747, 727, 731, 711, 704, 5593, 5582, 5594, 5598, 5582, 5592, 5599, 5620, 5576, 5593, 5582, 5578, 5599, 5582, 5620, 5576, 5572, 5592, 5599, 6842, 6836, 6836, 6817, 6798, 6832, 6845, 6840, 6823, 6836, 9811, 9817, 9796, 9832, 9796, 9795, 9814, 9797, 9795, 4685, 4679, 4698, 4726, 4682, 4678, 4698, 4701, 9528, 9524, 9525, 9525, 9534, 9528, 9519, 9476, 9534, 9512, 9519, 9530, 9529, 9527, 9522, 9512, 9523, 9476, 9512, 9519, 9530, 9513, 9519, 6460, 6448, 6449, 6449, 6458, 6460, 6443, 6400, 6458, 6444, 6443, 6462, 6461, 6451, 6454, 6444, 6455, 6400, 6460, 6448, 6444, 6443, 8662, 8641, 8661, 8657, 8641, 8663, 8656, 8699, 8663, 8656, 8645, 8662, 8656, 8013, 8026, 8014, 8010, 8026, 8012, 8011, 8032, 8028, 8016, 8012, 8011, 1194, 1213, 1193, 1197, 1213, 1195, 1196, 1159, 1195, 1201, 1186, 1213, 3559, 3568, 3558, 3557, 3578, 3579, 3558, 3568, 3530, 3558, 3553, 3572, 3559, 3553, 7393, 7414, 7392, 7395, 7420, 7421, 7392, 7414, 7372, 7408, 7420, 7392, 7399, 6901, 6882, 6900, 6903, 6888, 6889, 6900, 6882, 6872, 6903, 6886, 6901, 6900, 6882, 6872, 6884, 6888, 6900, 6899, 292, 307, 293, 294, 313, 312, 293, 307, 265, 293, 319, 300, 307, 7649, 7671, 7679, 7650, 7679, 7672, 7665, 7625, 7652, 7667, 7653, 7654, 7673, 7672, 7653, 7667, 7625, 7669, 7673, 7653, 7650, 9939, 9928, 9939, 9926, 9931, 9976, 9924, 9928, 9940, 9939, 9538, 9536, 9565, 9546, 9547, 9581, 9543, 9537, 9559, 9558, 2094, 2105, 2093, 2089, 2105, 2095, 2088, 2051, 2101, 2104, 3886, 3879, 3893, 3865, 3874, 3879, 3890, 3879, 3865, 3888, 3956, 9913, 9902, 9912, 9918, 9895, 9919, 7151, 7160, 7150, 7149, 7154, 7155, 7150, 7160, 7106, 7161, 7154, 7155, 7160, 7106, 7166, 7154, 7150, 7145, 6890, 6893, 6897, 6902, 6877, 6891, 6898, 4030, 4007, 3976, 4003, 4014, 4007, 4018, 5434, 5421, 5419, 5415, 5413, 5413, 5421, 5414, 5420, 5399, 5432, 5409, 5414, 5423, 5399, 5436, 5409, 5413, 5421, 940, 943, 941, 933, 955, 958, 913, 958, 935, 928, 937, 913, 954, 935, 931, 939, 5465, 5442, 5470, 5459, 5444, 5481, 5446, 5471, 5464, 5457, 5481, 5442, 5471, 5467, 5459, 6961, 6950, 6962, 6966, 6950, 6960, 6967, 6940, 6963, 6961, 6950, 6963, 6946, 6961, 6950, 6940, 6944, 6956, 6960, 6967, 5259, 5276, 5256, 5260, 5276, 5258, 5261, 5286, 5272, 5277, 5277, 5286, 5257, 5272, 5259, 5272, 5268, 5258, 5286, 5274, 5270, 5258, 5261, 2940, 2923, 2943, 2939, 2923, 2941, 2938, 2897, 2925, 2940, 2923, 2927, 2938, 2923, 2897, 2925, 2913, 2941, 2938, 3330, 3340, 3340, 3353, 3382, 3336, 3333, 3328, 3359, 3340, 4165, 4175, 4178, 4222, 4178, 4181, 4160, 4179, 4181, 6485, 6495, 6466, 6510, 6482, 6494, 6466, 6469, 7690, 7686, 7687, 7687, 7692, 7690, 7709, 7734, 7692, 7706, 7709, 7688, 7691, 7685, 7680, 7706, 7681, 7734, 7706, 7709, 7688, 7707, 7709, 3455, 3443, 3442, 3442, 3449, 3455, 3432, 3395, 3449, 3439, 3432, 3453, 3454, 3440, 3445, 3439, 3444, 3395, 3455, 3443, 3439, 3432, 6187, 6204, 6184, 6188, 6204, 6186, 6189, 6150, 6186, 6189, 6200, 6187, 6189, 3937, 3958, 3938, 3942, 3958, 3936, 3943, 3916, 3952, 3964, 3936, 3943, 9792, 9815, 9795, 9799, 9815, 9793, 9798, 9837, 9793, 9819, 9800, 9815, 7721, 7742, 7720, 7723, 7732, 7733, 7720, 7742, 7684, 7720, 7727, 7738, 7721, 7727, 1120, 1143, 1121, 1122, 1149, 1148, 1121, 1143, 1101, 1137, 1149, 1121, 1126, 3359, 3336, 3358, 3357, 3330, 3331, 3358, 3336, 3378, 3357, 3340, 3359, 3358, 3336, 3378, 3342, 3330, 3358, 3353, 539, 524, 538, 537, 518, 519, 538, 524, 566, 538, 512, 531, 524, 664, 654, 646, 667, 646, 641, 648, 688, 669, 650, 668, 671, 640, 641, 668, 650, 688, 652, 640, 668, 667, 5517, 5526, 5517, 5528, 5525, 5542, 5530, 5526, 5514, 5517, 5509, 5511, 5530, 5517, 5516, 5546, 5504, 5510, 5520, 5521, 3080, 3103, 3083, 3087, 3103, 3081, 3086, 3109, 3091, 3102, 2475, 2466, 2480, 2460, 2471, 2466, 2487, 2466, 2460, 2485, 2545, 7001, 6990, 7000, 7006, 6983, 7007, 6247, 6256, 6246, 6245, 6266, 6267, 6246, 6256, 6218, 6257, 6266, 6267, 6256, 6218, 6262, 6266, 6246, 6241, 8559, 8552, 8564, 8563, 8536, 8558, 8567, 5461, 5452, 5475, 5448, 5445, 5452, 5465, 1240, 1231, 1225, 1221, 1223, 1223, 1231, 1220, 1230, 1269, 1242, 1219, 1220, 1229, 1269, 1246, 1219, 1223, 1231, 4678, 4677, 4679, 4687, 4689, 4692, 4731, 4692, 4685, 4682, 4675, 4731, 4688, 4685, 4681, 4673, 8083, 8072, 8084, 8089, 8078, 8099, 8076, 8085, 8082, 8091, 8099, 8072, 8085, 8081, 8089};

    // Decodes stringTable[i, i2) by XOR-ing each entry with the key i3.
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * A null object leaves the model untouched. Otherwise every field is assigned, and a key that
     * is absent resets its field to 0 or "", overwriting any earlier value.
     */
    private static void fillFromJson(com.kwad.sdk.core.network.ReportInfo reportInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // decodeString(0, 20, 2423) builds a 20-character name from entries 0 to 19, each
            // XOR-ed with 2423. The next call starts at 20, where this one ended.
            reportInfo.time1 = jSONObject.optLong(decodeString(0, 20, 2423));
            reportInfo.time2 = jSONObject.optLong(decodeString(20, 43, 692));
            reportInfo.time3 = jSONObject.optLong(decodeString(43, 62, 5547));
            // optInt returns 0 when the key is missing or its value cannot be read as a number.
            // optLong behaves the same way for the long fields.
            reportInfo.count1 = jSONObject.optInt(decodeString(62, 72, 6865));
            reportInfo.time4 = jSONObject.optLong(decodeString(72, 81, 9783));
            reportInfo.time5 = jSONObject.optLong(decodeString(81, 89, 4649));
            reportInfo.time6 = jSONObject.optLong(decodeString(89, 112, 9563));
            reportInfo.time7 = jSONObject.optLong(decodeString(112, 134, 6495));
            reportInfo.time8 = jSONObject.optLong(decodeString(134, 147, 8612));
            reportInfo.time9 = jSONObject.optLong(decodeString(147, 159, 7999));
            reportInfo.time10 = jSONObject.optLong(decodeString(159, 171, 1240));
            reportInfo.time11 = jSONObject.optLong(decodeString(171, 185, 3477));
            reportInfo.time12 = jSONObject.optLong(decodeString(185, 198, 7315));
            reportInfo.time13 = jSONObject.optLong(decodeString(198, 217, 6791));
            reportInfo.time14 = jSONObject.optLong(decodeString(217, 230, 342));
            reportInfo.time15 = jSONObject.optLong(decodeString(230, 251, 7574));
            reportInfo.time16 = jSONObject.optLong(decodeString(251, 261, 9895));
            // count2's slice ends at 271, the entry where text1's slice begins, so the slices tile
            // the reading half with no gaps.
            reportInfo.count2 = jSONObject.optInt(decodeString(261, 271, 9522));
            // optString returns "" for a missing key, so text1 is never left null after a non-null
            // object is parsed.
            reportInfo.text1 = jSONObject.optString(decodeString(271, 281, 2140));
            if (reportInfo.text1 == JSONObject.NULL) {
                reportInfo.text1 = "";
            }
            reportInfo.count3 = jSONObject.optInt(decodeString(281, 292, 3910));
            // result is read as an int like the counters. Its zero default means a missing key and
            // a stored 0 cannot be told apart.
            reportInfo.result = jSONObject.optInt(decodeString(292, 298, 9931));
            // Each assignment reads its own key, so the order of these lines does not change the
            // outcome.
            reportInfo.time17 = jSONObject.optLong(decodeString(298, 316, 7069));
            // text2 is handled like text1: a missing key yields "".
            reportInfo.text2 = jSONObject.optString(decodeString(316, 323, 6786));
            if (reportInfo.text2 == JSONObject.NULL) {
                reportInfo.text2 = "";
            }
            reportInfo.count4 = jSONObject.optInt(decodeString(323, 330, 4055));
            // The last three counters use slices 330–349, 349–365 and 365–380, ending exactly
            // where the writing half of the table starts.
            reportInfo.count5 = jSONObject.optInt(decodeString(330, 349, 5448));
            reportInfo.count6 = jSONObject.optInt(decodeString(349, 365, 974));
            reportInfo.count7 = jSONObject.optInt(decodeString(365, 380, 5430));
        }
    }

    /**
     * Adds keys to the caller's object, or to a new one when null is passed, and returns it. Keys
     * already present are never removed, even when the matching field is zero.
     */
    private static JSONObject toJson(com.kwad.sdk.core.network.ReportInfo reportInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero time1 writes no key; parsing that output reads 0 back from the missing key, so
        // zero round-trips unchanged. A negative value is still written, because only zero is
        // tested.
        if (reportInfo.time1 != 0) {
            // decodeString(380, 400, 6979) reads entries 380 to 399, the same 20-character length
            // as the reading slice for time1.
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(380, 400, 6979), reportInfo.time1);
        }
        if (reportInfo.time2 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(400, 423, 5369), reportInfo.time2);
        }
        if (reportInfo.time3 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(423, 442, 2830), reportInfo.time3);
        }
        if (reportInfo.count1 != 0) {
            // Counters follow the same rule as the times: zero is left out, and any other int,
            // including a negative one, is written.
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(442, 452, 3433), reportInfo.count1);
        }
        if (reportInfo.time4 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(452, 461, 4129), reportInfo.time4);
        }
        if (reportInfo.time5 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(461, 469, 6449), reportInfo.time5);
        }
        // Every numeric field from here on repeats the pattern of one test against zero and one
        // putValue call with its own slice.
        if (reportInfo.time6 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(469, 492, 7785), reportInfo.time6);
        }
        if (reportInfo.time7 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(492, 514, 3356), reportInfo.time7);
        }
        if (reportInfo.time8 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(514, 527, 6233), reportInfo.time8);
        }
        if (reportInfo.time9 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(527, 539, 3859), reportInfo.time9);
        }
        // time10 uses entries 539 to 550; the key for each call starts where the previous call's
        // slice ended.
        if (reportInfo.time10 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(539, 551, 9778), reportInfo.time10);
        }
        if (reportInfo.time11 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(551, 565, 7771), reportInfo.time11);
        }
        if (reportInfo.time12 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(565, 578, 1042), reportInfo.time12);
        }
        if (reportInfo.time13 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(578, 597, 3437), reportInfo.time13);
        }
        if (reportInfo.time14 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(597, 610, 617), reportInfo.time14);
        }
        if (reportInfo.time15 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(610, 631, 751), reportInfo.time15);
        }
        // time16 is the last time field before the counter and string fields that sit between it
        // and time17.
        if (reportInfo.time16 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(631, 641, 5625), reportInfo.time16);
        }
        if (reportInfo.count2 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(641, 651, 5621), reportInfo.count2);
        }
        // Both null and "" mean that text1 writes no key, and parsing the output then gives "" for
        // both.
        if (!(reportInfo.text1 == null || reportInfo.text1.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(651, 661, 3194), reportInfo.text1);
        }
        if (reportInfo.count3 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(661, 672, 2499), reportInfo.count3);
        }
        // Because a zero result is omitted, a reader of this JSON sees no result key at all for
        // that case.
        if (reportInfo.result != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(672, 678, 6955), reportInfo.result);
        }
        if (reportInfo.time17 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(678, 696, 6165), reportInfo.time17);
        }
        // text2 is skipped for null or empty text, just as text1 is.
        if (!(reportInfo.text2 == null || reportInfo.text2.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(696, 703, 8455), reportInfo.text2);
        }
        if (reportInfo.count4 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(703, 710, 5436), reportInfo.count4);
        }
        if (reportInfo.count5 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(710, 729, 1194), reportInfo.count5);
        }
        if (reportInfo.count6 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(729, 745, 4644), reportInfo.count6);
        }
        // count7's slice 745 to 760 ends at the last table entry; extending the table needs new
        // offsets after 760.
        if (reportInfo.count7 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(745, 760, 8188), reportInfo.count7);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // Any model that is not a ReportInfo makes the cast throw ClassCastException.
        fillFromJson((com.kwad.sdk.core.network.ReportInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // Returns the object built by the typed helper, which is the caller's object when one was
        // passed.
        return toJson((com.kwad.sdk.core.network.ReportInfo) jsonModel, jSONObject);
    }
}
