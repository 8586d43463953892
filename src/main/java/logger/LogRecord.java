/*
 * Captures one log event: tag, level, message, creation time, process id and thread name, plus a
 * mutable extra buffer for body text. appendHeader renders the fields as a bracketed header and
 * toString adds the extra text after it.
 */
package logger;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogRecord {
    public String tag = null;

    /**
     * Kept when the constructor receives a null message.
     */
    public String message = decode(0, 2, 2904);

    public int level = 0;

    public long timestamp = 0;

    public final StringBuilder extra = new StringBuilder();

    public int pid;

    public String threadName;



    public LogRecord(String tag, int level, String message) {
        super();
        this.tag = tag;
        this.level = level;
        if(message != null){
            this.message = message;
        }
        // Time, thread and pid are taken at creation, so a record written later on a worker thread
        // still shows the caller's thread.
        timestamp = System.currentTimeMillis();
        threadName = Thread.currentThread().getName();
        pid = android.os.Process.myPid();
    }

    public final StringBuilder appendHeader(StringBuilder sb){
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across threads.
        SimpleDateFormat sdf = new SimpleDateFormat(decode(2, 25, 2974), Locale.ENGLISH);

        String level_str ;
        switch(level){
            case Log.DEBUG:
                level_str = decode(28, 29, 5934);
                break;
            case Log.INFO:
                level_str = decode(27, 28, 2241);
                break;
            case Log.WARN:
                level_str = decode(26, 27, 2055);
                break;
            case Log.ERROR:
                level_str = decode(25, 26, 4141);
                break;
            // Levels without a letter, such as Log.VERBOSE (2) or Log.ASSERT (7), print as their
            // number.
            default:
                level_str = String.valueOf(level);
        }

        // Layout is [time L/tag/message pid:thread], with the extra text left to the caller.
        sb.append('[')
                .append(sdf.format(timestamp))
                .append(' ')
                .append(level_str).append('/')
                .append(this.tag).append('/')
                .append(this.message).append(' ')
                .append(pid).append(':').append(threadName)
                .append(']');

        return sb;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        appendHeader(sb)
                .append(' ')
                .append(this.extra);

        return sb.toString();
    }
    private static short[] encodedStrings={2832,2841,3047,3047,3047,3047,2995,3027,3027,2995,3066,3066,3006,3030,3030,2980,3059,3059,2980,3053,3053,2992,3021,3021,3021,4200,2128,2184,5994};
    private static String decode(int off, int end,int key){int i=0;int len=end-off;char[]value=new char[len];while(i<len){value[i]=(char)(encodedStrings[off+i]^key); i++;}return new String(value);}
}
