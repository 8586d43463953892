/*
 * Resolves a template id for a string key, using the ad's matrix data. resolveTemplateId first
 * finds which of 14 known keys the string is, by comparing its hash and then the decoded key text.
 * It then reads the templateId of the matching adDataV2 entry. If the key is unknown or the
 * entry's id is empty, it falls back to the key string itself. All key texts are slices of one
 * shared table, each decoded with its own shift.
 */
package com.kwad.components.core.webview.handler;

import android.text.TextUtils;

import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Iterator;
import java.util.Objects;

public final class TemplateIdResolver {
    /**
     * Holds 14 key strings back to back, each decoded by its own slice and shift. For example,
     * decode(304, 322, …) takes the last 18 entries, and decode(0, 24, …) takes the first 24.
     */
    private static short[] encodedChars = {6756, 6780, 6766, 6763, 6690, 6777, 6758, 6763, 6762, 6752, 6690, 6758, 6753, 6779, 6762, 6781, 6766, 6764, 6779, 6690, 6764, 6766, 6781, 6763, 1531, 1507, 1521, 1524, 1469, 1510, 1529, 1524, 1525, 1535, 1469, 1523, 1535, 1534, 1526, 1529, 1506, 1533, 1469, 1523, 1521, 1506, 1524, 740, 764, 750, 747, 674, 761, 742, 747, 746, 736, 674, 767, 739, 750, 758, 746, 737, 747, 674, 747, 742, 750, 739, 736, 744, 674, 748, 750, 765, 747, 5040, 5032, 5050, 5055, 5110, 5037, 5042, 5055, 5054, 5044, 5110, 5036, 5054, 5049, 5110, 5048, 5047, 5044, 5032, 5054, 5110, 5048, 5050, 5033, 5055, 5514, 5522, 5504, 5509, 5580, 5527, 5512, 5509, 5508, 5518, 5580, 5522, 5508, 5506, 5518, 5519, 5509, 5506, 5517, 5512, 5506, 5514, 5580, 5506, 5504, 5523, 5509, 7489, 7513, 7499, 7502, 7431, 7516, 7491, 7502, 7503, 7493, 7431, 7495, 7491, 7502, 7502, 7494, 7503, 7431, 7497, 7499, 7512, 7502, 2505, 2513, 2499, 2502, 2447, 2507, 2508, 2518, 2503, 2512, 2513, 2518, 2507, 2518, 2507, 2499, 2510, 2447, 2497, 2499, 2512, 2502, 7884, 7892, 7878, 7875, 7818, 7889, 7886, 7875, 7874, 7880, 7818, 7891, 7880, 7895, 7873, 7883, 7880, 7880, 7893, 4219, 4195, 4209, 4212, 4157, 4195, 4192, 4220, 4209, 4195, 4216, 4157, 4213, 4222, 4212, 4157, 4211, 4209, 4194, 4212, 7402, 7410, 7392, 7397, 7340, 7410, 7409, 7405, 7392, 7410, 7401, 7340, 7409, 7405, 7392, 7416, 7340, 7394, 7392, 7411, 7397, 5617, 5609, 5627, 5630, 5559, 5612, 5619, 5630, 5631, 5621, 5559, 5624, 5621, 5614, 5614, 5621, 5623, 5559, 5625, 5627, 5608, 5630, 5559, 5612, 5544, 9967, 9975, 9957, 9952, 9897, 9970, 9965, 9952, 9953, 9963, 9897, 9968, 9957, 9975, 9967, 9897, 9959, 9957, 9974, 9952, 3911, 3935, 3917, 3912, 3841, 3914, 3929, 3904, 3904, 3935, 3919, 3934, 3913, 3913, 3906, 3841, 3930, 3909, 3912, 3913, 3907, 3841, 3919, 3917, 3934, 3912, 5380, 5404, 5390, 5387, 5442, 5401, 5382, 5387, 5386, 5376, 5442, 5403, 5376, 5407, 5442, 5389, 5390, 5405};

    // XOR-decodes the slice [begin, count) of encodedChars with the given shift
    private static String decode(int begin, int count, int shift) {
        char[] charArray = new char[count - begin];
        for (int decodeIndex = 0; decodeIndex < count - begin; decodeIndex++) {
            charArray[decodeIndex] = (char) (encodedChars[decodeIndex + begin] ^ shift);
        }
        return new String(charArray);
    }

    // Maps a known key to its configured template id; otherwise falls back to the key itself
    public static String resolveTemplateId(String str, AdTemplate template) {
        String templateId;
        AdMatrixInfo.BaseMatrixTemplate templateInfo;
        AdMatrixInfo.MatrixTemplate next;
        // Reads the matrix data before the null check on str, so a null template or matrix fails
        // here first.
        AdMatrixInfo.AdDataV2 adDataV2 = AdFlagHelper.getAdMatrixInfo(template).adDataV2;
        // A null key throws NullPointerException instead of reaching str.hashCode().
        Objects.requireNonNull(str);
        // 65535 is the largest char value, used as a "no key matched" marker that falls to the
        // default branch below.
        char caseIndex = 65535;
        // The hash only narrows the choice; each case also checks equals, so a different string
        // with a colliding hash keeps the marker. For example, a string hashing to -1777431161 but
        // not equal to the decoded slice 304–322 ends with caseIndex 65535.
        switch (str.hashCode()) {
            case -1777431161:
                // Each inner break only leaves the switch; the outer break is reached when equals
                // fails, and caseIndex stays 65535.
                if (str.equals(decode(304, 322, 5487))) {
                    caseIndex = 0;
                    break;
                }
                break;
            case -1589174862:
                if (str.equals(decode(278, 304, 3884))) {
                    caseIndex = 1;
                    break;
                }
                break;
            case -1545218748:
                if (str.equals(decode(258, 278, 9860))) {
                    caseIndex = 2;
                    break;
                }
                break;
            case -259656373:
                if (str.equals(decode(233, 258, 5530))) {
                    caseIndex = 3;
                    break;
                }
                break;
            case -206391259:
                if (str.equals(decode(212, 233, 7297))) {
                    caseIndex = 4;
                    break;
                }
                break;
            case 625896230:
                if (str.equals(decode(192, 212, 4112))) {
                    caseIndex = 5;
                    break;
                }
                break;
            case 787160939:
                if (str.equals(decode(173, 192, 7847))) {
                    caseIndex = 6;
                    break;
                }
                break;
            case 1188774735:
                if (str.equals(decode(151, 173, 2466))) {
                    caseIndex = 7;
                    break;
                }
                break;
            case 1339306036:
                if (str.equals(decode(129, 151, 7466))) {
                    caseIndex = 8;
                    break;
                }
                break;
            case 1649519421:
                if (str.equals(decode(102, 129, 5601))) {
                    caseIndex = 9;
                    break;
                }
                break;
            case 1651568242:
                if (str.equals(decode(77, 102, 5083))) {
                    caseIndex = 10;
                    break;
                }
                break;
            case 1866270907:
                if (str.equals(decode(47, 77, 655))) {
                    caseIndex = 11;
                    break;
                }
                break;
            case 1892692881:
                if (str.equals(decode(24, 47, 1424))) {
                    caseIndex = 12;
                    break;
                }
                break;
            case 2001659187:
                if (str.equals(decode(0, 24, 6671))) {
                    caseIndex = 13;
                    break;
                }
                break;
        }
        // Maps each index 0–13 to one adDataV2 entry. For example, index 0 reads
        // topBarTKInfo.templateId, so an id "abc" is returned as is.
        switch (caseIndex) {
            case 0:
                templateInfo = adDataV2.topBarTKInfo;
                templateId = templateInfo.templateId;
                break;
            case 1:
                templateInfo = adDataV2.fullScreenInfo;
                templateId = templateInfo.templateId;
                break;
            case 2:
                // Here the id is read straight from the field, without the BaseMatrixTemplate
                // local; the same holds for cases 10 and 13.
                templateId = adDataV2.rewardVideoTaskInfo.templateId;
                break;
            case 3:
                templateInfo = adDataV2.actionBarTKInfo;
                templateId = templateInfo.templateId;
                break;
            case 4:
                templateInfo = adDataV2.splashPlayCardTKInfo;
                templateId = templateInfo.templateId;
                break;
            case 5:
                templateInfo = adDataV2.splashEndCardTKInfo;
                templateId = templateInfo.templateId;
                break;
            case 6:
                templateInfo = adDataV2.topFloorTKInfo;
                templateId = templateInfo.templateId;
                break;
            case 7:
                templateInfo = adDataV2.interstitialCardInfo;
                templateId = templateInfo.templateId;
                break;
            case 8:
                templateInfo = adDataV2.middleTKCardInfo;
                templateId = templateInfo.templateId;
                break;
            case 9:
                templateInfo = adDataV2.activityTKInfo;
                templateId = templateInfo.templateId;
                break;
            case 10:
                templateId = adDataV2.mRewardWebTaskCloseInfo.templateId;
                break;
            case 11:
                templateInfo = adDataV2.playendTKInfo;
                templateId = templateInfo.templateId;
                break;
            case 12:
                templateInfo = adDataV2.confirmTKInfo;
                templateId = templateInfo.templateId;
                break;
            case 13:
                templateId = adDataV2.rewardVideoInteractInfo.templateId;
                break;
            // An unmatched key gets an empty id, which forces the fallback below.
            default:
                templateId = "";
                break;
        }
        // Covers both an unknown key and a known key whose configured id is empty.
        if (TextUtils.isEmpty(templateId)) {
            // Scans the style template list until an entry's id equals str or the list runs out.
            // An empty list ends the scan at once.
            Iterator<AdMatrixInfo.MatrixTemplate> it = AdFlagHelper.getAdMatrixInfo(template).styles.templateList.iterator();
            do {
                if (!it.hasNext()) {
                    break;
                } else {
                    next = it.next();
                }
            } while (!next.templateId.equals(str));
            // After the scan the id becomes the key itself, whichever way the loop ended.
            templateId = str;
        }
        // Returns the resolved id when non-empty, otherwise str. For example, an unknown key "x"
        // goes through the marker, the empty default and the fallback, and comes back as "x".
        return !TextUtils.isEmpty(templateId) ? templateId : str;
    }
}
