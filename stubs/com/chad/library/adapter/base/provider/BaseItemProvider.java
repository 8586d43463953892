// Stand-in for BRVAH's com.chad.library.adapter.base.provider.BaseItemProvider (not served): one row
// kind of a multi-kind adapter, its layout and its binding. Called members only.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseItemProvider<T> {
    public Context context;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    public Context getContext() {
        return context;
    }
}
