/*
 * Carries a parse failure's message, code, position and cause. The message is built once in the
 * constructor from optional text, the EventLogger description and the cause. errorCode and
 * errorPosition stay -1 unless a logger is given. printStackTrace prints this message with a
 * suffix and then the cause's own trace.
 */
package com.ss.android.socialbase.appdownloader.config.manifest;

import util.FileNameUtils;

public class PackageParseException extends Exception {

    public int errorCode = -1;
    public int errorPosition = -1;
    public Throwable cause;

    private static short[] encodedChars = {9413, 3578, 3490, 3517, 3489, 3515, 3494, 3515, 3517,
        3516, 3560, 5411, 5418, 8415, 8413, 8393, 8399, 8409, 8408, 8348, 8414, 8389, 8326,
        8348, 26958, 26965, 26907, 26896, 26886, 26881, 26896, 26897, 26965, 26896, 26893,
        26902, 26896, 26885, 26881, 26908, 26906, 26907, 26965, 26908, 26886, 26959};

    // Each stored value is XORed with the key to recover one character.
    private static String decodeString(int start, int end, int key) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decoded);
    }

    /**
     * Each of the three parts is optional: a null message, null logger or null cause contributes
     * an empty string. With all three null the message is empty.
     */
    private static String buildMessage(String message, EventLogger eventLogger, Throwable th) {
        StringBuilder sb = new StringBuilder();
        StringBuilder append = sb.append(message == null ? "" : FileNameUtils.join(message, decodeString(0, 1, 9445)));
        StringBuilder sb2 = new StringBuilder();
        String str = "";
        if (eventLogger != null) {
            str = sb2.append(decodeString(1, 11, 3538)).append(eventLogger.getDescription()).append(decodeString(11, 13, 5386)).toString();
        }
        StringBuilder append2 = append.append(str);
        String causeText = "";
        if (th != null) {
            causeText = decodeString(13, 24, 8380).concat(String.valueOf(th));
        }
        return append2.append(causeText).toString();
    }

    /**
     * The cause is kept in its own field instead of being passed to super, so printStackTrace
     * below decides how it is printed.
     */
    public PackageParseException(String str, EventLogger eventLogger, Throwable th) {
        super(buildMessage(str, eventLogger, th));
        if (eventLogger != null) {
            this.errorCode = eventLogger.getCode();
            this.errorPosition = eventLogger.getPosition();
        }
        this.cause = th;
    }

    @Override
    public void printStackTrace() {
        // The whole output is written while holding System.err's lock, so other code that also
        // locks on System.err cannot interleave lines between this message and the cause's trace.
        if (this.cause == null) {
            super.printStackTrace();
            return;
        }
        synchronized (System.err) {
            System.err.println(super.getMessage() + decodeString(24, 46, 26997));
            this.cause.printStackTrace();
        }
    }
}
