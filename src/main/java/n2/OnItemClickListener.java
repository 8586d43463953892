package n2;

import android.view.View;

import k2.BaseQuickAdapter;

/** Item click listener of the app's list adapter. */
public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
