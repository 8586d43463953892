/*
 * Data-binding class for the translate screen, holding an input field, a language list, an
 * other-language label, a result view, a copy view and a container layout. The constructor
 * resolves the six views by id into a bindings array and passes them to the base class in its own
 * parameter order. A dirty-flag word, read and written under the object's lock, tracks whether a
 * rebind is pending. There are no variables, so executeBindings only clears that word.
 */
package app.lang.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.odfyapp.xinyuerj.R;

public class TranslateBinding extends TranslateBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 hold the mapped views and slot 0 the root, so mapBindings is asked for 7
        // entries.
        sViewsWithIds.put(R.id.et_content, 1);
        sViewsWithIds.put(R.id.rv_lan, 2);
        sViewsWithIds.put(R.id.tv_other_lan, 3);
        sViewsWithIds.put(R.id.tv_result, 4);
        sViewsWithIds.put(R.id.tv_copy, 5);
        sViewsWithIds.put(R.id.rlEv1Container, 6);
    }

    public TranslateBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private TranslateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base wants the input, the container (slot 6), the list (slot 2), the copy view (slot
        // 5), the other-language label (slot 3) and the result (slot 4), so slots are not read in
        // order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts the binding dirty and requests the first rebind as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this binding uses, so hasPendingBindings returns true until
                // the next executeBindings.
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
            // True for any id, though the value goes nowhere.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    //dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to zero under the lock ends the pending state set by invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
