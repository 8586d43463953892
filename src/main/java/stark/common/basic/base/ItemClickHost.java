package stark.common.basic.base;

import android.view.View;

/**
 * The click faces the app's activities and fragments share: a view click reaches onClickCallback,
 * an adapter's item click reaches the onItemClickCallback overload of each adapter face it has, an
 * item-child click reaches onItemChildClick(base.BaseAdapter, ...).
 */
public interface ItemClickHost extends View.OnClickListener, n2.OnItemClickListener, listener.ItemChildClickListener {
    @Override
    default void onClick(View view) {
        onClickCallback(view);
    }

    default void onClickCallback(View view) {
    }

    /** An item click of an adapter this listens to: it reaches the onItemClickCallback overload of each face the adapter has. */
    @Override
    default void onItemClick(k2.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClickCallback(adapter, view, position);
        if (adapter instanceof base.BaseAdapter) {
            onItemClickCallback((base.BaseAdapter<?, ?>) adapter, view, position);
        }
        if (adapter instanceof quickadapter.BaseAdapter) {
            onItemClickCallback((quickadapter.BaseAdapter<?, ?>) adapter, view, position);
        }
        if (adapter instanceof recycler.BaseAdapter) {
            onItemClickCallback((recycler.BaseAdapter<?, ?>) adapter, view, position);
        }
        if (adapter instanceof adapterbase.BaseAdapter) {
            onItemClickCallback((adapterbase.BaseAdapter<?, ?>) adapter, view, position);
        }
    }

    default void onItemClickCallback(k2.BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    default void onItemClickCallback(base.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    default void onItemClickCallback(quickadapter.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    default void onItemClickCallback(recycler.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    default void onItemClickCallback(adapterbase.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    /** An item-child click of an adapter this listens to: it reaches onItemChildClick(base.BaseAdapter, ...). */
    @Override
    default void onItemChildClick(quickadapter.BaseAdapter<?, ?> adapter, View view, int position) {
        onItemChildClick((base.BaseAdapter<?, ?>) adapter, view, position);
    }

    default void onItemChildClick(base.BaseAdapter<?, ?> adapter, View view, int position) {
    }
}
