/*
 * Holds an immutable pair of ints with value equality, a hash that mixes both values, a swap that
 * returns a new reversed pair, and an ordering by the product of the two values.
 */
package app.math;

public class IntPair implements Comparable {
    private static short[] encodedChars = {(short) 29231};
    public final int first;
    public final int second;

    /**
     * XORs entries begin through end-1 of encodedChars with mask and returns them as a string.
     */
    private static String decrypt(int begin, int end, int mask) {
        char[] charArray = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            charArray[i] = (char) (encodedChars[begin + i] ^ mask);
        }
        return new String(charArray);
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public IntPair swap() {
        return new IntPair(this.second, this.first);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof IntPair) {
            IntPair intPair = (IntPair) o;
            if (this.first == intPair.first && this.second == intPair.second) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        int secondValue = this.second;
        int firstValue = this.first;
        // Rotates first by 16 bits before the XOR so (1, 2) and (2, 1) hash differently: (1, 2)
        // gives 65536 ^ 2 = 65538 and (2, 1) gives 131072 ^ 1 = 131073.
        return secondValue ^ ((firstValue << 16) | (firstValue >>> 16));
    }

    public String toString() {
        return this.first + decrypt(0, 1, 29271) + this.second;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object other) {
        IntPair o = (IntPair) other;
        // Orders by product, so (2, 3) and (3, 2) compare as 0 even though equals treats them as
        // different.
        return (this.first * this.second) - (o.first * o.second);
    }
}
