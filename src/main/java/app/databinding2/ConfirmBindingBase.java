package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of a confirm dialog: its cancel and confirm buttons. */
public abstract class ConfirmBindingBase extends ViewDataBinding {
    public final ImageView ivCancel;
    public final ImageView ivConfirm;

    protected ConfirmBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView ivCancel, ImageView ivConfirm) {
        super(component, root, localFieldCount);
        this.ivCancel = ivCancel;
        this.ivConfirm = ivConfirm;
    }
}
