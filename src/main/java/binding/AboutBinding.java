/*
 * Binds the about screen's layout to its views and exposes no variables. The static table maps
 * each view ID to a slot in the array that mapBindings fills, and the constructor passes those
 * slots to the base class. A rebind only clears the dirty flag, because nothing in the layout
 * depends on data.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.hjq.bar.TitleBar;

import stark.common.api.R;
import stark.common.basic.view.RoundImageView;

public class AboutBinding extends AboutBindingBase {

    /**
     * Maps view IDs to binding slots 1 to 6; slot 0 is the root. The title bar ID comes from a
     * different R class than the other five.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * It starts at -1 and stays nonzero until executeBindings runs, so hasPendingBindings reports
     * true before the first rebind.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdIndex.put(R.id.titleBar, 1);
        viewIdIndex.put(com.odfyapp.xinyuerj.R.id.iv_app_logo, 2);
        viewIdIndex.put(com.odfyapp.xinyuerj.R.id.tv_app_ver, 3);
        viewIdIndex.put(com.odfyapp.xinyuerj.R.id.llPrivacy, 4);
        viewIdIndex.put(com.odfyapp.xinyuerj.R.id.llTermUse, 5);
        viewIdIndex.put(com.odfyapp.xinyuerj.R.id.tvAppRegisterInfo, 6);
    }

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 7 covers the root plus the six indexed views, so every index used by
        // the other constructor is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdIndex));
    }

    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundImageView) bindings[2], (LinearLayout) bindings[4], (LinearLayout) bindings[5], (TitleBar) bindings[1], (TextView) bindings[6], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Setting the flag and requesting a rebind makes the first executeBindings run, which then
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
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
        // The layout observes no fields, so no change ever makes the binding dirty.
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
        // Returns true for any ID and stores nothing.
        return true;
    }
}
