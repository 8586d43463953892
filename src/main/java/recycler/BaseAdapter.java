package recycler;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A face of the app's list adapter under the name the dictionary screens use. */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends quickadapter.BaseAdapter<T, VH> {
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
