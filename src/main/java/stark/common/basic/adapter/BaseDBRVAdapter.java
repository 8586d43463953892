package stark.common.basic.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import adapter.BaseAdapter;

/** A list adapter whose rows are data-binding layouts; convert() gets the row's binding through its holder. */
public abstract class BaseDBRVAdapter<T, B extends ViewDataBinding> extends BaseAdapter<T, BaseDataBindingHolder<B>> {
    public final int variableId;
    private final int layoutResId;

    public BaseDBRVAdapter(int layoutResId, int variableId) {
        super(layoutResId);
        this.layoutResId = layoutResId;
        this.variableId = variableId;
    }

    @Override
    protected BaseDataBindingHolder<B> createBaseViewHolder(View view) {
        DataBindingUtil.bind(view, layoutResId);
        return new BaseDataBindingHolder<>(view);
    }
}
