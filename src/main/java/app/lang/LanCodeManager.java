/*
 * Keeps the list of language codes. The list is loaded once from a SharedPreferences JSON entry,
 * parsed with Gson and cached in a static LinkedList. EN, ZH and CHT are added as defaults when
 * the stored list is missing or empty. getLimitedLanCodes returns the first entries of that list,
 * and getUnselectedLanCodes lists every LanCode constant not in selectedLanCodes.
 */
package app.lang;

import reflect.TypeToken;
import utilcode.GsonUtils;
import utilcode.SPUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import stark.common.other.LanCode;

public class LanCodeManager {

    /**
     * Starts with AUTO only, so by default every other constant counts as unselected.
     */
    public static List<LanCode> selectedLanCodes;

    /**
     * Null until the first loadLanCodes call.
     */
    public static LinkedList<LanCode> cachedLanCodes;

    private static short[] encryptedChars = { 6925, 6944, 6959, 6914, 6958, 6949, 6948, 6873, 6868,
            6875, 6902, 6874, 6865, 6864, 6905, 6876, 6854, 6849 };

    static {
        selectedLanCodes = new ArrayList<>();
        selectedLanCodes.add(LanCode.AUTO);
    }

    public static List<LanCode> loadLanCodes() {
        // Once filled, the cache is returned as is, so later changes to the stored preference are
        // not read again.
        if (cachedLanCodes != null) {
            return cachedLanCodes;
        }

        SPUtils prefs = SPUtils.getInstance(decrypt(0, 7, 6977));
        String lanCodesPref = prefs.sp.getString(decrypt(7, 18, 6837), "");
        cachedLanCodes = (LinkedList<LanCode>) GsonUtils.fromJson(lanCodesPref,
                new TypeToken<LinkedList<LanCode>>() {}.getType());
        // A stored non-empty list is returned unchanged; a stored empty list falls through and
        // gets the defaults, giving [EN, ZH, CHT].
        if (cachedLanCodes != null) {
            if (cachedLanCodes.size() > 0) {
                return cachedLanCodes;
            }
        } else {
            cachedLanCodes = new LinkedList<>();
        }

        cachedLanCodes.addLast(LanCode.EN);
        cachedLanCodes.addLast(LanCode.ZH);
        cachedLanCodes.addLast(LanCode.CHT);
        return cachedLanCodes;
    }

    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static List<LanCode> getLimitedLanCodes(int limit) {
        List<LanCode> lanCodes = loadLanCodes();
        if (lanCodes == null || lanCodes.size() == 0) {
            return null;
        }
        List<LanCode> ret = new ArrayList<>();
        // Copies at most limit entries: limit 2 on [EN, ZH, CHT] gives [EN, ZH], and a limit of 0
        // or below gives an empty list.
        for (int i = 0; i < limit && i < lanCodes.size(); i++) {
            ret.add(lanCodes.get(i));
        }
        return ret;
    }

    public static List<LanCode> getUnselectedLanCodes() {
        LanCode[] lanCodes = LanCode.values();
        List<LanCode> ret = new ArrayList<>();
        for (LanCode lanCode : lanCodes) {
            if (!selectedLanCodes.contains(lanCode)) {
                ret.add(lanCode);
            }
        }
        return ret;
    }
}
