/*
 * Formats log messages and sends them to every registered LogSink through forEachSink, which skips
 * null sinks and swallows any exception a sink throws. buildMessage joins the caller's tag, the
 * message and, in debug mode, the source file and line of the calling code. Every sink call uses
 * the single tag from tag(), so the caller's tag only appears inside the text. init must run
 * first: until then the sink list is empty and nothing is written. Both e methods also hand the
 * error to the ReportSink given to init, when one is set.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.kwai.kwai.AppConfig;
import com.kwad.sdk.core.log.kwai.LogSink;
import com.kwad.sdk.core.log.kwai.ReportSink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdLogger {
    /**
     * Set only by init; while it is null the e methods skip reporting.
     */
    private static ReportSink reporter;
    public static boolean enabled = true;
    /**
     * Holds the literal pieces of the message format, the fixed tag and the fallback file name,
     * each read by one decode call with its own key.
     */
    private static short[] encoded = {5433, 7388, 7355, 7329, 9859, 5527, 5519, 5533, 5560, 5519, 5528, 5527, 2222, 2229, 2224, 2229, 2228, 2220, 2229, 1187};

    /**
     * Read once when the class loads; decides whether callerLocation walks the stack at all.
     */
    private static boolean debugMode = AppConfig.DEBUG;
    private static final LogSink defaultSink = new DefaultLogSink();
    /**
     * A copy-on-write list, so forEachSink can iterate while init clears and refills it on another
     * thread without a ConcurrentModificationException.
     */
    private static final List<LogSink> sinks = new CopyOnWriteArrayList();

    /**
     * forEachSink applies this to each sink; every log method wraps its single sink call in one.
     */
    public interface SinkAction {
        void accept(LogSink logSink);
    }

    // XOR-decodes the slice [start, end) of the encoded table with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * The result is a prefix, the tag, a separator, the message, another separator and
     * callerLocation(), with all three literals decoded from the table; outside debug mode the
     * location part is empty.
     */
    private static String buildMessage(String tag, String message) {
        return new StringBuilder(decode(0, 1, 5474)).append(tag).append(decode(1, 4, 7297)).append(message).append(decode(4, 5, 9891)).append(callerLocation()).toString();
    }

    /**
     * Sends one chunk at debug level; only dispatchLongMessage calls it.
     */
    private static void dispatchMessage(final String tag, final String message) {
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                logSink.d(tag, message);
            }
        });
    }

    // Splits messages into chunks of at most 4000 characters
    private static void dispatchLongMessage(String tag, String message) {
        // Each call peels off 4000 characters and recurses on the rest: a 9000-character message
        // goes out as chunks of 4000, 4000 and 1000, and a message of exactly 4000 goes out as one
        // chunk.
        if (message.length() > 4000) {
            dispatchMessage(tag, message.substring(0, 4000));
            dispatchLongMessage(tag, message.substring(4000));
            return;
        }
        dispatchMessage(tag, message);
    }

    /**
     * Like logRaw, this passes true as the third argument of LogSink.v, but it formats the message
     * first.
     */
    public static void printVerboseTagged(String tag, String message) {
        final String buildMessage = buildMessage(tag, message);
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                logSink.v(AdLogger.tag(), buildMessage, true);
            }
        });
    }

    /**
     * A sink that throws is skipped silently, so it cannot stop the remaining sinks or reach the
     * caller.
     */
    private static void forEachSink(SinkAction sinkAction) {
        for (LogSink logSink : sinks) {
            if (logSink != null) {
                try {
                    sinkAction.accept(logSink);
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Replaces all registered sinks with the one default sink, so repeated calls never add it
     * twice; a null reportSink turns error reporting off.
     */
    public static void init(boolean logEnabled, ReportSink reportSink) {
        enabled = logEnabled;
        sinks.clear();
        sinks.add(defaultSink);
        reporter = reportSink;
    }

    /**
     * Sends the message unchanged, with no tag prefix, caller location or chunking.
     */
    public static void logRaw(final String message) {
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                logSink.v(AdLogger.tag(), message, true);
            }
        });
    }

    /**
     * The only level that splits long messages; the other levels send the formatted message whole.
     */
    public static void d(String tag, String message) {
        dispatchLongMessage(tag(), buildMessage(tag, message));
    }

    /**
     * The sinks get the formatted text, but the reporter gets the raw message and the caller's
     * tag.
     */
    public static void e(String tag, String message) {
        final String buildMessage = buildMessage(tag, message);
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                logSink.e(AdLogger.tag(), buildMessage);
            }
        });
        ReportSink reportSink = reporter;
        if (reportSink != null) {
            reportSink.reportError(message, tag);
        }
    }

    /**
     * The sinks get the message and the stack trace joined by a newline, while the reporter gets
     * only the stack trace text.
     */
    public static void e(String tag, String message, Throwable th) {
        String stackTraceString = Log.getStackTraceString(th);
        final String buildMessage = buildMessage(tag, message + "\n" + stackTraceString);
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                logSink.e(AdLogger.tag(), buildMessage);
            }
        });
        ReportSink reportSink = reporter;
        if (reportSink != null) {
            reportSink.reportError(stackTraceString, tag);
        }
    }

    public static void i(String tag, String message) {
        final String buildMessage = buildMessage(tag, message);
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                logSink.i(AdLogger.tag(), buildMessage);
            }
        });
    }

    /**
     * A null throwable reaches no sink, but in debug mode a RuntimeException wrapping it is thrown
     * either way, so a caller such as UrlLauncher.openUrl then sees that exception instead of
     * returning its fallback value.
     */
    public static void printStackTrace(final Throwable th) {
        if (th != null) {
            forEachSink(new SinkAction() {
                public final void accept(LogSink logSink) {
                    logSink.printStackTraceOnly(th);
                }
            });
        }
        if (AppConfig.DEBUG) {
            throw new RuntimeException(th);
        }
    }

    /**
     * Makes the same sink calls as printStackTrace but never throws, even in debug mode;
     * OaidManager uses this form.
     */
    public static void printStackTraceOnly(final Throwable th) {
        if (th != null) {
            forEachSink(new SinkAction() {
                public final void accept(LogSink logSink) {
                    logSink.printStackTraceOnly(th);
                }
            });
        }
    }

    /**
     * Calls the two-argument LogSink.v, unlike printVerboseTagged and logRaw.
     */
    public static void v(String tag, String message) {
        final String buildMessage = buildMessage(tag, message);
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                logSink.v(AdLogger.tag(), buildMessage);
            }
        });
    }

    /**
     * Decoded again on each call; every sink call shares this one tag.
     */
    private static String tag() {
        return decode(5, 12, 5596);
    }

    private static String callerLocation() {
        // Outside debug mode no stack trace is built, so only debug runs pay for locating the
        // caller.
        if (!debugMode) {
            return "";
        }
        // Frame 0 is callerLocation, 1 is buildMessage and 2 is the public log method. Frame 3 is
        // the code that called AdLogger, unless wrapper methods of AdLogger sit in between; those
        // frames are skipped.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        int i;
        String str;
        int frame = 3;
        while (frame < stackTrace.length && AdLogger.class.getName().equals(stackTrace[frame].getClassName())) {
            frame++;
        }
        // When the stack is too short, or every remaining frame belongs to AdLogger, a decoded
        // placeholder file name and line -1 are used.
        if (stackTrace.length > frame) {
            str = stackTrace[frame].getFileName();
            i = stackTrace[frame].getLineNumber();
        } else {
            str = decode(12, 19, 2267);
            i = -1;
        }
        return new StringBuilder(decode(19, 20, 1163)).append(str).append(':').append(i).append(')').toString();
    }

    public static void w(String tag, String message) {
        final String buildMessage = buildMessage(tag, message);
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                logSink.w(AdLogger.tag(), buildMessage);
            }
        });
    }

    public static void w(String tag, Throwable th) {
        final String buildMessage = buildMessage(tag, Log.getStackTraceString(th));
        forEachSink(new SinkAction() {
            public final void accept(LogSink logSink) {
                // The third argument forwards AppConfig.DEBUG, so the flag the sink receives
                // follows the debug setting.
                logSink.w(AdLogger.tag(), buildMessage, AppConfig.DEBUG.booleanValue());
            }
        });
    }

    public static void debug(String tag, String message) {
        // debug, error and warn forward unchanged to d, e and w, so debug text is chunked and
        // errors are reported just as with the short names.
        d(tag, message);
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    /**
     * A label with a flag value, written as a debug line under the tag.
     */
    public static void log(String label, boolean flag, String tag) {
        // Concatenation turns the boolean into text: label "ready=" with true gives "ready=true".
        d(tag, label + flag);
    }

    public static void warn(String tag, String message) {
        w(tag, message);
    }
}
