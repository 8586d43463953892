package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of activity_book: a titled word list (BookActivity). */
public abstract class ListBindingBase extends ViewDataBinding {
    public final RelativeLayout event5Container;
    public final ImageView ivBack;
    public final RecyclerView rvList;
    public final TextView tvNoData;
    public final TextView tvTitle;

    protected ListBindingBase(DataBindingComponent component, View root, int localFieldCount, RelativeLayout event5Container, ImageView ivBack, RecyclerView rvList, TextView tvNoData, TextView tvTitle) {
        super(component, root, localFieldCount);
        this.event5Container = event5Container;
        this.ivBack = ivBack;
        this.rvList = rvList;
        this.tvNoData = tvNoData;
        this.tvTitle = tvTitle;
    }
}
