package logging;

import android.util.Log;

/**
 * A tagged logger: level 0 verbose, 1 info, 2 warning, 3 error. Each message is its parts joined
 * with spaces, and nothing below the minimum level is written.
 */
public class LogWriter {
    public static int minLevel = 1;
    public final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    public String log(int level, Object... parts) {
        if (level < minLevel) {
            return null;
        }
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(part);
        }
        String text = message.toString();
        int priority = level <= 0 ? Log.VERBOSE : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR;
        Log.println(priority, tag, text);
        return text;
    }
}
