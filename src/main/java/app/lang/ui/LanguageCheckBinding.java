/*
 * Data-binding class for a language row holding a flag image and a language name. The constructor
 * maps views by id into a bindings array and passes the typed views to the base class. It also
 * keeps a dirty-flag word guarded by its own lock. The layout has no variables, so executeBindings
 * only clears the flags and setVariable stores nothing.
 */
package app.lang.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.odfyapp.xinyuerj.R;

public class LanguageCheckBinding extends LanguageCheckBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root layout, which is
        // why mapBindings is given a size of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_sel_flag, 1);
        sViewsWithIds.put(R.id.tv_lan, 2);
    }

    public LanguageCheckBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private LanguageCheckBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind as soon as the views are wired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit is enough for hasPendingBindings to report true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id even though the value is discarded.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever causes a rebind.
        return false;
    }

    //dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock that invalidateAll uses, so a concurrent invalidate is
            // either wiped here or seen afterwards, never half-applied.
            mDirtyFlags = 0;
        }
    }
}
