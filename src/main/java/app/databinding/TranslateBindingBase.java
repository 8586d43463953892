package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of TranslateBinding's layout, in the order its binding passes them. */
public abstract class TranslateBindingBase extends ViewDataBinding {
    public final android.widget.RelativeLayout rlEv1Container;
    public final android.widget.TextView tvCopy;
    public final android.widget.TextView tvRet;
    public final android.widget.TextView tvTranslate;
    public final android.widget.TextView tvUnfold;

    protected TranslateBindingBase(DataBindingComponent component, View root, int localFieldCount, android.widget.RelativeLayout rlEv1Container, android.widget.TextView tvCopy, android.widget.TextView tvRet, android.widget.TextView tvTranslate, android.widget.TextView tvUnfold) {
        super(component, root, localFieldCount);
        this.rlEv1Container = rlEv1Container;
        this.tvCopy = tvCopy;
        this.tvRet = tvRet;
        this.tvTranslate = tvTranslate;
        this.tvUnfold = tvUnfold;
    }
}
