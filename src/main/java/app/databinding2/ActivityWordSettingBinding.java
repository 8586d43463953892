package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_word_setting: the daily count setting (WordSettingActivity). */
public abstract class ActivityWordSettingBinding extends ViewDataBinding {
    public final RelativeLayout event5Container;
    public final ImageView ivBack;
    public final TextView tvNewCount;
    public final TextView tvTotalCount;

    protected ActivityWordSettingBinding(DataBindingComponent component, View root, int localFieldCount, RelativeLayout event5Container, ImageView ivBack, TextView tvNewCount, TextView tvTotalCount) {
        super(component, root, localFieldCount);
        this.event5Container = event5Container;
        this.ivBack = ivBack;
        this.tvNewCount = tvNewCount;
        this.tvTotalCount = tvTotalCount;
    }
}
