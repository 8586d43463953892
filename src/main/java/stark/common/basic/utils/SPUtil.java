package stark.common.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Values kept in the toolkit's SharedPreferences file. */
public class SPUtil {
    private static final String SP_NAME = "stk_sp";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static List<String> getStringList(Context context, String key) {
        String json = sp(context).getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void putStringList(Context context, String key, List<String> list) {
        sp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
