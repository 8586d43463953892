package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of layout_ed_title_back: one field per view the screens read, found by id. */
public class LayoutEdTitleBackBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.viewBack, 1);
        VIEW_IDS.put(R.id.tvTitle, 2);
    }

    public final ImageView viewBack;
    public final TextView tvTitle;

    public LayoutEdTitleBackBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, VIEW_IDS));
    }

    private LayoutEdTitleBackBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        viewBack = (ImageView) views[1];
        tvTitle = (TextView) views[2];
        setRootTag(root);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
