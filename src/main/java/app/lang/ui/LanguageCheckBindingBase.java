package app.lang.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of LanguageCheckBinding, in its constructor's order. */
public abstract class LanguageCheckBindingBase extends ViewDataBinding {
    public final ImageView ivSelFlag;
    public final TextView tvLan;

    protected LanguageCheckBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView ivSelFlag, TextView tvLan) {
        super(component, root, localFieldCount);
        this.ivSelFlag = ivSelFlag;
        this.tvLan = tvLan;
    }
}
