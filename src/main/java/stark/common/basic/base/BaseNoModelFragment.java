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
public abstract class BaseNoModelFragment<B extends ViewDataBinding> extends Fragment implements ItemClickHost {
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

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }
}
