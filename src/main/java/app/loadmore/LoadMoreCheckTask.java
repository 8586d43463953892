/*
 * Runs shortly after a post to judge whether the list now reaches past one screen, and if so sets
 * the controller's needCheck flag so that checkPreload may load again. The constructor's argument
 * order picks the layout: controller first means LinearLayoutManager, layout manager first means
 * StaggeredGridLayoutManager. run casts to that type, so a mismatched pairing throws
 * ClassCastException.
 */
package app.loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Checks;

// Re-enables the preload check when the items no longer fit entirely on screen.
public final class LoadMoreCheckTask implements Runnable {
    /**
     * Masked characters for the two null-check messages: entries 0 to 7 for the layout manager and
     * 8 to 13 for the controller.
     */
    private static short[] encoded = {-20960, -20887, -20891, -20886, -20891, -20893, -20895, -20874, -21249, -21277, -21278,
            -21256, -21329, -21317};
    /**
     * 0 selects the linear check and 1 the staggered one, fixed by which constructor ran.
     */
    public final int kind;
    public final RecyclerView.LayoutManager layoutManager;
    public final LoadMoreController controller;

    @Override
    public final void run() {
        int i = 1;
        int i2 = 0;
        switch (this.kind) {
            case 0:
                LoadMoreController controller = this.controller;
                RecyclerView.LayoutManager layoutManager = this.layoutManager;
                Checks.checkNotNull(controller, decode(8, 14, -21365));
                Checks.checkNotNull(layoutManager, decode(0, 8, -20988));
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // The flag is left alone only when item 0 and the last item are both fully
                // visible. For example, with 12 items, a last fully visible position of 11 and a
                // first of 0 change nothing, but a last of 8 sets the flag.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 != controller.adapter.getItemCount() || linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    controller.needCheck = true;
                    return;
                }
                return;
            default:
                RecyclerView.LayoutManager layoutManager2 = this.layoutManager;
                LoadMoreController controller2 = this.controller;
                Checks.checkNotNull(layoutManager2, decode(0, 8, -20988));
                Checks.checkNotNull(controller2, decode(8, 14, -21365));
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager2;
                // Each span reports its own last fully visible position; the loop keeps the
                // largest, starting from -1, and an empty array leaves -1.
                int[] positions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                int length = positions.length;
                if (length != 0) {
                    i = 0;
                }
                int i3 = -1;
                if (i == 0) {
                    int i4 = -1;
                    while (i2 < length) {
                        int i5 = positions[i2];
                        if (i5 > i4) {
                            i4 = i5;
                        }
                        i2++;
                    }
                    i3 = i4;
                }
                // For example, positions {6, 9} give 9, so with 10 items the flag is unchanged,
                // while with 25 items it is set; a result of -1 sets it unless the adapter has 0
                // items.
                if (i3 + 1 != controller2.adapter.getItemCount()) {
                    controller2.needCheck = true;
                    return;
                }
                return;
        }
    }

    // Decodes an XOR-masked string from the table.
    private static String decode(int start, int end, int key) {
        char[] cArr = new char[end - start];
        for (int i4 = 0; i4 < end - start; i4++) {
            cArr[i4] = (char) (encoded[start + i4] ^ key);
        }
        return new String(cArr);
    }

    public LoadMoreCheckTask(LoadMoreController controller, RecyclerView.LayoutManager layoutManager) {
        this.kind = 0;
        this.controller = controller;
        this.layoutManager = layoutManager;
    }

    public LoadMoreCheckTask(RecyclerView.LayoutManager layoutManager, LoadMoreController controller) {
        this.kind = 1;
        this.layoutManager = layoutManager;
        this.controller = controller;
    }
}
