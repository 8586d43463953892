/*
 * Binds a layout with five id-mapped views to typed fields and has no bound variables. The public
 * constructor fills a 6-slot array by id through viewIdMap and hands the views to the superclass
 * in its parameter order. It then registers the root and marks the binding dirty. dirtyFlags, read
 * and written under the instance lock, is the only state these methods change.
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

public class WordListBinding extends ListBindingBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending; the initial -1 makes hasPendingBindings true even before
     * invalidateAll runs.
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
        // This id is taken from the library's resource class rather than the app's, so the
        // layout's title view must carry that shared id.
        viewIdMap.put(stark.common.api.R.id.tvTitle, 2);
        viewIdMap.put(R.id.rvList, 3);
        viewIdMap.put(R.id.tvNoData, 4);
        viewIdMap.put(R.id.event5Container, 5);
    }

    public WordListBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is one slot for the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    // Views are taken from the array mapped through viewIdMap; index 0 is the root
    private WordListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 goes first and slot 2 last because the order follows the superclass parameters,
        // not the slot numbers.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[5], (ImageView) bindings[1], (RecyclerView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        ((NestedScrollView) bindings[0]).setTag(null);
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
