package stark.common.basic.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * A fragment whose view is the binding of the layout that onCreate() returns; initView() then
 * initData() run once the view exists.
 */
public abstract class BaseNoModelFragment<B extends ViewDataBinding> extends Fragment implements View.OnClickListener, n2.d_2,
        listener.ItemChildClickListener {
    public B mDataBinding;
    public Context mContext;
    public Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = mActivity;
        mDataBinding = DataBindingUtil.inflate(inflater, onCreate(), container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    /** The page this fragment stands for in the host's statistics; 0 when it has none. */
    public int getPageType() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        onClickCallback(view);
    }

    public void onClickCallback(View view) {
    }

    /** An item click of an adapter this listens to: it reaches the onItemClickCallback overload of each face the adapter has. */
    @Override
    public void onItemClick(k2.g_2<?, ?> adapter, View view, int position) {
        onItemClickCallback(adapter, view, position);
        if (adapter instanceof base.BaseAdapter) {
            onItemClickCallback((base.BaseAdapter<?, ?>) adapter, view, position);
        }
        if (adapter instanceof quickadapter.BaseAdapter) {
            onItemClickCallback((quickadapter.BaseAdapter<?, ?>) adapter, view, position);
        }
        if (adapter instanceof recycler.BaseAdapter) {
            onItemClickCallback((recycler.BaseAdapter<?, ?>) adapter, view, position);
        }
        if (adapter instanceof adapterbase.BaseAdapter) {
            onItemClickCallback((adapterbase.BaseAdapter<?, ?>) adapter, view, position);
        }
    }

    public void onItemClickCallback(k2.g_2<?, ?> adapter, View view, int position) {
    }

    public void onItemClickCallback(base.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    public void onItemClickCallback(quickadapter.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    public void onItemClickCallback(recycler.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    public void onItemClickCallback(adapterbase.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    /** An item-child click of an adapter this listens to: it reaches onItemChildClick(base.BaseAdapter, ...). */
    @Override
    public void onItemChildClick(quickadapter.BaseAdapter<?, ?> adapter, View view, int position) {
        onItemChildClick((base.BaseAdapter<?, ?>) adapter, view, position);
    }

    public void onItemChildClick(base.BaseAdapter<?, ?> adapter, View view, int position) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }
}
