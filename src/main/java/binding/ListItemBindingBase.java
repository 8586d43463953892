package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Views of a list row with an icon, a name and an arrow (layout item_list). */
public abstract class ListItemBindingBase extends ViewDataBinding {
    public final ImageView ivImg;
    public final ImageView ivRight;
    public final LinearLayout llItem;
    public final TextView tvName;

    protected ListItemBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView ivImg,
                                  ImageView ivRight, LinearLayout llItem, TextView tvName) {
        super(component, root, localFieldCount);
        this.ivImg = ivImg;
        this.ivRight = ivRight;
        this.llItem = llItem;
        this.tvName = tvName;
    }
}
