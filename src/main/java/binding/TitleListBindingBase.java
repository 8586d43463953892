package binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

/** Views of a page with a title bar over a list (layout activity_title_list). */
public abstract class TitleListBindingBase extends ViewDataBinding {
    public final RecyclerView rvItems;
    public final TitleBar tbTitle;
    public final RelativeLayout vContainer;

    protected TitleListBindingBase(DataBindingComponent component, View root, int localFieldCount, RecyclerView rvItems,
                                   TitleBar tbTitle, RelativeLayout vContainer) {
        super(component, root, localFieldCount);
        this.rvItems = rvItems;
        this.tbTitle = tbTitle;
        this.vContainer = vContainer;
    }
}
