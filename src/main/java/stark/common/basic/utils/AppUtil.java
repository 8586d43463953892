package stark.common.basic.utils;

import android.content.Context;

/** Facts about the app itself. */
public class AppUtil {

    /** The app's label. */
    public static String getName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
