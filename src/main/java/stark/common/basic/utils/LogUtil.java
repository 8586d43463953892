package stark.common.basic.utils;

import android.util.Log;

/** Logs its arguments, joined by spaces, at error level. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(Object... args) {
        eTag(TAG, args);
    }

    public static void eTag(String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(arg);
            }
        }
        Log.e(tag, sb.toString());
    }
}
