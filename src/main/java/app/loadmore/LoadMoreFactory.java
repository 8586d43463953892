/*
 * Builds a LoadMoreController for an adapter after passing the adapter to Checks.checkNotNull; the
 * controller keeps its constructor defaults, so load-more stays off until it is enabled and given
 * a listener.
 */
package app.loadmore;

import adapter.BaseAdapter;
import app.util.Checks;

public final class LoadMoreFactory {
    private static short[] encoded = {358, 357, 375, 353, 341, 369, 365, 359, 367, 325, 352, 357, 372, 368, 353, 374};

    // Decodes an XOR-masked string from the table.
    private static String decode(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int i4 = 0; i4 < end - start; i4++) {
            cArr[i4] = (char) (encoded[start + i4] ^ key);
        }
        return new String(cArr);
    }

    public static LoadMoreController create(LoadMoreOwner owner, BaseAdapter adapter) {
        Checks.checkNotNull(adapter, decode(0, 16, 260));
        return new LoadMoreController(adapter);
    }
}
