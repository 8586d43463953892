package stark.common.basic.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A dialog whose content is the binding of getLayoutId(), placed at getGravity() across the screen's
 * width; initView(root) runs once the content exists.
 */
public abstract class BaseSmartDialog<B extends ViewDataBinding> extends Dialog {
    public B mDataBinding;

    public BaseSmartDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void initView(android.view.View view);

    public int getGravity() {
        return android.view.Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), null, false);
        setContentView(mDataBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(getGravity());
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView(mDataBinding.getRoot());
    }
}
