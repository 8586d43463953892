package base;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A face of the app's list adapter; it takes listener.ItemClickListener, which names it. */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends adapter.BaseAdapter<T, VH> {
    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseAdapter() {
        super();
    }

    public void setOnItemClickListener(listener.ItemClickListener listener) {
        setItemClickListenerFace(listener);
    }

    @Override
    protected void dispatchItemClick(Object listener, View view, int position) {
        if (listener instanceof listener.ItemClickListener) {
            ((listener.ItemClickListener) listener).onItemClick(this, view, position);
            return;
        }
        super.dispatchItemClick(listener, view, position);
    }
}
