package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import com.odfyapp.xinyuerj.R;

/** Binding of dialog_select. */
public class DialogSelectBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.ivCancel, 1);
        VIEW_IDS.put(R.id.ivConfirm, 2);
        VIEW_IDS.put(R.id.npvCount, 3);
        VIEW_IDS.put(R.id.tvTitle, 4);
    }

    public final ImageView ivCancel;
    public final ImageView ivConfirm;
    public final NumberPickerView npvCount;
    public final TextView tvTitle;

    public DialogSelectBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, VIEW_IDS));
    }

    private DialogSelectBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        ivCancel = (ImageView) views[1];
        ivConfirm = (ImageView) views[2];
        npvCount = (NumberPickerView) views[3];
        tvTitle = (TextView) views[4];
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
