/*
 * Data-binding class for a layout with one name text view under a RelativeLayout root. It maps the
 * view by id, passes it to the base class, and tracks pending rebinds with a dirty-flag word under
 * the object's lock. Because the layout has no variables, rebinding does nothing beyond clearing
 * that word.
 */
package app.lang.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.odfyapp.xinyuerj.R;

public class LanguageNameBinding extends LanguageNameBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The name view takes slot 1, and the root takes slot 0, giving the array size of 2 used
        // below.
        sViewsWithIds.put(R.id.tv_name, 1);
    }

    public LanguageNameBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private LanguageNameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind so the new binding starts out pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word instead of OR-ing a bit, since one flag is the only one
                // this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock so a flag written by invalidateAll on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for any id, though no value is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change ever schedules a rebind.
        return false;
    }

    //dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing is the whole rebind, as there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
