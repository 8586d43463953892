package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.hjq.bar.TitleBar;
import com.odfyapp.xinyuerj.R;

/** Binding of activity_base_title_bar_fragment: one field per view the screens read, found by id. */
public class ActivityBaseTitleBarFragmentBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.titleBar, 1);
    }

    public final TitleBar titleBar;

    public ActivityBaseTitleBarFragmentBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, VIEW_IDS));
    }

    private ActivityBaseTitleBarFragmentBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        titleBar = (TitleBar) views[1];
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
