package flc.ast;

import android.app.ProgressDialog;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;

/** Base of the app's own screens: the stark activity plus the ad containers and a loading dialog. */
public abstract class BaseAc<B extends ViewDataBinding> extends BaseNoModelActivity<B> {
    private ProgressDialog mDialog;

    public void getStartEvent1(ViewGroup container) {
        EventStatProxy.getInstance().statEvent1(this, container);
    }

    public void getStartEvent5(ViewGroup container) {
        EventStatProxy.getInstance().statEvent5(this, container);
    }

    public void showDialog(String message) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
