package adapterlistener;

import android.view.View;

import adapterbase.BaseAdapter;

/** Item-child click listener of the app's list adapter, under its adapterbase.BaseAdapter face. */
public interface ItemChildClickListener {
    void onItemChildClick(BaseAdapter<?, ?> adapter, View view, int position);
}
