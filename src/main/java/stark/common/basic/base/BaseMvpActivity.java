package stark.common.basic.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

/** An activity with a presenter: created and attached before the views are set up, detached on destroy. */
public abstract class BaseMvpActivity<P extends APresenter, B extends ViewDataBinding> extends BaseNoModelActivity<B> {
    public P mPresenter;

    public abstract P createPresenter();

    public abstract IView getIView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView(getIView());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
