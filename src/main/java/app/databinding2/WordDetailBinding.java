/*
 * Binds a layout's seven id-mapped views to typed superclass fields and keeps only a
 * pending-rebind flag. Construction finds the views by id through viewIdMap and places them in an
 * 8-slot array. It passes them to the superclass, clears the root tag, registers the root and
 * calls invalidateAll, which sets the flag and requests a rebind. executeBindings only resets the
 * flag, and hasPendingBindings reports whether it is nonzero; both run under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.odfyapp.xinyuerj.R;

import stark.common.basic.view.container.StkLinearLayout;

public class WordDetailBinding extends ActivityWrongWordBinding {
    /**
     * Indexes here must stay aligned with the slots the private constructor reads, or a field
     * would receive the wrong view or fail its cast.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 marks the binding dirty from creation; invalidateAll later narrows it to 1 and
     * executeBindings to 0.
     */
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
        viewIdMap.put(R.id.tvNum, 2);
        viewIdMap.put(R.id.tvWord, 3);
        viewIdMap.put(R.id.llPhAm, 4);
        viewIdMap.put(R.id.tvPhonetic, 5);
        viewIdMap.put(R.id.event1Container, 6);
        viewIdMap.put(R.id.rvWord, 7);
    }

    public WordDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count: the root at 0 plus the seven ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    // Views are taken from the array mapped through viewIdMap; index 0 is the root
    private WordDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is fixed by the superclass parameters. For example, event1Container in slot 6 comes
        // first and rvWord in slot 7 comes fourth. A cast that differs from the layout's view type
        // fails here.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[6], (ImageView) bindings[1], (StkLinearLayout) bindings[4], (RecyclerView) bindings[7], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[3]);
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll comes last, so the rebind it requests sees every field already assigned.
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
