package stark.common.basic.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/** A fragment with a presenter: created and attached before the views are set up, detached with the view. */
public abstract class BaseMvpFragment<P extends APresenter, B extends ViewDataBinding> extends BaseNoModelFragment<B> {
    public P mPresenter;

    public abstract P createPresenter();

    public abstract IView getIView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView(getIView());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }
}
