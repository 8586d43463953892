package util;

import android.content.SharedPreferences;

/** The app's default SharedPreferences file (common.AppPrefs.getInstance()), under the name prefs. */
public class AppPrefs {
    private static AppPrefs sInstance;
    public final SharedPreferences prefs;

    private AppPrefs() {
        prefs = common.AppPrefs.getInstance().sp;
    }

    public static synchronized AppPrefs getInstance() {
        if (sInstance == null) {
            sInstance = new AppPrefs();
        }
        return sInstance;
    }
}
