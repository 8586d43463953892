package app.util;

import java.util.Locale;

public class FormatUtils {
    public static String formatMsg(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
