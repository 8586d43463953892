package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;

/** Binding of layout_ed_listen_test: one field per view the screens read, found by id. */
public class ListenTestBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.viewPlay, 1);
    }

    public final ImageView viewPlay;

    public ListenTestBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, VIEW_IDS));
    }

    private ListenTestBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        viewPlay = (ImageView) views[1];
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
