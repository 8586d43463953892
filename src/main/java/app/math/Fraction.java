/*
 * Represents a ratio of two ints. The factory of reduces them by their greatest common divisor and
 * interns the result in a shared map keyed by the reduced pair, so repeated equal inputs return
 * the same instance. parse splits a string into two ints and from takes an IntPair, and both go
 * through of. Equality, hashing and ordering compare the float quotient, not the stored ints.
 */
package app.math;

import java.util.HashMap;

public class Fraction implements Comparable {
    private static short[] encodedChars = new short[]{(short) 4615, (short) 3943, (short) 2389, (short) 2416, (short) 2416, (short) 2425, (short) 2427, (short) 2429, (short) 2416, (short) 2364, (short) 2397, (short) 2415, (short) 2412, (short) 2425, (short) 2431, (short) 2408, (short) 2382, (short) 2429, (short) 2408, (short) 2421, (short) 2419, (short) 2364, (short) 2415, (short) 2408, (short) 2414, (short) 2421, (short) 2418, (short) 2427, (short) 2354, (short) 2364, (short) 2385, (short) 2409, (short) 2415, (short) 2408, (short) 2364, (short) 2430, (short) 2425, (short) 2364, (short) 2404, (short) 2342, (short) 2405, (short) 30264};
    public static final HashMap<String, Fraction> cache = new HashMap(16);
    public final int denominator;
    public final int numerator;

    /**
     * Rebuilds a string by XORing entries offset through length-1 of encodedChars with xorMask;
     * length is an end index, not a count.
     */
    private static String decrypt(int offset, int length, int xorMask) {
        char[] result = new char[(length - offset)];
        for (int i = 0; i < length - offset; i++) {
            result[i] = (char) (encodedChars[offset + i] ^ xorMask);
        }
        return new String(result);
    }

    public static Fraction of(int numerator, int denominator) {
        // Euclid's algorithm: a ends up as the greatest common divisor
        int a = numerator;
        int tmp;
        for (int b = denominator; b != 0; b = tmp) {
            tmp = a % b;
            a = b;
        }
        // Reduction happens only when the loop leaves a positive divisor: of(6, 8) ends with a = 2
        // and yields 3 and 4, while of(-2, 4) ends with a = -2 and keeps both as given.
        if (a > 0) {
            numerator /= a;
        }
        if (a > 0) {
            denominator /= a;
        }
        String key = numerator + decrypt(0, 1, 4669) + denominator;
        // The cache is shared by all callers and entries are never removed, so each distinct
        // reduced pair stays reachable from the class.
        Fraction fraction = (Fraction) cache.get(key);
        if (fraction != null) {
            return fraction;
        }
        fraction = new Fraction(numerator, denominator);
        cache.put(key, fraction);
        return fraction;
    }

    public static Fraction from(IntPair pair) {
        return of(pair.first, pair.second);
    }

    public Fraction(int num, int den) {
        this.numerator = num;
        this.denominator = den;
    }

    public static Fraction parse(String s) {
        String[] ss = s.split(decrypt(1, 2, 3933));
        // Any split that does not give exactly two parts throws, and a non-numeric part throws
        // from Integer.parseInt.
        if (ss.length == 2) {
            return of(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]));
        }
        throw new NumberFormatException(decrypt(2, 41, 2332));
    }

    public float toFloat() {
        return ((float) this.numerator) / ((float) this.denominator);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // The constructor skips reduction, so new Fraction(2, 4) and of(1, 2) are different
        // objects that still compare equal here.
        if ((o instanceof Fraction) && toFloat() == ((Fraction) o).toFloat()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Hashing the float bits keeps hashCode consistent with equals, which also compares
        // floats.
        return Float.floatToIntBits(toFloat());
    }

    public String toString() {
        return this.numerator + decrypt(41, 42, 30210) + this.denominator;
    }

    public int compareTo(Object o) {
        Fraction rhs = (Fraction) o;
        return Float.compare(toFloat(), rhs.toFloat());
    }
}
