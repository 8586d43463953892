package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A face of the app's list adapter (k2.BaseQuickAdapter) under the name the load-more code and MoreItemAdapter use. */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends k2.BaseQuickAdapter<T, VH> {
    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseAdapter() {
        super();
    }
}
