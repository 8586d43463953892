/*
 * A singleton comparator for Comparable values in ascending natural order. reversed() returns the
 * ReverseOrderComparator singleton, so the two classes map to each other without allocating.
 */
package app.sort;

import java.util.Comparator;

import app.util.Checks;

public final class NaturalOrderComparator implements Comparator {
    private static short[] encoded={(short)16231,(short)13426};private static String dc(int start,int end,int seed){char[] rv=new char[end-start];for(int i=0;i <end-start;i++) rv[i]=(char)(encoded[start+i]^seed);return new String(rv);}
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override // java.util.Comparator
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ReverseOrderComparator.INSTANCE;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // Null arguments are rejected before compareTo runs. A non-Comparable argument already
        // fails at the cast above with ClassCastException.
        Checks.checkNotNull(comparable, dc(0,1,16134));
        Checks.checkNotNull(comparable2, dc(1,2,13328));
        return comparable.compareTo(comparable2);
    }
}
