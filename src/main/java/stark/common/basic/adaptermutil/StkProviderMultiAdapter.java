package stark.common.basic.adaptermutil;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import adapter.BaseAdapter;

/**
 * A multi-type list adapter: each row is bound by the item provider of its view type. Rows are of
 * the type getItemType() gives; with one provider that is the provider's own.
 */
public class StkProviderMultiAdapter<T> extends BaseAdapter<T, BaseViewHolder> {
    private final SparseArray<BaseItemProvider<T>> providers = new SparseArray<>();
    public final int spanCount;

    public StkProviderMultiAdapter(int spanCount) {
        super(0);
        this.spanCount = spanCount;
    }

    @SuppressWarnings("unchecked")
    public void addItemProvider(BaseItemProvider provider) {
        providers.put(provider.getItemViewType(), provider);
    }

    protected int getItemType(java.util.List<? extends T> data, int position) {
        return providers.size() == 1 ? providers.keyAt(0) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return providers.get(viewType).getLayoutId();
    }

    @Override
    public void convert(BaseViewHolder holder, T item) {
        providers.get(holder.getItemViewType()).convert(holder, item);
    }
}
