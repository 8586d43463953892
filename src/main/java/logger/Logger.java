/*
 * Filters messages by level and an enabled flag and sends passing ones to a shared chain: logcat
 * first, then an asynchronous file target.
 */
package logger;

public class Logger {
    public static LogTarget defaultTarget;

    public String tag;

    public String prefix;

    public int minLevel;

    public boolean enabled;

    public Logger() {
        prefix = decode(0, 4, 2796);
        minLevel = 4;
        // Logging stays off until enabled is set; level 4 equals Log.INFO.
        enabled = false;
    }

    public void log(int level, String tag, String message) {
        if (isLoggable(level)) {
            // The prefixed tag argument becomes the record's message and message its extra text,
            // with this.tag as the record tag: tag "Net", message "up" gives message prefix+"Net",
            // extra "up".
            tag = prefix + tag;
            LogRecord record = new LogRecord(this.tag, level, tag);
            record.extra.append(message);
            defaultTarget.write(record, level, tag);
        }
    }

    private static short[] encodedStrings={2751,2728,2727,2754};
    private static String decode(int off, int end,int key){int i=0;int len=end-off;char[]value=new char[len];while(i<len){value[i]=(char)(encodedStrings[off+i]^key); i++;}return new String(value);}
    static {
        LogTarget target = new LogcatTarget();
        target.next = new AsyncLogTarget(new FileLogTarget());
        defaultTarget = target;
    }
    public boolean isLoggable(int level) {
        return enabled && level >= minLevel;
    }
}
