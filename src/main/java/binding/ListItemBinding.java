/*
 * Binds a list row layout with two images, a name label and an inner container, and exposes no
 * variables. The static table gives each view its slot in the array that mapBindings fills. The
 * constructor hands those views to the base class, then marks the binding dirty so that the first
 * executeBindings clears the flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.odfyapp.xinyuerj.R;

public class ListItemBinding extends ListItemBindingBase {

    /**
     * Maps view IDs to slots 1 to 4; slot 0 holds the root LinearLayout.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdIndex.put(R.id.ll_item, 1);
        viewIdIndex.put(R.id.iv_img, 2);
        viewIdIndex.put(R.id.tv_name, 3);
        viewIdIndex.put(R.id.iv_right, 4);
    }

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 is the root plus the four indexed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdIndex));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[4], (LinearLayout) bindings[1], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so executing only clears the dirty state.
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
        // No observable fields are tracked, so this never reports a change.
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
        // Accepts any variable ID without storing it.
        return true;
    }
}
