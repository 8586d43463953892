package stark.common.basic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The current time in a given pattern. */
public class TimeUtil {
    public static String timeByPattern(String pattern) {
        return timeByPattern(System.currentTimeMillis(), pattern);
    }

    public static String timeByPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
