/*
 * Persists four word lists as JSON strings in shared preferences and reads them back. Two lists
 * hold EnWordBean and two hold TranslationItem. Each getter reads a string under a key that
 * decrypt builds from one slice of the table and parses it with a TypeToken. Each saver serializes
 * its list and writes it under a key built from a different slice with a different mask. All
 * methods are static and share the single AppPrefs instance.
 */
package store;

import flc.ast.bean.EnWordBean;

import util.AppPrefs;
import util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import model.TranslationItem;

import java.util.List;

public class WordStore {
    /**
     * Key characters are stored in this table; each method reads its own fixed range and mask, so
     * entries cannot be moved without breaking those ranges.
     */
    private static short[] original = new short[]{(short) 7382, (short) 7384, (short) 7364, (short) 7394, (short) 7379, (short) 7384, (short) 7370, (short) 7394, (short) 7370, (short) 7378, (short) 7375, (short) 7385, (short) 7394, (short) 7377, (short) 7380, (short) 7374, (short) 7369, (short) 2926, (short) 2912, (short) 2940, (short) 2906, (short) 2929, (short) 2935, (short) 2916, (short) 2923, (short) 2934, (short) 2921, (short) 2916, (short) 2929, (short) 2912, (short) 2906, (short) 2921, (short) 2924, (short) 2934, (short) 2929, (short) 181, (short) 187, (short) 167, (short) 129, (short) 170, (short) 172, (short) 191, (short) 176, (short) 173, (short) 178, (short) 191, (short) 170, (short) 187, (short) 129, (short) 170, (short) 166, (short) 170, (short) 129, (short) 178, (short) 183, (short) 173, (short) 170, (short) 2984, (short) 2982, (short) 3002, (short) 2972, (short) 2996, (short) 2993, (short) 2988, (short) 2989, (short) 2980, (short) 2972, (short) 2996, (short) 2988, (short) 2993, (short) 2983, (short) 2972, (short) 2991, (short) 2986, (short) 2992, (short) 2999, (short) 7065, (short) 7063, (short) 7051, (short) 7085, (short) 7068, (short) 7063, (short) 7045, (short) 7085, (short) 7045, (short) 7069, (short) 7040, (short) 7062, (short) 7085, (short) 7070, (short) 7067, (short) 7041, (short) 7046, (short) 9083, (short) 9077, (short) 9065, (short) 9039, (short) 9060, (short) 9058, (short) 9073, (short) 9086, (short) 9059, (short) 9084, (short) 9073, (short) 9060, (short) 9077, (short) 9039, (short) 9084, (short) 9081, (short) 9059, (short) 9060, (short) 2213, (short) 2219, (short) 2231, (short) 2193, (short) 2234, (short) 2236, (short) 2223, (short) 2208, (short) 2237, (short) 2210, (short) 2223, (short) 2234, (short) 2219, (short) 2193, (short) 2234, (short) 2230, (short) 2234, (short) 2193, (short) 2210, (short) 2215, (short) 2237, (short) 2234, (short) 1357, (short) 1347, (short) 1375, (short) 1401, (short) 1361, (short) 1364, (short) 1353, (short) 1352, (short) 1345, (short) 1401, (short) 1361, (short) 1353, (short) 1364, (short) 1346, (short) 1401, (short) 1354, (short) 1359, (short) 1365, (short) 1362};

    /**
     * Fetched once when the class loads; every getter and saver goes through its prefs field.
     */
    public static final AppPrefs storage = AppPrefs.getInstance();

    public static List<EnWordBean> getEnWordList() {
        // Uses an empty string as the default when nothing is stored under the 17-character key
        // from entries 0 to 16. What fromJson then returns depends on JsonUtils.
        String json = storage.prefs.getString(decrypt(0, 17, 7357), "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson can build a
        // list of EnWordBean instead of a raw list.
        return JsonUtils.fromJson(json, new TypeToken<List<EnWordBean>>() {
        }.getType());
    }

    public static List<TranslationItem> getWordNoteList() {
        // Reads the 18-character key from entries 17 to 34, XORed with 2821.
        String json = storage.prefs.getString(decrypt(17, 35, 2821), "");
        return JsonUtils.fromJson(json, new TypeToken<List<TranslationItem>>() {
        }.getType());
    }

    public static List<TranslationItem> getWordNoteHistory() {
        // Its key is the 22 entries from 35 to 56, masked with 222.
        String json = storage.prefs.getString(decrypt(35, 57, 222), "");
        return JsonUtils.fromJson(json, new TypeToken<List<TranslationItem>>() {
        }.getType());
    }

    public static List<EnWordBean> getEnWordHistory() {
        // Its key comes from entries 57 to 75 (19 characters), masked with 3011.
        String json = storage.prefs.getString(decrypt(57, 76, 3011), "");
        return JsonUtils.fromJson(json, new TypeToken<List<EnWordBean>>() {
        }.getType());
    }

    public static void saveEnWordList(List<EnWordBean> wordBeans) {
        String json = JsonUtils.toJson(wordBeans);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getter in the same process sees the new value.
        storage.prefs.edit().putString(decrypt(76, 93, 7154), json).apply();
    }

    public static void saveWordNoteList(List<TranslationItem> translerItemList) {
        String json = JsonUtils.toJson(translerItemList);
        // Written under the 18-character key from entries 93 to 110, masked with 8976.
        storage.prefs.edit().putString(decrypt(93, 111, 8976), json).apply();
    }

    public static void saveWordNoteHistory(List<TranslationItem> translerItemList) {
        String json = JsonUtils.toJson(translerItemList);
        // The key covers entries 111 to 132, 22 characters, masked with 2254.
        storage.prefs.edit().putString(decrypt(111, 133, 2254), json).apply();
    }

    public static void saveEnWordHistory(List<EnWordBean> wordBeans) {
        String json = JsonUtils.toJson(wordBeans);
        // Uses entries 133 to 151, the end of the table, masked with 1318.
        storage.prefs.edit().putString(decrypt(133, 152, 1318), json).apply();
    }

    private static String decrypt(int start, int end, int mask) {
        // end is exclusive. For example, decrypt(0, 17, 7357) XORs entries 0 to 16 with 7357 and
        // returns 17 chars. An end past the table's 152 entries throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (original[start + i] ^ mask);
        }
        return new String(chars);
    }

}
