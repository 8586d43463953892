package utils;

import android.content.res.Resources;

public class DpConverter {

    /** dp to whole pixels. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
