/*
 * Binds a dialog layout's two image views, cancel and confirm, to typed fields through a 3-slot id
 * map, and holds only a dirty flag. invalidateAll sets that flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it, all under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

public class ConfirmDialogBinding extends ConfirmBindingBase {
    /**
     * Slots 1 and 2 feed the superclass constructor in that order; slot 0 holds the LinearLayout
     * root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    static {
        viewIdMap.put(R.id.ivCancel, 1);
        viewIdMap.put(R.id.ivConfirm, 2);
    }

    public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 3 is one more than the largest slot in viewIdMap, so a new id mapped to
        // slot 3 would need this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // Views are taken from the array mapped through viewIdMap; index 0 is the root
    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No views are written here, so a rebind only resets the flag to 0.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
