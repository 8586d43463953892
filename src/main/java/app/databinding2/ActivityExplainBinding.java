package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.odfyapp.xinyuerj.R;
import stark.common.basic.view.container.StkLinearLayout;

/** Binding of activity_explain. */
public class ActivityExplainBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.clT, 1);
        VIEW_IDS.put(R.id.ivBack, 2);
        VIEW_IDS.put(R.id.ivConfirm, 3);
        VIEW_IDS.put(R.id.ivNO, 4);
        VIEW_IDS.put(R.id.llPhAm, 5);
        VIEW_IDS.put(R.id.tvMean, 6);
        VIEW_IDS.put(R.id.tvName, 7);
        VIEW_IDS.put(R.id.tvPhAm, 8);
    }

    public final RelativeLayout clT;
    public final ImageView ivBack;
    public final ImageView ivConfirm;
    public final ImageView ivNO;
    public final StkLinearLayout llPhAm;
    public final TextView tvMean;
    public final TextView tvName;
    public final TextView tvPhAm;

    public ActivityExplainBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, null, VIEW_IDS));
    }

    private ActivityExplainBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        clT = (RelativeLayout) views[1];
        ivBack = (ImageView) views[2];
        ivConfirm = (ImageView) views[3];
        ivNO = (ImageView) views[4];
        llPhAm = (StkLinearLayout) views[5];
        tvMean = (TextView) views[6];
        tvName = (TextView) views[7];
        tvPhAm = (TextView) views[8];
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
