package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.ui.view.RetProgressView;

/** Binding of layout_ed_ret: one field per view the screens read, found by id. */
public class LayoutEdRetBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.progressView, 1);
        VIEW_IDS.put(R.id.tvAccuracy, 2);
        VIEW_IDS.put(R.id.tvRightCount, 3);
        VIEW_IDS.put(R.id.tvErrCount, 4);
        VIEW_IDS.put(R.id.tvTotalCount, 5);
        VIEW_IDS.put(R.id.reviewErrView, 6);
        VIEW_IDS.put(R.id.restartView, 7);
    }

    public final RetProgressView progressView;
    public final TextView tvAccuracy;
    public final TextView tvRightCount;
    public final TextView tvErrCount;
    public final TextView tvTotalCount;
    public final TextView reviewErrView;
    public final TextView restartView;

    public LayoutEdRetBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, null, VIEW_IDS));
    }

    private LayoutEdRetBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        progressView = (RetProgressView) views[1];
        tvAccuracy = (TextView) views[2];
        tvRightCount = (TextView) views[3];
        tvErrCount = (TextView) views[4];
        tvTotalCount = (TextView) views[5];
        reviewErrView = (TextView) views[6];
        restartView = (TextView) views[7];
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
