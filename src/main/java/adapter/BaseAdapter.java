package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter after BRVAH's BaseQuickAdapter: a list of items, each bound by convert() into a
 * row of the given layout. It has no header, footer or empty view.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected final int layoutResId;
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;

    public BaseAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public abstract void convert(VH holder, T item);

    public List<T> getData() {
        return data;
    }

    public void setList(Collection<? extends T> list) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public boolean hasEmptyView() {
        return false;
    }

    public int getHeaderLayoutCount() {
        return 0;
    }

    public int getFooterLayoutCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public RecyclerView getRecyclerViewOrNull() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view, int viewType) {
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createBaseViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }
}
