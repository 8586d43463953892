package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

/** Binding of fragment_home. */
public class FragmentHomeBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.llEntries, 1);
    }

    public final LinearLayout llEntries;

    public FragmentHomeBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, VIEW_IDS));
    }

    private FragmentHomeBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        llEntries = (LinearLayout) views[1];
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
