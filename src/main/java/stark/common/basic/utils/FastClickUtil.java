package stark.common.basic.utils;

import android.os.SystemClock;

/** Tells a second tap within a short time from the first, so it can be ignored. */
public class FastClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < MIN_INTERVAL;
        if (!fast) {
            sLastClickTime = now;
        }
        return fast;
    }
}
