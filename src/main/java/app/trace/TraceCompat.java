/*
 * Reports whether system tracing is on, trying the direct Trace.isEnabled call first and falling
 * back to reflection when that call is missing on the running platform. The reflective path reads
 * a static long field and looks up a method on Trace that takes one long, caching both in public
 * statics so later calls skip the lookup.
 */
package app.trace;

import android.annotation.SuppressLint;
import android.os.Trace;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TraceCompat {
    public static Method isEnabledMethod;
    public static long traceTag;
    private static short[] encoded = {350, 344, 331, 329, 335, 341, 350, 331, 333, 341, 331, 346, 346, 9348, 9374, 9401, 9356,
            9354, 9384, 9347, 9356, 9359, 9345, 9352, 9353, 8842, 8876, 8895, 8893, 8891, 9391, 9364, 9371, 9368, 9366,
            9375, 9434, 9358, 9365, 9434, 9369, 9371, 9366, 9366, 9434, 9363, 9353, 9390, 9371, 9373, 9407, 9364, 9371,
            9368, 9366, 9375, 9374, 9434, 9356, 9363, 9371, 9434, 9352, 9375, 9372, 9366, 9375, 9369, 9358, 9363, 9365,
            9364};

    @SuppressLint("NewApi")
    public static boolean isEnabled() {
        // While no method is cached, the direct call is tried; where it does not exist, the
        // NoSuchMethodError or NoClassDefFoundError is swallowed and control falls through.
        try {
            if (isEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError unused) {
        }
        // Falls back to reflection when the direct call is unavailable.
        boolean isEnabled = false;
        try {
            if (isEnabledMethod == null) {
                traceTag = Trace.class.getField(decode(0, 13, 266)).getLong(null);
                isEnabledMethod = Trace.class.getMethod(decode(13, 25, 9453), Long.TYPE);
            }
            isEnabled = ((Boolean) isEnabledMethod.invoke(null, Long.valueOf(traceTag))).booleanValue();
        } catch (Exception e) {
            // Errors thrown inside the invoked method are rethrown, passed on as they are when
            // already a RuntimeException and wrapped otherwise; lookup and access failures are
            // only logged at verbose level, and the method returns false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                throw new RuntimeException(cause);
            }
            Log.v(decode(25, 30, 8926), decode(30, 72, 9466), e);
        }
        return isEnabled;
    }

    // Decodes an XOR-masked string from the table.
    private static String decode(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int i4 = 0; i4 < end - start; i4++) {
            cArr[i4] = (char) (encoded[start + i4] ^ key);
        }
        return new String(cArr);
    }
}
