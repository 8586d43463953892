package stark.common.basic.adaptermutil;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are drawn by item providers, each standing for one row kind (its
 * getItemViewType()). An item's kind is getItemType(data, position): the first provider's unless a
 * subclass says otherwise.
 */
public class StkProviderMultiAdapter<T> extends adapterbase.BaseAdapter<T, BaseViewHolder> {
    private final List<BaseItemProvider<?>> mProviders = new ArrayList<>();
    private final int mSpanCount;

    public StkProviderMultiAdapter() {
        this(1);
    }

    public StkProviderMultiAdapter(int spanCount) {
        super(0);
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void addItemProvider(BaseItemProvider<?> provider) {
        mProviders.add(provider);
    }

    protected int getItemType(List<? extends T> data, int position) {
        return mProviders.isEmpty() ? 0 : mProviders.get(0).getItemViewType();
    }

    protected BaseItemProvider<?> getItemProvider(int viewType) {
        for (BaseItemProvider<?> provider : mProviders) {
            if (provider.getItemViewType() == viewType) {
                return provider;
            }
        }
        throw new IllegalStateException("No item provider for view type " + viewType);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected int getLayoutIdOfType(int viewType) {
        return getItemProvider(viewType).getLayoutId();
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(BaseViewHolder holder, T item) {
        BaseItemProvider<Object> provider = (BaseItemProvider<Object>) getItemProvider(holder.getItemViewType());
        provider.context = holder.itemView.getContext();
        provider.convert(holder, item);
    }
}
