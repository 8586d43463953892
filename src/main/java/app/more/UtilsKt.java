/*
 * Collects static helpers: a blocking query to a bound remote service, integer progression and
 * range builders, dp-to-pixel conversion, list normalization, floor modulo and argument checks.
 * Every literal message and name comes from decrypt, which XORs a slice of the shared encodedChars
 * table with a per-call mask. The service query goes through one shared ServiceConnector instance
 * and its lock, so concurrent callers are serialized.
 */
package app.more;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

import app.image.NetworkUtil2;

import service.ServiceConnector;

import ranges.IntProgression;
import ranges.IntRange;

import app.util.Checks;

import collections.EmptyList;

public class UtilsKt {
    private static short[] encodedChars = {(short) 2083, (short) 2105, (short) 2085, (short) 2088, (short) 9970, (short) 9982, (short) 9980, (short) 9919, (short) 9977, (short) 9972, (short) 9960, (short) 9957, (short) 9968, (short) 9953, (short) 9919, (short) 9982, (short) 9953, (short) 9972, (short) 9983, (short) 9976, (short) 9973, (short) 7019, (short) 7015, (short) 7013, (short) 6950, (short) 7008, (short) 7021, (short) 7025, (short) 7036, (short) 7017, (short) 7032, (short) 6950, (short) 7015, (short) 7032, (short) 7021, (short) 7014, (short) 7009, (short) 7020, (short) 6950, (short) 6977, (short) 7020, (short) 7021, (short) 7014, (short) 7036, (short) 7009, (short) 7022, (short) 7025, (short) 7003, (short) 7021, (short) 7034, (short) 7038, (short) 7009, (short) 7019, (short) 7021, (short) 9043, (short) 9041, (short) 9030, (short) 9051, (short) 9053, (short) 9052, (short) 8988, (short) 9041, (short) 9053, (short) 9055, (short) 8988, (short) 9050, (short) 9047, (short) 9035, (short) 9030, (short) 9043, (short) 9026, (short) 8988, (short) 9053, (short) 9026, (short) 9047, (short) 9052, (short) 9051, (short) 9046, (short) 8988, (short) 9085, (short) 9058, (short) 9079, (short) 9084, (short) 9069, (short) 9083, (short) 9078, (short) 9069, (short) 9057, (short) 9079, (short) 9056, (short) 9060, (short) 9083, (short) 9073, (short) 9079, (short) 3179, (short) 3145, (short) 3142, (short) 3142, (short) 3143, (short) 3164, (short) 3080, (short) 3162, (short) 3165, (short) 3142, (short) 3080, (short) 3143, (short) 3142, (short) 3080, (short) 3173, (short) 3145, (short) 3137, (short) 3142, (short) 3196, (short) 3136, (short) 3162, (short) 3149, (short) 3145, (short) 3148, (short) 5607, (short) 5616, (short) 5631, (short) 5524, (short) 5626, (short) 5585, (short) 5585, (short) 5584, (short) 5524, (short) 5629, (short) 5594, (short) 5597, (short) 5568, (short) 5524, (short) 5618, (short) 5597, (short) 5574, (short) 5575, (short) 5568, (short) 5525, (short) 7450, (short) 7425, (short) 7463, (short) 7424, (short) 7434, (short) 7435, (short) 7446, (short) 7502, (short) 7494, (short) 968, (short) 961, (short) 904, (short) 914, (short) 961, (short) 902, (short) 915, (short) 900, (short) 896, (short) 917, (short) 900, (short) 915, (short) 961, (short) 917, (short) 905, (short) 896, (short) 911, (short) 961, (short) 914, (short) 904, (short) 923, (short) 900, (short) 961, (short) 969, (short) 3009, (short) 3014, (short) 7667, (short) 7657, (short) 7662, (short) 7655, (short) 7660, (short) 7653, (short) 7668, (short) 7663, (short) 7662, (short) 7628, (short) 7657, (short) 7667, (short) 7668, (short) 7592, (short) 7653, (short) 7660, (short) 7653, (short) 7661, (short) 7653, (short) 7662, (short) 7668, (short) 7593, (short) 3792, (short) 3736, (short) 3716, (short) 3717, (short) 3743, (short) 3794, (short) 8516, (short) 8515, (short) 8530, (short) 8519, (short) 6211, (short) 6244, (short) 6261, (short) 6240, (short) 6192, (short) 6269, (short) 6245, (short) 6243, (short) 6244, (short) 6192, (short) 6258, (short) 6261, (short) 6192, (short) 6240, (short) 6271, (short) 6243, (short) 6265, (short) 6244, (short) 6265, (short) 6246, (short) 6261, (short) 6204, (short) 6192, (short) 6247, (short) 6257, (short) 6243, (short) 6186, (short) 6192, (short) 6806, (short) 6833, (short) 6843, (short) 6842, (short) 6823, (short) 6911, (short) 6832, (short) 6825, (short) 6842, (short) 6829, (short) 6841, (short) 6835, (short) 6832, (short) 6824, (short) 6911, (short) 6839, (short) 6846, (short) 6828, (short) 6911, (short) 6839, (short) 6846, (short) 6831, (short) 6831, (short) 6842, (short) 6833, (short) 6842, (short) 6843, (short) 6897};

    /**
     * Copies entries begin through end-1 of encodedChars, XORing each with mask; each call site
     * reads its own index slice of the one table.
     */
    private static String decrypt(int begin, int end, int mask) {
        char[] charArray = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            charArray[i] = (char) (encodedChars[begin + i] ^ mask);
        }
        return new String(charArray);
    }

    /**
     * Throws RuntimeException unless NetworkUtil2.primaryFlag is set. Binding can block for up to
     * three seconds, so calls from the main thread are refused. Both a failed connection and a
     * RemoteException yield "", which callers cannot tell apart from an empty answer.
     */
    public static String queryIdentifier(Context context) {
        if (NetworkUtil2.primaryFlag) {
            // The single connector holds the remote handle, the connection callback and the lock
            // used for the wait below.
            ServiceConnector connector = ServiceConnector.Holder.INSTANCE;
            Context appContext = context.getApplicationContext();
            String queryKey = decrypt(0, 4, 2156);
            // Holding the connector's monitor lets only one thread at a time bind or query through
            // it.
            synchronized (connector) {
                // This check runs before any binding, so a refused call leaves the connector
                // untouched.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException(decrypt(94, 118, 3112));
                }
                // When a remote handle is already held, binding is skipped and the query goes
                // straight to it further below.
                if (connector.remote == null) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(decrypt(4, 21, 9873), decrypt(21, 54, 6920)));
                    intent.setAction(decrypt(54, 94, 9010));
                    // Wait up to three seconds for the service to connect
                    if (appContext.bindService(intent, connector.connection, 1)) {
                        // The wait ends when something notifies connector.lock, on interrupt, or
                        // after 3000 ms; in each case remote is checked next.
                        synchronized (connector.lock) {
                            try {
                                connector.lock.wait(3000L);
                            } catch (InterruptedException e) {
                                // An interrupt is only logged, and execution continues to the
                                // remote check.
                                e.printStackTrace();
                            }
                        }
                    }
                    // If bindService returned false or the service did not connect in time, remote
                    // is still null and the method returns an empty string.
                    if (connector.remote != null) {
                        try {
                            return connector.query(appContext, queryKey);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                    return "";
                }
                try {
                    return connector.query(appContext, queryKey);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        throw new RuntimeException(decrypt(118, 138, 5556));
    }

    public static final IntProgression newProgression(int start, int end) {
        // Passes step -1 whatever the order of start and end.
        return new IntProgression(start, end, -1);
    }

    public static final IntProgression withStep(IntProgression receiver, int step) {
        Checks.checkParameterNotNull(receiver, decrypt(195, 201, 3820));
        boolean positive = step > 0;
        // The step is boxed so it can go through the same null check and be concatenated into the
        // error message.
        Integer boxedStep = step;
        Checks.checkParameterNotNull(boxedStep, decrypt(201, 205, 8503));
        // Zero or negative steps throw IllegalArgumentException with the step value appended.
        if (!positive) {
            throw new IllegalArgumentException(decrypt(205, 233, 6160) + boxedStep + '.');
        }
        int first = receiver.first;
        int last = receiver.last;
        // The sign follows the receiver: a receiver with step of 0 or below and a requested step
        // of 2 yields step -2 over the same first and last.
        if (receiver.step <= 0) {
            step = -step;
        }
        return new IntProgression(first, last, step);
    }

    public static final IntRange untilExclusive(int start, int end) {
        // An end of Integer.MIN_VALUE cannot be decremented without wrapping to MAX_VALUE, so the
        // shared empty range is returned; otherwise (0, 3) gives the closed range 0 to 2.
        if (end <= Integer.MIN_VALUE) {
            IntRange companion = IntRange.COMPANION;
            return IntRange.EMPTY;
        }
        return new IntRange(start, end - 1);
    }

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before truncation rounds non-negative results to the nearest pixel: at
        // density 2.0, 1.3 dp gives 2.6 + 0.5 = 3.1, so 3.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5d);
    }

    public static final <T> List<T> singletonList(T obj) {
        List<T> listSingletonList = Collections.singletonList(obj);
        Checks.checkValueNotNull(listSingletonList, decrypt(173, 195, 7552));
        return listSingletonList;
    }

    public static final <T> List<T> normalizeList(List<? extends T> list) {
        int size = list.size();
        // Size 0 maps to the shared EmptyList instance, size 1 to a new immutable singleton, and
        // larger lists are returned as the same object.
        return size != 0 ? size != 1 ? (List<T>) list : singletonList(list.get(0)) : (List) EmptyList.INSTANCE;
    }

    public static final int floorMod(int dividend, int divisor) {
        // Java's % keeps the sign of the dividend, so a negative remainder is shifted up by
        // divisor: for (-7, 3), -7 % 3 = -1 and the result is 2; a divisor of 0 throws
        // ArithmeticException.
        int remainder = dividend % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    public static final void throwOverflow() {
        // Throws ArithmeticException on every call and never returns normally.
        throw new ArithmeticException(decrypt(233, 261, 6879));
    }

    public static final void checkBounds(int fromIndex, int toIndex) {
        // Equal indexes pass, so an empty span such as (3, 3) is allowed; only fromIndex above
        // toIndex throws.
        if (fromIndex > toIndex) {
            throw new IndexOutOfBoundsException(decrypt(138, 147, 7534) + fromIndex + decrypt(147, 171, 993) + toIndex + decrypt(171, 173, 3048));
        }
    }
}
