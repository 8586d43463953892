package util;

import android.content.res.Resources;

public class DpConverter {

    /** Pixels to dp. */
    public static float convert(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
