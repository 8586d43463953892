package quickadapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A face of the app's list adapter; it takes listener.ItemChildClickListener, which names it. */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends base.BaseAdapter<T, VH> {
    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseAdapter() {
        super();
    }

    public void setOnItemChildClickListener(listener.ItemChildClickListener listener) {
        setItemChildClickListenerFace(listener);
    }

    @Override
    protected void dispatchItemChildClick(Object listener, View view, int position) {
        if (listener instanceof listener.ItemChildClickListener) {
            ((listener.ItemChildClickListener) listener).onItemChildClick(this, view, position);
            return;
        }
        super.dispatchItemChildClick(listener, view, position);
    }
}
