package n2;

import android.view.View;

import k2.g_2;

/** Item click listener of the app's list adapter. */
public interface d_2 {
    void onItemClick(g_2<?, ?> adapter, View view, int position);
}
