package app.lang.ui;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of LanguageNameBinding, in its constructor's order. */
public abstract class LanguageNameBindingBase extends ViewDataBinding {
    public final TextView tvName;

    protected LanguageNameBindingBase(DataBindingComponent component, View root, int localFieldCount, TextView tvName) {
        super(component, root, localFieldCount);
        this.tvName = tvName;
    }
}
