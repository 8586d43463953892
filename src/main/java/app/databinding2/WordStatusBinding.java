/*
 * Binds a layout of three StkLinearLayout rows, their number and indicator TextViews, a
 * RecyclerView and a confirm image to typed fields, and has no bound variables. Views are found by
 * id through viewIdMap and placed in a 12-slot array whose slot 0 is the LinearLayout root. They
 * are then passed to the superclass in its parameter order. dirtyFlags changes only under the
 * instance lock: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;

import stark.common.basic.view.container.StkLinearLayout;

public class WordStatusBinding extends ActivityCompletedBinding {
    /**
     * Each row uses three consecutive slots, container, number text and indicator, as 1, 2 and 3
     * do for llAll.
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
        viewIdMap.put(R.id.llAll, 1);
        viewIdMap.put(R.id.tvAllNum, 2);
        viewIdMap.put(R.id.allIndicator, 3);
        viewIdMap.put(R.id.llKnow, 4);
        viewIdMap.put(R.id.tvKnowNum, 5);
        viewIdMap.put(R.id.knowIndicator, 6);
        viewIdMap.put(R.id.llUnKnow, 7);
        viewIdMap.put(R.id.tvUnKnowNum, 8);
        viewIdMap.put(R.id.unKnowIndicator, 9);
        viewIdMap.put(R.id.rvCompleted, 10);
        viewIdMap.put(R.id.ivConfirm, 11);
    }

    public WordStatusBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the root slot plus the eleven mapped ids, so no index in viewIdMap may exceed 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }

    // Views are taken from the array mapped through viewIdMap; index 0 is the root
    private WordStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The confirm image in slot 11 is passed first, then the three containers, the list, the
        // three indicators and the three number texts.
        super(bindingComponent, root, 0, (ImageView) bindings[11], (StkLinearLayout) bindings[1], (StkLinearLayout) bindings[4], (StkLinearLayout) bindings[7], (RecyclerView) bindings[10], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[8]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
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
