package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's SharedPreferences files: getInstance() is the app's default file (the one prefs.AppPrefs
 * and util.AppPrefs stand for too), getInstance(name) a named one. sp and preferences are the same
 * object.
 */
public class AppPrefs {
    static final String DEFAULT_NAME = "app_prefs";
    private static final Map<String, AppPrefs> INSTANCES = new HashMap<>();

    public final SharedPreferences sp;
    public final SharedPreferences preferences;

    protected AppPrefs(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences = sp;
    }

    public static AppPrefs getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized AppPrefs getInstance(String name) {
        AppPrefs prefs = INSTANCES.get(name);
        if (prefs == null) {
            prefs = new AppPrefs(name);
            INSTANCES.put(name, prefs);
        }
        return prefs;
    }
}
