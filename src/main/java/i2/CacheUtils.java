package i2;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** A small persistent text cache (the app's preferences file "api_cache"). */
public class CacheUtils {
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("api_cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
