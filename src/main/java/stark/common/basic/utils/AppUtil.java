package stark.common.basic.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Facts about the app. */
public class AppUtil {
    public static String getName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
