/*
 * Binds the crop-scan layout to typed fields: title bar, image, crop view, confirm button and a
 * container. The static table gives five IDs slots 1 to 5, with slot 0 kept for the root
 * LinearLayout. mapBindings fills a six-entry array, which the private constructor casts in the
 * base class's parameter order. The shared dirtyFlags field only tracks whether a rebind is
 * pending, since executeBindings has nothing to set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import stark.common.api.R;

public class CropScanBinding extends CropScanBindingBase {
    public static final  SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        // titleBar comes from a different R class than the other four IDs. Both resolve at
        // runtime, so mixing them is fine as long as the layout uses these exact IDs.
        viewIdToIndex.put(R.id.titleBar, 1);
                viewIdToIndex.put(com.odfyapp.xinyuerj.R.id.iv_img, 2);
                viewIdToIndex.put(com.odfyapp.xinyuerj.R.id.cropView, 3);
                viewIdToIndex.put(com.odfyapp.xinyuerj.R.id.iv_confirm, 4);
                viewIdToIndex.put(com.odfyapp.xinyuerj.R.id.rlEv1Container, 5);
            }

    public long dirtyFlags = -1L;


    public CropScanBinding(DataBindingComponent bindingComponent, View root) {
        // 6 = root slot + five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdToIndex));
    }
    private CropScanBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot numbers, e.g. cropView at
        // slot 3 comes first and titleBar at slot 1 comes last.
        super(dataBindingComponent, root, 0
            , (stark.common.basic.view.CropScanImgView) bindings[3]
                            , (android.widget.ImageView) bindings[4]
                            , (android.widget.ImageView) bindings[2]
                            , (android.widget.RelativeLayout) bindings[5]
                            , (com.hjq.bar.TitleBar) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
