package app.lang.ui;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The views of LanguageListBinding, in its constructor's order. */
public abstract class LanguageListBindingBase extends ViewDataBinding {
    public final RelativeLayout rlEv1Container;
    public final RecyclerView rvAllLan;
    public final RecyclerView rvGeneralLan;

    protected LanguageListBindingBase(DataBindingComponent component, View root, int localFieldCount, RelativeLayout rlEv1Container, RecyclerView rvAllLan, RecyclerView rvGeneralLan) {
        super(component, root, localFieldCount);
        this.rlEv1Container = rlEv1Container;
        this.rvAllLan = rvAllLan;
        this.rvGeneralLan = rvGeneralLan;
    }
}
