package u4;

/** The camera log under the name some classes import (app.logging.LogWriter). */
public class LogWriter extends app.logging.LogWriter {
    public LogWriter(String tag) {
        super(tag);
    }

    public void log(int level, String message) {
        write(level, message);
    }
}
