package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;
import databinding.LayoutEdRetBinding;

/** Binding of activity_ed_ret: one field per view the screens read, found by id; included layouts get their own binding. */
public class RetActivityBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.backView, 1);
        VIEW_IDS.put(R.id.tvComplete, 2);
        VIEW_IDS.put(R.id.retLayout, 3);
        VIEW_IDS.put(R.id.statContainer, 4);
    }

    public final ImageView backView;
    public final TextView tvComplete;
    public final LayoutEdRetBinding retLayout;
    public final FrameLayout statContainer;

    public RetActivityBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, VIEW_IDS));
    }

    private RetActivityBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        backView = (ImageView) views[1];
        tvComplete = (TextView) views[2];
        retLayout = new LayoutEdRetBinding(component, (View) views[3]);
        statContainer = (FrameLayout) views[4];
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
