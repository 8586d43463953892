/*
 * Binds a screen made of a title bar, a recycler view and a container to its views, with no data
 * variables. mapBindings fills a four-slot array using the static ID table, and the base
 * constructor receives the typed views. invalidateAll sets the dirty flag and requests a rebind.
 * executeBindings only resets that flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.odfyapp.xinyuerj.R;

public class TitleListBinding extends TitleListBindingBase {

    /**
     * Maps the title bar, list and container IDs to slots 1 to 3; slot 0 is the root
     * RelativeLayout.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdIndex.put(R.id.tb_title, 1);
        viewIdIndex.put(R.id.rv_items, 2);
        viewIdIndex.put(R.id.vContainer, 3);
    }

    public TitleListBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 matches slot 0 plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdIndex));
    }

    private TitleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TitleBar) bindings[1], (RelativeLayout) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a rebind just clears the flag that invalidateAll set.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int fieldId) {
        // No observed fields exist, so the result is always false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable ID is accepted and ignored.
        return true;
    }
}
