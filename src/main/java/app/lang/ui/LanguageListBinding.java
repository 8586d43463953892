/*
 * Data-binding class for the language list screen, which has a general-language list, an
 * all-languages list and a container layout. The constructor resolves these views by id into a
 * bindings array, casts each to its type, and hands them to the base class in the order it
 * expects. A dirty-flag word behind the object's lock drives pending-binding checks. With no
 * variables or observed fields, a rebind only clears the flags.
 */
package app.lang.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.odfyapp.xinyuerj.R;

public class LanguageListBinding extends LanguageListBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to bindings slots 1 to 3; slot 0 is the root, so mapBindings allocates 4.
        sViewsWithIds.put(R.id.rv_general_lan, 1);
        sViewsWithIds.put(R.id.rv_all_lan, 2);
        sViewsWithIds.put(R.id.rlEv1Container, 3);
    }

    public LanguageListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private LanguageListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the container first and then the two lists, so slot 3, then 2, then 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Dirtying the binding here forces one initial rebind for a freshly inflated root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending, and this sets the lowest bit.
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
        // Reached only when executeBindings has already cleared the flags.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts every id, yet nothing is kept, since the layout declares no variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    //dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        synchronized(this) {
            // The only work a rebind does here is marking it finished.
            mDirtyFlags = 0;
        }
    }
}
