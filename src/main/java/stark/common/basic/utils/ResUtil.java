package stark.common.basic.utils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/** The app's colours and strings by id. */
public class ResUtil {
    public static int color(int colorId) {
        return ContextCompat.getColor(Utils.getApp(), colorId);
    }

    public static String getStr(int strId) {
        return Utils.getApp().getString(strId);
    }

    public static String getStr(int strId, Object... formatArgs) {
        return Utils.getApp().getString(strId, formatArgs);
    }
}
