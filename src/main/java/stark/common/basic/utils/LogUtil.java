package stark.common.basic.utils;

import android.util.Log;

/** Error log lines made of any values. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(Object... contents) {
        eTag(TAG, contents);
    }

    public static void eTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (Object content : contents) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(content);
            }
        }
        Log.e(tag, sb.toString());
    }
}
