package k2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The list adapter all the app's adapters stand on: a data list, a row layout (or providers, in the
 * multi-kind adapter below it), and item / item-child click listeners. Its faces base.BaseAdapter,
 * quickadapter.BaseAdapter, recycler.BaseAdapter and adapterbase.BaseAdapter extend it in one line.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int mLayoutResId;
    private List<T> mData;
    private Object mOnItemClickListener;
    private Object mOnItemChildClickListener;
    private final LinkedHashSet<Integer> mChildClickViewIds = new LinkedHashSet<>();
    private RecyclerView mRecyclerView;
    public Context context;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter() {
        this(0, null);
    }

    protected void convert(VH holder, T item) {
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutIdOfType(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutIdOfType(viewType), parent, false);
        VH holder = createBaseViewHolder(view);
        bindViewClickListener(holder);
        return holder;
    }

    private void bindViewClickListener(VH holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                dispatchItemClick(mOnItemClickListener, v, position - getHeaderLayoutCount());
            }
        });
        for (int id : mChildClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            if (!child.isClickable()) {
                child.setClickable(true);
            }
            child.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemChildClickListener != null) {
                    dispatchItemChildClick(mOnItemChildClickListener, v, position - getHeaderLayoutCount());
                }
            });
        }
    }

    /** Hands an item click to whichever listener face was set. */
    protected void dispatchItemClick(Object listener, View view, int position) {
        if (listener instanceof n2.OnItemClickListener) {
            ((n2.OnItemClickListener) listener).onItemClick(this, view, position);
        }
    }

    /** Hands an item-child click to whichever listener face was set. */
    protected void dispatchItemChildClick(Object listener, View view, int position) {
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        context = recyclerView.getContext();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public RecyclerView getRecyclerViewOrNull() {
        return mRecyclerView;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public T getItemOrNull(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getItemPosition(T item) {
        return item != null && !mData.isEmpty() ? mData.indexOf(item) : -1;
    }

    public void setList(java.util.Collection<? extends T> list) {
        List<T> data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        mData = data;
        notifyDataSetChanged();
    }

    public void setNewInstance(List<T> list) {
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setData(int index, T data) {
        if (index >= mData.size()) {
            return;
        }
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
    }

    public void addData(java.util.Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    public void remove(T data) {
        int index = mData.indexOf(data);
        if (index != -1) {
            removeAt(index);
        }
    }

    public void removeAt(int position) {
        if (position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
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

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            mChildClickViewIds.add(id);
        }
    }

    public void setOnItemClickListener(n2.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected void setItemClickListenerFace(Object listener) {
        mOnItemClickListener = listener;
    }

    protected void setItemChildClickListenerFace(Object listener) {
        mOnItemChildClickListener = listener;
    }

    public n2.OnItemClickListener getOnItemClickListener() {
        Object listener = mOnItemClickListener;
        if (listener == null || listener instanceof n2.OnItemClickListener) {
            return (n2.OnItemClickListener) listener;
        }
        return (adapter, view, position) -> ((BaseQuickAdapter<?, ?>) adapter).dispatchItemClick(listener, view, position);
    }
}
