package adapterbase;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A face of the app's list adapter; it takes adapterlistener.ItemChildClickListener, which names it. */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends recycler.BaseAdapter<T, VH> {
    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseAdapter() {
        super();
    }

    public void setOnItemChildClickListener(adapterlistener.ItemChildClickListener listener) {
        setItemChildClickListenerFace(listener);
    }

    @Override
    protected void dispatchItemChildClick(Object listener, View view, int position) {
        if (listener instanceof adapterlistener.ItemChildClickListener) {
            ((adapterlistener.ItemChildClickListener) listener).onItemChildClick(this, view, position);
            return;
        }
        super.dispatchItemChildClick(listener, view, position);
    }
}
