package app.logging;

import android.util.Log;

/** A tagged log: level 0 verbose, 1 info, 2 warning, 3 error; the message is its parts joined by spaces. */
public class LogWriter {
    public final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    public void write(int level, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        String message = sb.toString();
        switch (level) {
            case 0:
                Log.v(tag, message);
                break;
            case 1:
                Log.i(tag, message);
                break;
            case 2:
                Log.w(tag, message);
                break;
            default:
                Log.e(tag, message);
                break;
        }
    }
}
