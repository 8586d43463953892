package logger;

/** One link of the log chain: it handles a record, then hands it to next. */
public abstract class LogTarget {
    public LogTarget next;

    public abstract LogTarget open(String path, String fileName);

    public abstract void write(LogRecord record, int level, String logMessage);
}
