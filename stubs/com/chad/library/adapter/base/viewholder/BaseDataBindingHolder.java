// Stand-in for BRVAH's BaseDataBindingHolder (com.chad.library, not served): the called members only.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class BaseDataBindingHolder<B extends ViewDataBinding> extends BaseViewHolder {
    private final B dataBinding;

    public BaseDataBindingHolder(View view) {
        super(view);
        dataBinding = DataBindingUtil.getBinding(view);
    }

    public B getDataBinding() {
        return dataBinding;
    }
}
