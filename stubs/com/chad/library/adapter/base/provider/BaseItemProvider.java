// Stand-in for BRVAH's BaseItemProvider (com.chad.library, not served): the called members only.
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Binds the rows of one view type of a multi-type adapter. */
public abstract class BaseItemProvider<T> {

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);
}
