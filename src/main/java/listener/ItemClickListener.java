package listener;

import android.view.View;

import base.BaseAdapter;

/** Item click listener of the app's list adapter, under its base.BaseAdapter face. */
public interface ItemClickListener {
    void onItemClick(BaseAdapter<?, ?> adapter, View view, int position);
}
