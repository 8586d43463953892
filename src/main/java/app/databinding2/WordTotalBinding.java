/*
 * Binds a layout with a back image, two count TextViews and a RelativeLayout container to typed
 * fields, and has no bound variables. Views are found by id through viewIdMap, placed in a 5-slot
 * array and handed to the superclass. The root's tag is then cleared and replaced with this
 * binding, and invalidateAll marks the binding dirty and requests a rebind. executeBindings and
 * hasPendingBindings only reset and read dirtyFlags under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.odfyapp.xinyuerj.R;

public class WordTotalBinding extends ActivityWordSettingBinding {
    /**
     * Slots 1 to 4 are read by the private constructor; slot 0 is reserved for the LinearLayout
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
        viewIdMap.put(R.id.ivBack, 1);
        viewIdMap.put(R.id.tvTotalCount, 2);
        viewIdMap.put(R.id.tvNewCount, 3);
        viewIdMap.put(R.id.event5Container, 4);
    }

    public WordTotalBinding(DataBindingComponent bindingComponent, View root) {
        // 5 equals the highest mapped slot plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // Views are taken from the array mapped through viewIdMap; index 0 is the root
    private WordTotalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed before slot 2, so swapping those two ids in viewIdMap would swap which
        // TextView field each fills.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing is written to any view; the call only marks the binding clean.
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
