/*
 * Supplies the data behind the phonetic screens: grouped symbol arrays, per-symbol detail and
 * comparison lists parsed from JSON assets, asset images, and sample words with colored segments.
 * Every string this class builds itself, both the symbols and the asset paths, is produced by
 * decodeText from one shared short table. getPhoneticCategories pairs the symbol arrays with
 * resource labels, getPhoneticDetail loads and caches one symbol's detail, and getSpannableString
 * turns a detail's word sample into colored text. All members are static, and the only state that
 * changes after class load is the detail cache.
 */
package com.valtaza.endic.lib.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

import com.blankj.utilcode.util.Utils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.PhoneticCompare;
import com.valtaza.endic.lib.model.bean.PhoneticDetail;

import reflect.TypeToken;

import util.SpanTextBuilder;
import util.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stark.common.basic.utils.AssetUtil;

@Keep
public class PhoneticProvider {

    /**
     * Source table for decodeText, where each string is a contiguous slice XORed with its own key.
     * It is declared first because static fields initialize in textual order. The arrays below
     * call decodeText during that initialization and would read a null table if this moved below
     * them.
     */
    private static short[] encryptedChars = {7572,7981,4612,6494,2696,4836,4712,11750,3734,7928,7261,217,1498,1374,4925,331,458,2074,2581,1068,1575,3869,3875,4507,4976,140,95,6256,6211,12199,11675,10537,10746,2376,12273,1461,1826,3591,1789,11562,7734,6211,7938,3705,7308,4393,2883,6743,4675,3434,11095,11089,5124,5123,11379,11909,3092,3074,8124,8098,2084,3880,5287,287,1752,2461,5462,5454,5449,5448,5443,5458,5455,5445,5385,5445,5449,5451,5462,5447,5460,5443,5385,5445,5449,5448,5461,5449,5448,5447,5448,5458,5384,5452,5461,5449,5448,29580,29588,29587,29586,29593,29576,29589,29599,29651,29583,29573,29585,29598,29587,29584,29651,32238,32170,32179,32175,32174,13701,13725,13722,13723,13712,13697,13724,13718,13786,13724,13720,13716,13714,13712,13786,14642,14710,14700,14715,-9830,-9854,-9851,-9852,-9841,-9826,-9853,-9847,-9787,-9847,-9851,-9849,-9830,-9845,-9832,-9841,-9787,-9828,-9851,-9827,-9841,-9850,-9788,-9856,-9831,-9851,-9852};

    /**
     * The slices used by the symbol groups run back to back from index 0 up to 66 without overlap.
     * Later slices feed asset paths.
     */
    public static final String ZHONG_YUAN_YIN[] = {decodeText(0,2,7677), decodeText(2,3,4206), decodeText(3,4,6459), decodeText(4,5,2670), decodeText(5,7,4280), decodeText(7,8,12223), decodeText(8,9,3098)};

    public static final String HOU_YUAN_YIN[] = {decodeText(9,11,7821), decodeText(11,12,595), decodeText(12,14,1934), decodeText(14,15,4463), decodeText(15,17,794)};

    public static final String KAI_HE_SHUANG_YUAN_YIN[] = {decodeText(17,19,2175), decodeText(19,21,1101), decodeText(21,23,3401), decodeText(23,25,4602), decodeText(25,27,725)};

    public static final String JI_ZHONG_SHUANG_YUAN_YIN[] = {decodeText(27,29,6682), decodeText(29,31,12226), decodeText(31,33,11171)};

    public static final String BAO_PO_QING_FU_YIN[] = {decodeText(33,34,2360), decodeText(34,35,12165), decodeText(35,36,1502)};

    public static final String BAO_PO_ZHUO_FU_YIN[] = {decodeText(36,37,1856), decodeText(37,38,3683), decodeText(38,39,1690)};

    public static final String MO_CA_QING_FU_YIN[] = {decodeText(39,40,11596), decodeText(40,41,7749), decodeText(41,42,6848), decodeText(42,43,7354), decodeText(43,44,3601)};

    public static final String MO_CA_ZHUO_FU_YIN[] = {decodeText(44,45,7418), decodeText(45,46,4435), decodeText(46,47,2513), decodeText(47,48,6823), decodeText(48,49,4657)};

    public static final String PO_CA_QING_FU_YIN[] = {decodeText(49,50,4045), decodeText(50,52,11043), decodeText(52,54,5232)};

    public static final String PO_CA_ZHUO_FU_YIN[] = {decodeText(54,56,11287), decodeText(56,58,3184), decodeText(58,60,8152)};

    public static final String BY_ZHUO_FU_YIN[] = {decodeText(60,61,2121), decodeText(61,62,3910), decodeText(62,63,5612)};

    /**
     * The only single-element group.
     */
    public static final String SZY_ZHUO_FU_YIN[] = {decodeText(63,64,371)};

    public static final String BYY_ZHUO_FU_YIN[] = {decodeText(64,65,1714), decodeText(65,66,2538)};

    /**
     * Keyed by the symbol name passed to getPhoneticDetail, and filled lazily on first request.
     */
    private static final Map<String, PhoneticDetail> sPhoneticDetailMap = new HashMap<>();

    /**
     * 按示例中的位置区间为对应片段设置颜色，生成富文本
     */
    public static SpannableStringBuilder getSpannableString(PhoneticDetail.WordSample wordSample, @ColorInt int color) {
        SpanTextBuilder stb = new SpanTextBuilder();
        // Each entry is a one-entry map from a text segment to whether it is highlighted. Because
        // the list keeps segments in order, appending them in sequence rebuilds content exactly.
        ArrayList<Map<String, Boolean>> spannableList = new ArrayList<>();
        String content = wordSample.content;
        List<PhoneticDetail.WordSample.Pos> poss = wordSample.positions;
        int count = 0;
        int lastEnd = 0;
        // With no positions, the whole content is appended uncolored.
        if (poss == null || poss.size() == 0) {
            stb.append(content);
        } else {
            count = wordSample.positions.size();
            PhoneticDetail.WordSample.Pos posArray[] = new PhoneticDetail.WordSample.Pos[count];
            wordSample.positions.toArray(posArray);
            // Orders ranges by start so the gaps between them can be cut left to right.
            // Subtracting starts cannot overflow for non-negative string indexes.
            Comparator cmp = new Comparator() {
                @Override
                public int compare(Object obj, Object obj1) {
                    PhoneticDetail.WordSample.Pos pos = (PhoneticDetail.WordSample.Pos) obj;
                    PhoneticDetail.WordSample.Pos pos1 = (PhoneticDetail.WordSample.Pos) obj1;
                    return pos.start - pos1.start;
                }
            };
            // A single range needs no sorting.
            if (count >= 2) {
                Arrays.sort(posArray, cmp);
            }
            // Each pass emits the gap before a range and then the range itself. For content "cat"
            // with one range {1,2}, the gap "c" is plain, "a" is highlighted, and the tail step
            // below adds "t" as plain.
            for (int offset = 0; offset < count; offset++) {
                int start;
                int end;
                // The first gap always begins at the start of the content. Later gaps begin where
                // the previous range ended.
                if (offset == 0) {
                    start = 0;
                    end = posArray[offset].start;
                } else {
                    start = posArray[offset-1].end;
                    end = posArray[offset].start;
                }
                // Skips empty gaps, where ranges touch, and inverted ones, where ranges overlap,
                // because substring throws when end is less than start.
                if (end > start) {
                    String subString = content.substring(start, end);
                    Map<String, Boolean> normalTextMap = new HashMap<>();
                    normalTextMap.put(subString, false);
                    spannableList.add(normalTextMap);
                }
                start = posArray[offset].start;
                end = posArray[offset].end;
                // Zero-length or inverted ranges add no highlighted segment.
                if (end > start) {
                    String subString = content.substring(start, end);
                    Map<String, Boolean> boldSpannableTextMap = new HashMap<>();
                    boldSpannableTextMap.put(subString, true);
                    spannableList.add(boldSpannableTextMap);
                }
            }
            // The tail starts after the range with the greatest start, so any text past that
            // range's end is appended plain.
            lastEnd = posArray[count-1].end;
            int strLength = content.length();
            if (lastEnd < strLength) {
                String leftString = content.substring(lastEnd, strLength);
                Map<String, Boolean> normalTextMap = new HashMap<>();
                normalTextMap.put(leftString, false);
                spannableList.add(normalTextMap);
            }
            // Second pass: segments are appended in order and only the highlighted ones are
            // colored.
            for (Map<String, Boolean> curMap : spannableList) {
                String key = "";
                Iterator<Map.Entry<String, Boolean>> entryIterator = curMap.entrySet().iterator();
                // Every map was created with exactly one put, so this always yields that segment.
                if (entryIterator.hasNext()) {
                    Map.Entry<String, Boolean> mapEntry = entryIterator.next();
                    key = mapEntry.getKey();
                }
                boolean bools = curMap.get(key);
                stb.append(key);
                // The color is a packed ARGB int and is applied only for highlighted segments.
                if (bools) {
                    stb.foregroundColor = color;
                }
            }
        }
        return stb.create();
    }

    /**
     * Builds a string of end minus start chars, with end exclusive. Each char is the table short
     * at start+i XORed with key, cast down to 16 bits, so a call with 9 and 11 yields two chars.
     */
    private static String decodeText(final int start, final int end, final int key) {
        char text[] = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            text[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(text);
    }

    /**
     * Loads the consonant comparison list from a fixed asset path.
     */
    public static List<PhoneticCompare> getConsonantCompares() {
        return getPhoneticCompares(decodeText(66,97,5414));
    }

    /**
     * Needs the application context from Utils.getApp() to read the label strings. It returns 13
     * categories in a fixed order: four vowel groups, then nine consonant groups.
     */
    public static List<PhoneticCategory> getPhoneticCategories() {
        Context appCtx = Utils.getApp();
        Resources resources = appCtx.getResources();
        String dtcParent1Name = resources.getString(R.string.ed_yuan_yin);
        String dtcType1Name = resources.getString(R.string.ed_dan_yuan_yin);
        String dtcName11 = resources.getString(R.string.ed_zhong_yuan_yin);
        String dtcName12 = resources.getString(R.string.ed_hou_yuan_yin);
        String dtcType2Name = resources.getString(R.string.ed_shuang_yuan_yin);
        String dtcName21 = resources.getString(R.string.ed_kh_shuang_yuan_yin);
        String dtcName22 = resources.getString(R.string.ed_jz_shuang_yuan_yin);
        String dtcParent2Name = resources.getString(R.string.ed_fu_yin);
        String dtcType3Name = resources.getString(R.string.ed_bao_po_yin);
        String dtcType4Name = resources.getString(R.string.ed_zhuo_fu_yin);
        String dtcType5Name = resources.getString(R.string.ed_mo_ca_yin);
        String dtcType6Name = resources.getString(R.string.ed_qing_fu_yin);
        String dtcType7Name = resources.getString(R.string.ed_po_ca_yin);
        String dtcType8Name = resources.getString(R.string.ed_bi_yin);
        String dtcType9Name = resources.getString(R.string.ed_she_ze_yin);
        String dtcType10Name = resources.getString(R.string.ed_ban_yuan_yin);
        List<PhoneticCategory> dtcList = new ArrayList<>();
        // Each category holds a parent label, a type label, a sub-label and its symbol array. The
        // first two share the same type label, and the next two share the other vowel type.
        dtcList.add(new PhoneticCategory(dtcParent1Name, dtcType1Name, dtcName11, ZHONG_YUAN_YIN));
        dtcList.add(new PhoneticCategory(dtcParent1Name, dtcType1Name, dtcName12, HOU_YUAN_YIN));
        dtcList.add(new PhoneticCategory(dtcParent1Name, dtcType2Name, dtcName21, KAI_HE_SHUANG_YUAN_YIN));
        dtcList.add(new PhoneticCategory(dtcParent1Name, dtcType2Name, dtcName22, JI_ZHONG_SHUANG_YUAN_YIN));
        // Consonant categories reuse the voiceless and voiced type labels as their sub-label.
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType3Name, dtcType6Name, BAO_PO_QING_FU_YIN));
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType3Name, dtcType4Name, BAO_PO_ZHUO_FU_YIN));
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType5Name, dtcType6Name, MO_CA_QING_FU_YIN));
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType5Name, dtcType4Name, MO_CA_ZHUO_FU_YIN));
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType7Name, dtcType6Name, PO_CA_QING_FU_YIN));
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType7Name, dtcType4Name, PO_CA_ZHUO_FU_YIN));
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType8Name, dtcType4Name, BY_ZHUO_FU_YIN));
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType9Name, dtcType4Name, SZY_ZHUO_FU_YIN));
        dtcList.add(new PhoneticCategory(dtcParent2Name, dtcType10Name, dtcType4Name, BYY_ZHUO_FU_YIN));
        return dtcList;
    }

    /**
     * Reads the asset as text and parses it as a JSON array. TypeToken captures the generic list
     * type, which a plain class literal cannot express.
     */
    private static List<PhoneticCompare> getPhoneticCompares(String path) {
        String phonCompStr = AssetUtil.readFile2Str(path);
        Type phoneticCompareType = new TypeToken<List<PhoneticCompare>>(){}.getType();
        return JsonUtils.fromJson(phonCompStr, phoneticCompareType);
    }

    /**
     * Later calls for the same name return the cached object without reading the asset again. If
     * parsing ever yields null, the null is stored but the lookup still misses, so the asset is
     * read again next time.
     */
    public static PhoneticDetail getPhoneticDetail(String phonName) {
        PhoneticDetail detail = sPhoneticDetailMap.get(phonName);
        if (detail != null) {
            return detail;
        }
        // The asset path is a decoded prefix, then the symbol name, then a decoded suffix.
        String detailString = AssetUtil.readFile2Str(decodeText(97,113,29692) + phonName + decodeText(113,118,32192));
        PhoneticDetail phoneticDetail = JsonUtils.fromJson(detailString, PhoneticDetail.class);
        sPhoneticDetailMap.put(phonName, phoneticDetail);
        return phoneticDetail;
    }

    /**
     * The asset path is a decoded prefix, then the numeric image id, then a decoded suffix.
     */
    public static Bitmap getPhoneticImg(int phoneticImgId) {
        return AssetUtil.getBitmap(decodeText(118,133,13813) + phoneticImgId + decodeText(133,137,14620));
    }

    /**
     * Same parsing path as the consonant list, reading a different asset.
     */
    public static List<PhoneticCompare> getVowelCompares() {
        return getPhoneticCompares(decodeText(137,164,-9750));
    }

}
