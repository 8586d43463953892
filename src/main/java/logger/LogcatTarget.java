package logger;

import android.util.Log;

/** First link of the log chain: prints each record to logcat, then hands it on. */
public class LogcatTarget extends LogTarget {
    @Override
    public LogTarget open(String path, String fileName) {
        if (next != null) {
            next.open(path, fileName);
        }
        return this;
    }

    @Override
    public void write(LogRecord record, int level, String logMessage) {
        Log.println(level, logMessage, record.extra.toString());
        if (next != null) {
            next.write(record, level, logMessage);
        }
    }
}
