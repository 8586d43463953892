package app.lang.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of TranslateBinding, in its constructor's order. */
public abstract class TranslateBindingBase extends ViewDataBinding {
    public final EditText etContent;
    public final RelativeLayout rlEv1Container;
    public final RecyclerView rvLan;
    public final TextView tvCopy;
    public final TextView tvOtherLan;
    public final TextView tvResult;

    protected TranslateBindingBase(DataBindingComponent component, View root, int localFieldCount, EditText etContent, RelativeLayout rlEv1Container, RecyclerView rvLan, TextView tvCopy, TextView tvOtherLan, TextView tvResult) {
        super(component, root, localFieldCount);
        this.etContent = etContent;
        this.rlEv1Container = rlEv1Container;
        this.rvLan = rvLan;
        this.tvCopy = tvCopy;
        this.tvOtherLan = tvOtherLan;
        this.tvResult = tvResult;
    }
}
