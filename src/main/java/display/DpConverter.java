package display;

import android.content.res.Resources;

public class DpConverter {

    /** Pixels to dp, rounded. */
    public static int pxToDp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
