package stark.common.basic.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * An activity whose content is the binding of the layout that onCreate() returns; initView() then
 * initData() run once it is set. Clicks of views given this listener reach onClickCallback.
 */
public abstract class BaseNoModelActivity<B extends ViewDataBinding> extends AppCompatActivity implements ItemClickHost {
    public B mDataBinding;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mDataBinding = DataBindingUtil.setContentView(this, onCreate());
        initView();
        initData();
    }

    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
