/*
 * A singleton comparator for descending natural order, made by swapping the operands of compareTo.
 * reversed() returns NaturalOrderComparator.INSTANCE, so reversing twice gives back this same
 * instance.
 */
package app.sort;

import java.util.Comparator;

import app.util.Checks;

public final class ReverseOrderComparator implements Comparator {
    private static short[] encoded={(short)11805,(short)8675};private static String dc(int start,int end,int seed){char[] rv=new char[end-start];for(int i=0;i <end-start;i++) rv[i]=(char)(encoded[start+i]^seed);return new String(rv);}
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override // java.util.Comparator
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrderComparator.INSTANCE;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Checks.checkNotNull(comparable, dc(0,1,11900));
        Checks.checkNotNull(comparable2, dc(1,2,8577));
        // Operands are swapped, so compare(1, 2) returns 2.compareTo(1), a positive value, and
        // larger elements sort first.
        return comparable2.compareTo(comparable);
    }
}
