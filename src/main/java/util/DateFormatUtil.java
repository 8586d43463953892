package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A time in a given pattern. */
public final class DateFormatUtil {
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
