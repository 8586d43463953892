package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import com.valtaza.imgocr.view.CropImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

/** Binding of activity_crop_pic. */
public class ActivityCropPicBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.cropImageView, 1);
        VIEW_IDS.put(R.id.ivBack, 2);
        VIEW_IDS.put(R.id.ivConfirm, 3);
    }

    public final CropImageView cropImageView;
    public final ImageView ivBack;
    public final ImageView ivConfirm;

    public ActivityCropPicBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, VIEW_IDS));
    }

    private ActivityCropPicBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        cropImageView = (CropImageView) views[1];
        ivBack = (ImageView) views[2];
        ivConfirm = (ImageView) views[3];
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
