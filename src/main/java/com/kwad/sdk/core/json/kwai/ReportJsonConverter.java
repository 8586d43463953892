/*
 * Converts a ReportDuration.ReportInfo report record to and from an org.json JSONObject under the
 * JsonConverter contract. The two public entry points cast the generic JsonModel and delegate:
 * toJson goes to buildReportJson, which writes only fields that differ from their defaults, and
 * parseJson goes to parseJson4, which reads every field back through the opt getters and their
 * defaults. Every JSON key is built at call time by decodeString from a slice of the shared
 * encodedStrings table. Positions 0 to 760 serve reading and 760 to 1520 serve writing. The nested
 * ReportExtra object is passed to its own parseJson and to JsonUtils.putJsonModel instead of being
 * handled field by field.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.ReportDuration;
import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

/**
 * Holds no per-instance state; the only field is the static key table, which no shown code
 * changes, so one instance can serve many records. Each method either fills the record it is given
 * or builds JSON from it.
 */
public final class ReportJsonConverter implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast means a JsonModel of any other class fails with ClassCastException before any
        // field is read. The record is filled in place and nothing is returned.
        parseJson4((ReportDuration.ReportInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Returns the object produced by buildReportJson. When the caller passes a non-null
        // JSONObject, that same object is returned, so report fields can be added to an existing
        // object.
        return buildReportJson((ReportDuration.ReportInfo) jsonModel, jSONObject);
    }

    /**
     * Copies each ReportInfo field into the JSON only when it differs from its default: numbers
     * must be non-zero, and strings must be non-null and non-empty. A record with every field at
     * its default adds at most the ReportExtra entry. A reader using optInt, optLong or optString,
     * as parseJson4 does, sees an absent key as 0 or the empty string, so an omitted field reads
     * back as the value it already had.
     */
    private static JSONObject buildReportJson(ReportDuration.ReportInfo reportInfo, JSONObject jSONObject) {
        // A null target is replaced by a fresh object. Otherwise fields are added to the caller's
        // own object, which is also the one returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each block copies the field into a local and then tests it. For example, ahw = 0 writes
        // nothing, while ahw = 3 writes the key from slice 760..775 (15 characters) with the value
        // 3.
        int ahw = reportInfo.ahw;
        if (ahw != 0) {
            JsonUtils.putValue(jSONObject, decodeString(760, 775, 1162), ahw);
        }
        int ahx = reportInfo.ahx;
        if (ahx != 0) {
            JsonUtils.putValue(jSONObject, decodeString(775, 792, 8063), ahx);
        }
        int jj = reportInfo.jj;
        if (jj != 0) {
            JsonUtils.putValue(jSONObject, decodeString(792, 805, 1836), jj);
        }
        int ahy = reportInfo.ahy;
        if (ahy != 0) {
            JsonUtils.putValue(jSONObject, decodeString(805, 818, 2352), ahy);
        }
        int ahz = reportInfo.ahz;
        if (ahz != 0) {
            JsonUtils.putValue(jSONObject, decodeString(818, 829, 5876), ahz);
        }
        // Long fields use the same zero test, so 0L is dropped and any non-zero value is written,
        // negative ones included.
        long ahA = reportInfo.ahA;
        if (ahA != 0) {
            JsonUtils.putValue(jSONObject, decodeString(829, 845, 9205), ahA);
        }
        int ahB = reportInfo.ahB;
        if (ahB != 0) {
            JsonUtils.putValue(jSONObject, decodeString(845, 858, 1417), ahB);
        }
        long ahC = reportInfo.ahC;
        if (ahC != 0) {
            JsonUtils.putValue(jSONObject, decodeString(858, 865, 5733), ahC);
        }
        int adnType = reportInfo.adnType;
        if (adnType != 0) {
            JsonUtils.putValue(jSONObject, decodeString(865, 872, 1654), adnType);
        }
        // String fields are skipped when null or equal to the empty string. The test uses the
        // local, but the value written is read again from the record; nothing changes the field in
        // between, so both refer to the same string.
        String adnName = reportInfo.adnName;
        if (adnName != null && !adnName.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(872, 879, 6620), reportInfo.adnName);
        }
        int ahD = reportInfo.ahD;
        if (ahD != 0) {
            JsonUtils.putValue(jSONObject, decodeString(879, 893, 4447), ahD);
        }
        int ahE = reportInfo.ahE;
        if (ahE != 0) {
            JsonUtils.putValue(jSONObject, decodeString(893, 907, 3057), ahE);
        }
        String s = reportInfo.Rd;
        if (s != null && !s.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(907, 914, 6159), reportInfo.Rd);
        }
        int ahF = reportInfo.ahF;
        if (ahF != 0) {
            JsonUtils.putValue(jSONObject, decodeString(914, 926, 4430), ahF);
        }
        String ahG = reportInfo.ahG;
        if (ahG != null && !ahG.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(926, 941, 1943), reportInfo.ahG);
        }
        int ahH = reportInfo.ahH;
        if (ahH != 0) {
            JsonUtils.putValue(jSONObject, decodeString(941, 961, 822), ahH);
        }
        int downloadSource = reportInfo.downloadSource;
        if (downloadSource != 0) {
            JsonUtils.putValue(jSONObject, decodeString(961, 975, 8366), downloadSource);
        }
        int ahI = reportInfo.ahI;
        if (ahI != 0) {
            JsonUtils.putValue(jSONObject, decodeString(975, 991, 3301), ahI);
        }
        String ahJ = reportInfo.ahJ;
        if (ahJ != null && !ahJ.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(991, 1004, 3207), reportInfo.ahJ);
        }
        String ahK = reportInfo.ahK;
        if (ahK != null && !ahK.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(1004, 1024, 2927), reportInfo.ahK);
        }
        int ahL = reportInfo.ahL;
        if (ahL != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1024, 1040, 1998), ahL);
        }
        int agm = reportInfo.agm;
        if (agm != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1040, 1055, 5753), agm);
        }
        String ahM = reportInfo.ahM;
        if (ahM != null && !ahM.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(1055, 1072, 49), reportInfo.ahM);
        }
        String ahN = reportInfo.ahN;
        if (ahN != null && !ahN.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(1072, 1092, 9539), reportInfo.ahN);
        }
        int ahO = reportInfo.ahO;
        if (ahO != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1092, 1117, 3136), ahO);
        }
        int ahP = reportInfo.ahP;
        if (ahP != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1117, 1137, 4172), ahP);
        }
        long ahQ = reportInfo.ahQ;
        if (ahQ != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1137, 1162, 4499), ahQ);
        }
        long l = reportInfo.Il;
        if (l != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1162, 1171, 6347), l);
        }
        long ahR = reportInfo.ahR;
        if (ahR != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1171, 1194, 8134), ahR);
        }
        int ahS = reportInfo.ahS;
        if (ahS != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1194, 1210, 8253), ahS);
        }
        int ahT = reportInfo.ahT;
        if (ahT != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1210, 1223, 6712), ahT);
        }
        int mW = reportInfo.mW;
        if (mW != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1223, 1237, 9150), mW);
        }
        int ahU = reportInfo.ahU;
        if (ahU != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1237, 1253, 3691), ahU);
        }
        // ahV is the only field written without a default test: putJsonModel is called even when
        // the extra object is absent, so JsonUtils decides how a null ReportExtra is handled.
        ReportDuration.ReportExtra reportExtra = reportInfo.ahV;
        JsonUtils.putJsonModel(jSONObject, decodeString(1253, 1266, 3875), reportExtra);
        int i = reportInfo.JJ;
        if (i != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1266, 1281, 772), i);
        }
        long ug = reportInfo.ug;
        if (ug != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1281, 1295, 5333), ug);
        }
        int ahW = reportInfo.ahW;
        if (ahW != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1295, 1305, 9898), ahW);
        }
        int ahX = reportInfo.ahX;
        if (ahX != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1305, 1312, 9353), ahX);
        }
        int ahY = reportInfo.ahY;
        if (ahY != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1312, 1332, 730), ahY);
        }
        // The double is compared with 0.0d. Because -0.0 == 0.0 in Java, negative zero is omitted
        // as well.
        double jm = reportInfo.jm;
        if (jm != 0.0d) {
            JsonUtils.putValue(jSONObject, decodeString(1332, 1355, 6398), jm);
        }
        int ahZ = reportInfo.ahZ;
        if (ahZ != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1355, 1371, 9378), ahZ);
        }
        String aia = reportInfo.aia;
        if (aia != null && !aia.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(1371, 1399, 2758), reportInfo.aia);
        }
        int aib = reportInfo.aib;
        if (aib != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1399, 1418, 247), aib);
        }
        int aic = reportInfo.aic;
        if (aic != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1418, 1435, 542), aic);
        }
        int adxResult = reportInfo.adxResult;
        if (adxResult != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1435, 1444, 1478), adxResult);
        }
        int aid = reportInfo.aid;
        if (aid != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1444, 1459, 11), aid);
        }
        int aie = reportInfo.aie;
        if (aie != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1459, 1478, 6459), aie);
        }
        int aif = reportInfo.aif;
        if (aif != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1478, 1489, 255), aif);
        }
        int aig = reportInfo.aig;
        if (aig != 0) {
            JsonUtils.putValue(jSONObject, decodeString(1489, 1502, 8855), aig);
        }
        String aih = reportInfo.aih;
        if (aih != null && !aih.equals("")) {
            JsonUtils.putValue(jSONObject, decodeString(1502, 1520, 8954), reportInfo.aih);
        }
        // The returned object is the one passed in, or the one created above, now holding every
        // non-default field.
        return jSONObject;
    }

    /**
     * Fills the record from JSON one field at a time and overwrites every listed field whether or
     * not its key is present. A missing int or long key sets the field to 0, and a missing string
     * key sets it to the empty string, so parsing into a reused record resets fields that the JSON
     * lacks.
     */
    private static void parseJson4(ReportDuration.ReportInfo reportInfo, JSONObject jSONObject) {
        // A null source returns at once and leaves the record untouched. An empty object instead
        // resets every field as described above.
        if (jSONObject == null) {
            return;
        }
        // Keys here come from positions 0 to 760 of the table. Each write slice in buildReportJson
        // is the matching read slice shifted by 760 and has the same length, though each side uses
        // its own XOR value. For example, ahw reads slice 0..15 here and writes slice 760..775,
        // both 15 characters.
        reportInfo.ahw = jSONObject.optInt(decodeString(0, 15, 1813));
        reportInfo.ahx = jSONObject.optInt(decodeString(15, 32, 6604));
        reportInfo.jj = jSONObject.optInt(decodeString(32, 45, 2387));
        reportInfo.ahy = jSONObject.optInt(decodeString(45, 58, 4647));
        reportInfo.ahz = jSONObject.optInt(decodeString(58, 69, 4443));
        // optLong is used for the long fields, so values beyond the int range are read without
        // narrowing.
        reportInfo.ahA = jSONObject.optLong(decodeString(69, 85, 9700));
        reportInfo.ahB = jSONObject.optInt(decodeString(85, 98, 3886));
        reportInfo.ahC = jSONObject.optLong(decodeString(98, 105, 393));
        reportInfo.adnType = jSONObject.optInt(decodeString(105, 112, 8862));
        // optString returns the empty string for a missing key; buildReportJson never writes an
        // empty string, so both sides agree on that default.
        reportInfo.adnName = jSONObject.optString(decodeString(112, 119, 684));
        if (reportInfo.adnName == JSONObject.NULL) {
            reportInfo.adnName = "";
        }
        // The int and long getters also accept numeric strings, so a key holding the text of a
        // number still fills the field.
        reportInfo.ahD = jSONObject.optInt(decodeString(119, 133, 3286));
        reportInfo.ahE = jSONObject.optInt(decodeString(133, 147, 9650));
        reportInfo.Rd = jSONObject.optString(decodeString(147, 154, 2068));
        if (reportInfo.Rd == JSONObject.NULL) {
            reportInfo.Rd = "";
        }
        reportInfo.ahF = jSONObject.optInt(decodeString(154, 166, 557));
        reportInfo.ahG = jSONObject.optString(decodeString(166, 181, 3388));
        if (reportInfo.ahG == JSONObject.NULL) {
            reportInfo.ahG = "";
        }
        reportInfo.ahH = jSONObject.optInt(decodeString(181, 201, 2092));
        reportInfo.downloadSource = jSONObject.optInt(decodeString(201, 215, 2));
        reportInfo.ahI = jSONObject.optInt(decodeString(215, 231, 5096));
        reportInfo.ahJ = jSONObject.optString(decodeString(231, 244, 4770));
        if (reportInfo.ahJ == JSONObject.NULL) {
            reportInfo.ahJ = "";
        }
        reportInfo.ahK = jSONObject.optString(decodeString(244, 264, 8302));
        if (reportInfo.ahK == JSONObject.NULL) {
            reportInfo.ahK = "";
        }
        reportInfo.ahL = jSONObject.optInt(decodeString(264, 280, 7335));
        reportInfo.agm = jSONObject.optInt(decodeString(280, 295, 8997));
        reportInfo.ahM = jSONObject.optString(decodeString(295, 312, 10090));
        if (reportInfo.ahM == JSONObject.NULL) {
            reportInfo.ahM = "";
        }
        reportInfo.ahN = jSONObject.optString(decodeString(312, 332, 5290));
        if (reportInfo.ahN == JSONObject.NULL) {
            reportInfo.ahN = "";
        }
        reportInfo.ahO = jSONObject.optInt(decodeString(332, 357, 774));
        reportInfo.ahP = jSONObject.optInt(decodeString(357, 377, 3644));
        reportInfo.ahQ = jSONObject.optLong(decodeString(377, 402, 7797));
        reportInfo.Il = jSONObject.optLong(decodeString(402, 411, 3101));
        reportInfo.ahR = jSONObject.optLong(decodeString(411, 434, 4982));
        reportInfo.ahS = jSONObject.optInt(decodeString(434, 450, 1601));
        reportInfo.ahT = jSONObject.optInt(decodeString(450, 463, 6936));
        reportInfo.mW = jSONObject.optInt(decodeString(463, 477, 4882));
        reportInfo.ahU = jSONObject.optInt(decodeString(477, 493, 271));
        // A new ReportExtra replaces any earlier one on every parse, even when its key is absent.
        // optJSONObject yields null for a missing or non-object value, and that null is passed on
        // to ReportExtra.parseJson.
        reportInfo.ahV = new ReportDuration.ReportExtra();
        reportInfo.ahV.parseJson(jSONObject.optJSONObject(decodeString(493, 506, 41)));
        reportInfo.JJ = jSONObject.optInt(decodeString(506, 521, 4362));
        reportInfo.ug = jSONObject.optLong(decodeString(521, 535, 4698));
        reportInfo.ahW = jSONObject.optInt(decodeString(535, 545, 3908));
        reportInfo.ahX = jSONObject.optInt(decodeString(545, 552, 9087));
        reportInfo.ahY = jSONObject.optInt(decodeString(552, 572, 6496));
        // optDouble behaves unlike the other getters: a missing or non-numeric key gives NaN
        // rather than 0, so jm is not reset to zero here.
        reportInfo.jm = jSONObject.optDouble(decodeString(572, 595, 2041));
        reportInfo.ahZ = jSONObject.optInt(decodeString(595, 611, 2280));
        reportInfo.aia = jSONObject.optString(decodeString(611, 639, 2047));
        if (reportInfo.aia == JSONObject.NULL) {
            reportInfo.aia = "";
        }
        reportInfo.aib = jSONObject.optInt(decodeString(639, 658, 2843));
        reportInfo.aic = jSONObject.optInt(decodeString(658, 675, 9855));
        reportInfo.adxResult = jSONObject.optInt(decodeString(675, 684, 5541));
        reportInfo.aid = jSONObject.optInt(decodeString(684, 699, 2275));
        reportInfo.aie = jSONObject.optInt(decodeString(699, 718, 8576));
        reportInfo.aif = jSONObject.optInt(decodeString(718, 729, 8517));
        reportInfo.aig = jSONObject.optInt(decodeString(729, 742, 6843));
        reportInfo.aih = jSONObject.optString(decodeString(742, 760, 7466));
        if (reportInfo.aih == JSONObject.NULL) {
            reportInfo.aih = "";
        }
    }

    // XORs the slice [index, end) of encodedStrings with key
    private static String decodeString(int index, int end, int key) {
        // The result length is end - index, for example 775 - 760 = 15 characters. end must not be
        // below index, which would give a negative array size, and must not exceed the table
        // length, which would go out of bounds.
        char[] s = new char[end - index];
        for (int i = 0; i < end - index; i++) {
            // The short is widened to int, XORed with the key, and then narrowed to char, so only
            // the low 16 bits of the result become the character.
            s[i] = (char) (encodedStrings[index + i] ^ key);
        }
        // A new String is built on every call and nothing is cached, so each put or opt call above
        // decodes its key again.
        return new String(s);
    }

    /**
     * Holds the key text for both directions in one flat array: slices 0 to 760 serve parseJson4
     * and slices 760 to 1520 serve buildReportJson, with each slice read using the XOR value given
     * at its call site. The static initializer runs when the class is first used, before any
     * converter method reads the array.
     */
    private static short[] encodedStrings = {1893, 1917, 1914, 1889, 1914, 1861, 1913, 1908, 1900, 1862, 1904, 1910, 1914, 1915, 1905, 6573, 6587, 6573, 6590, 6568, 6558, 6569, 6575, 6569, 6565, 6586, 6569, 6559, 6584, 6573, 6571, 6569, 2362, 2343, 2358, 2366, 2320, 2367, 2362, 2352, 2360, 2311, 2346, 2339, 2358, 4686, 4691, 4674, 4682, 4708, 4683, 4680, 4692, 4674, 4723, 4702, 4695, 4674, 4414, 4407, 4414, 4406, 4414, 4405, 4399, 4367, 4386, 4395, 4414, 9612, 9613, 9603, 9612, 9601, 9623, 9616, 9640, 9611, 9623, 9623, 9652, 9622, 9613, 9607, 9601, 3911, 3907, 3934, 3944, 3919, 3911, 3906, 3964, 3915, 3919, 3933, 3905, 3904, 510, 480, 487, 460, 490, 505, 484, 8959, 8954, 8944, 8906, 8935, 8942, 8955, 717, 712, 706, 738, 717, 705, 713, 3236, 3251, 3234, 3255, 3263, 3256, 3221, 3257, 3250, 3251, 3202, 3247, 3238, 3251, 9666, 9690, 9693, 9670, 9693, 9697, 9691, 9672, 9687, 9697, 9670, 9675, 9694, 9687, 2148, 2165, 2157, 2168, 2171, 2165, 2160, 585, 584, 584, 605, 577, 580, 579, 582, 633, 596, 605, 584, 3416, 3417, 3417, 3404, 3408, 3413, 3410, 3415, 3453, 3404, 3404, 3442, 3421, 3409, 3417, 2120, 2121, 2121, 2140, 2112, 2117, 2114, 2119, 2154, 2125, 2117, 2112, 2121, 2120, 2174, 2121, 2125, 2143, 2115, 2114, 102, 109, 117, 108, 110, 109, 99, 102, 81, 109, 119, 112, 97, 103, 4993, 5019, 5048, 5001, 5003, 4995, 5001, 5007, 5005, 5035, 4992, 5001, 4998, 5007, 5005, 5004, 4811, 4812, 4817, 4822, 4803, 4814, 4814, 4807, 4806, 4836, 4816, 4813, 4815, 8202, 8193, 8217, 8192, 8194, 8193, 8207, 8202, 8232, 8207, 8199, 8194, 8203, 8202, 8252, 8203, 8207, 8221, 8193, 8192, 7374, 7380, 7396, 7375, 7366, 7369, 7360, 7362, 7363, 7394, 7369, 7363, 7364, 7366, 7381, 7363, 9028, 9025, 9060, 9026, 9026, 9077, 9028, 9026, 9024, 9078, 9034, 9040, 9047, 9030, 9024, 10009, 9999, 10008, 10012, 9999, 10008, 10042, 9995, 9993, 9985, 9995, 9997, 9999, 10020, 9995, 9991, 9999, 5315, 5316, 5337, 5342, 5323, 5318, 5318, 5327, 5326, 5370, 5323, 5321, 5313, 5323, 5325, 5327, 5348, 5323, 5319, 5327, 869, 874, 873, 885, 867, 836, 883, 882, 882, 873, 872, 847, 875, 886, 884, 867, 885, 885, 879, 873, 872, 850, 879, 875, 867, 3679, 3664, 3667, 3663, 3673, 3710, 3657, 3656, 3656, 3667, 3666, 3711, 3664, 3669, 3679, 3671, 3688, 3669, 3665, 3673, 7705, 7700, 7707, 7697, 7708, 7707, 7698, 7717, 7700, 7698, 7696, 7737, 7706, 7700, 7697, 7696, 7697, 7729, 7680, 7687, 7700, 7681, 7708, 7706, 7707, 3185, 3192, 3196, 3179, 3192, 3145, 3188, 3184, 3192, 4887, 4882, 4927, 4866, 4883, 4891, 4917, 4890, 4895, 4885, 4893, 4916, 4887, 4885, 4893, 4914, 4867, 4868, 4887, 4866, 4895, 4889, 4888, 1568, 1585, 1585, 1554, 1589, 1582, 1587, 1572, 1553, 1568, 1574, 1572, 1557, 1592, 1585, 1572, 7025, 7030, 7019, 7020, 7033, 7028, 7028, 6987, 7020, 7033, 7020, 7021, 7019, 4982, 4989, 4965, 4988, 4990, 4989, 4979, 4982, 4929, 4966, 4979, 4966, 4967, 4961, 363, 352, 376, 353, 355, 352, 366, 363, 332, 366, 381, 363, 347, 374, 383, 362, 74, 69, 64, 76, 71, 93, 108, 81, 93, 109, 72, 93, 72, 4454, 4459, 4452, 4462, 4451, 4452, 4461, 4442, 4459, 4461, 4463, 4446, 4467, 4474, 4463, 4650, 4662, 4667, 4643, 4671, 4670, 4638, 4655, 4648, 4667, 4654, 4659, 4661, 4660, 3892, 3880, 3877, 3901, 3873, 3872, 3862, 3877, 3888, 3873, 8990, 8987, 9008, 8973, 8987, 8986, 8973, 6401, 6404, 6441, 6414, 6420, 6405, 6418, 6419, 6420, 6409, 6420, 6409, 6401, 6412, 6451, 6415, 6421, 6418, 6403, 6405, 1930, 1929, 1941, 1944, 1930, 1937, 1962, 1937, 1944, 1938, 1948, 1976, 1946, 1946, 1948, 1941, 1948, 1931, 1944, 1933, 1936, 1942, 1943, 2205, 2182, 2177, 2206, 2189, 2202, 2203, 2189, 2235, 2189, 2187, 2183, 2182, 2188, 2217, 2188, 1932, 1935, 1939, 1950, 1932, 1943, 1974, 1937, 1931, 1946, 1933, 1950, 1948, 1931, 1942, 1936, 1937, 1965, 1936, 1931, 1950, 1931, 1946, 1982, 1937, 1944, 1939, 1946, 2943, 2932, 2924, 2933, 2935, 2932, 2938, 2943, 2898, 2933, 2920, 2927, 2938, 2935, 2935, 2895, 2914, 2923, 2942, 9757, 9738, 9740, 9750, 9745, 9754, 9740, 9740, 9772, 9756, 9754, 9745, 9754, 9771, 9734, 9743, 9754, 5572, 5569, 5597, 5623, 5568, 5590, 5584, 5577, 5585, 2181, 2186, 2189, 2180, 2182, 2193, 2224, 2196, 2186, 2195, 2182, 2231, 2202, 2195, 2182, 8678, 8681, 8686, 8679, 8677, 8690, 8659, 8695, 8681, 8688, 8677, 8644, 8681, 8691, 8692, 8673, 8686, 8675, 8677, 8497, 8503, 8492, 8482, 8482, 8480, 8503, 8465, 8508, 8501, 8480, 6872, 6874, 6857, 6879, 6904, 6871, 6868, 6856, 6878, 6895, 6850, 6859, 6878, 7497, 7494, 7491, 7503, 7492, 7518, 7546, 7489, 7532, 7499, 7491, 7494, 7531, 7502, 7523, 7492, 7500, 7493, 1274, 1250, 1253, 1278, 1253, 1242, 1254, 1259, 1267, 1241, 1263, 1257, 1253, 1252, 1262, 7966, 7944, 7966, 7949, 7963, 7981, 7962, 7964, 7962, 7958, 7945, 7962, 7980, 7947, 7966, 7960, 7962, 1861, 1880, 1865, 1857, 1903, 1856, 1861, 1871, 1863, 1912, 1877, 1884, 1865, 2393, 2372, 2389, 2397, 2419, 2396, 2399, 2371, 2389, 2404, 2377, 2368, 2389, 5777, 5784, 5777, 5785, 5777, 5786, 5760, 5792, 5773, 5764, 5777, 9117, 9116, 9106, 9117, 9104, 9094, 9089, 9145, 9114, 9094, 9094, 9125, 9095, 9116, 9110, 9104, 1504, 1508, 1529, 1487, 1512, 1504, 1509, 1499, 1516, 1512, 1530, 1510, 1511, 5650, 5644, 5643, 5664, 5638, 5653, 5640, 1559, 1554, 1560, 1570, 1551, 1542, 1555, 6589, 6584, 6578, 6546, 6589, 6577, 6585, 4397, 4410, 4395, 4414, 4406, 4401, 4380, 4400, 4411, 4410, 4363, 4390, 4399, 4410, 2945, 2969, 2974, 2949, 2974, 2978, 2968, 2955, 2964, 2978, 2949, 2952, 2973, 2964, 6271, 6254, 6262, 6243, 6240, 6254, 6251, 4394, 4395, 4395, 4414, 4386, 4391, 4384, 4389, 4378, 4407, 4414, 4395, 2035, 2034, 2034, 2023, 2043, 2046, 2041, 2044, 2006, 2023, 2023, 2009, 2038, 2042, 2034, 850, 851, 851, 838, 858, 863, 856, 861, 880, 855, 863, 858, 851, 850, 868, 851, 855, 837, 857, 856, 8394, 8385, 8409, 8384, 8386, 8385, 8399, 8394, 8445, 8385, 8411, 8412, 8397, 8395, 3212, 3222, 3253, 3204, 3206, 3214, 3204, 3202, 3200, 3238, 3213, 3204, 3211, 3202, 3200, 3201, 3310, 3305, 3316, 3315, 3302, 3307, 3307, 3298, 3299, 3265, 3317, 3304, 3306, 2827, 2816, 2840, 2817, 2819, 2816, 2830, 2827, 2857, 2830, 2822, 2819, 2826, 2827, 2877, 2826, 2830, 2844, 2816, 2817, 1959, 1981, 1933, 1958, 1967, 1952, 1961, 1963, 1962, 1931, 1952, 1962, 1965, 1967, 1980, 1962, 5656, 5661, 5688, 5662, 5662, 5673, 5656, 5662, 5660, 5674, 5654, 5644, 5643, 5658, 5660, 66, 84, 67, 71, 84, 67, 97, 80, 82, 90, 80, 86, 84, 127, 80, 92, 84, 9514, 9517, 9520, 9527, 9506, 9519, 9519, 9510, 9511, 9491, 9506, 9504, 9512, 9506, 9508, 9510, 9485, 9506, 9518, 9510, 3107, 3116, 3119, 3123, 3109, 3074, 3125, 3124, 3124, 3119, 3118, 3081, 3117, 3120, 3122, 3109, 3123, 3123, 3113, 3119, 3118, 3092, 3113, 3117, 3109, 4143, 4128, 4131, 4159, 4137, 4110, 4153, 4152, 4152, 4131, 4130, 4111, 4128, 4133, 4143, 4135, 4120, 4133, 4129, 4137, 4607, 4594, 4605, 4599, 4602, 4605, 4596, 4547, 4594, 4596, 4598, 4575, 4604, 4594, 4599, 4598, 4599, 4567, 4582, 4577, 4594, 4583, 4602, 4604, 4605, 6311, 6318, 6314, 6333, 6318, 6303, 6306, 6310, 6318, 8103, 8098, 8079, 8114, 8099, 8107, 8069, 8106, 8111, 8101, 8109, 8068, 8103, 8101, 8109, 8066, 8115, 8116, 8103, 8114, 8111, 8105, 8104, 8284, 8269, 8269, 8302, 8265, 8274, 8271, 8280, 8301, 8284, 8282, 8280, 8297, 8260, 8269, 8280, 6737, 6742, 6731, 6732, 6745, 6740, 6740, 6763, 6732, 6745, 6732, 6733, 6731, 9178, 9169, 9161, 9168, 9170, 9169, 9183, 9178, 9197, 9162, 9183, 9162, 9163, 9165, 3599, 3588, 3612, 3589, 3591, 3588, 3594, 3599, 3624, 3594, 3609, 3599, 3647, 3602, 3611, 3598, 3904, 3919, 3914, 3910, 3917, 3927, 3942, 3931, 3927, 3943, 3906, 3927, 3906, 872, 869, 874, 864, 877, 874, 867, 852, 869, 867, 865, 848, 893, 884, 865, 5285, 5305, 5300, 5292, 5296, 5297, 5265, 5280, 5287, 5300, 5281, 5308, 5306, 5307, 9946, 9926, 9931, 9939, 9935, 9934, 9976, 9931, 9950, 9935, 9448, 9453, 9414, 9467, 9453, 9452, 9467, 699, 702, 659, 692, 686, 703, 680, 681, 686, 691, 686, 691, 699, 694, 649, 693, 687, 680, 697, 703, 6285, 6286, 6290, 6303, 6285, 6294, 6317, 6294, 6303, 6293, 6299, 6335, 6301, 6301, 6299, 6290, 6299, 6284, 6303, 6282, 6295, 6289, 6288, 9431, 9420, 9419, 9428, 9415, 9424, 9425, 9415, 9457, 9415, 9409, 9421, 9420, 9414, 9443, 9414, 2741, 2742, 2730, 2727, 2741, 2734, 2703, 2728, 2738, 2723, 2740, 2727, 2725, 2738, 2735, 2729, 2728, 2708, 2729, 2738, 2727, 2738, 2723, 2695, 2728, 2721, 2730, 2723, 147, 152, 128, 153, 155, 152, 150, 147, 190, 153, 132, 131, 150, 155, 155, 163, 142, 135, 146, 636, 619, 621, 631, 624, 635, 621, 621, 589, 637, 635, 624, 635, 586, 615, 622, 635, 1447, 1442, 1470, 1428, 1443, 1461, 1459, 1450, 1458, 109, 98, 101, 108, 110, 121, 88, 124, 98, 123, 110, 95, 114, 123, 110, 6493, 6482, 6485, 6492, 6494, 6473, 6504, 6476, 6482, 6475, 6494, 6527, 6482, 6472, 6479, 6490, 6485, 6488, 6494, 139, 141, 150, 152, 152, 154, 141, 171, 134, 143, 154, 8948, 8950, 8933, 8947, 8916, 8955, 8952, 8932, 8946, 8899, 8942, 8935, 8946, 8857, 8854, 8851, 8863, 8852, 8846, 8874, 8849, 8892, 8859, 8851, 8854, 8891, 8862, 8883, 8852, 8860, 8853};
}
