package app.view;

import android.view.View;

public final class ViewVisibilityChecker {
    private static short[] encoded={9307,9306,9281,9332,9281,9281,9300,9302,9309,9296,9297,5204,5195,5191,5205,5221,5197,5196,5191,7904,7935,7923,7905,7903,7928,7904,7935,7909,7935,7924,7930,7923,8030,8001,8013,8031,8038,8007,8028,8062,8001,8027,8001,8010,8004,8013,2717,2690,2702,2716,2730,2695,2715,2691,2698,2737,2702,2713,2692};
    private static String decode(int x, int y, int z) {char[] f = new char[y - x];for (int i = 0; i < y - x; i++) {f[i] = (char) (encoded[x + i] ^ z);}return new String(f);}

    /**
     * Checks run in this order, and the first cause found is returned. A null result means none of
     * these causes apply.
     */
    public static String getInvisibleReason(View view) {
        if(!view.isAttachedToWindow()) {
            return decode(0,11,9269);
        }

        int visibility = view.getVisibility();
        if (visibility==View.GONE) {
            return decode(11,19,5154);
        }
        if(visibility==View.INVISIBLE) {
            return decode(19,32,7830);
        }
        if(visibility!=View.VISIBLE) {
            return decode(32,46,7976);
        }

        // Only an alpha of exactly 0 counts. Partly transparent views pass.
        if (view.getAlpha()==0) {
            return decode(46,59,2795);
        }

        return null;
    }

}
