package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

/** Binding of item_ck_camera_filter, a row of FilterAdapter. */
public class ItemCkCameraFilterBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.ivImage, 1);
        VIEW_IDS.put(R.id.tvName, 2);
    }

    public final ImageView ivImage;
    public final TextView tvName;

    public ItemCkCameraFilterBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, VIEW_IDS));
    }

    private ItemCkCameraFilterBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        ivImage = (ImageView) views[1];
        tvName = (TextView) views[2];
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
