package utilcode;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/** One SharedPreferences file by name, kept once opened. */
public final class SPUtils {
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    public final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(String name) {
        SPUtils instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new SPUtils(name);
            INSTANCES.put(name, instance);
        }
        return instance;
    }
}
