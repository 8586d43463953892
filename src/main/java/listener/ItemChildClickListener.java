package listener;

import android.view.View;

import quickadapter.BaseAdapter;

/** Item-child click listener of the app's list adapter, under its quickadapter.BaseAdapter face. */
public interface ItemChildClickListener {
    void onItemChildClick(BaseAdapter<?, ?> adapter, View view, int position);
}
