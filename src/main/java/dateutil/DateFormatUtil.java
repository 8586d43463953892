package dateutil;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The current date in a given format. */
public final class DateFormatUtil {
    public static String getCurrentDate(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
