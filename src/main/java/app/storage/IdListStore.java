package app.storage;

import common.AppPrefs;
import common.JsonUtils;

import java.util.List;

public class IdListStore {

    private static short[] encoded={385,394,384,397,391,4152,4150,4138,4108,4150,4129,4129,4108,4154,4151,4108,4159,4154,4128,4135,3106,3116,3120,3094,3130,3133,3112,3131,3094,3104,3117,3094,3109,3104,3130,3133};
    private static String decode(int x, int y, int z) {char[] f = new char[y - x];for (int i = 0; i < y - x; i++) {f[i] = (char) (encoded[x + i] ^ z);}return new String(f);}


    /**
     * Bound once when the class loads. Both save methods write through this one instance.
     */
    public static AppPrefs prefs  =AppPrefs.getInstance(decode(0, 5, 484));

    public static void saveErrWordIds(List<Integer> ids) {
        String json = JsonUtils.listToJson(ids);
        // Each call serializes the whole list to JSON and overwrites the previous value for this
        // key.
        prefs.preferences.edit().putString(decode(5, 20, 4179), json).apply();
    }


    public static void saveStarWordIds(List<Integer> ids) {
        String json = JsonUtils.listToJson(ids);
        prefs.preferences.edit().putString(decode(20, 36, 3145), json).apply();
    }


}
