/*
 * Binds the translation layout's four text views and one container to typed fields, with no
 * binding expressions. mapBindings uses the ID table to fill a six-slot array rooted at a
 * LinearLayout, and the private constructor casts the slots to TextView or RelativeLayout.
 * dirtyFlags, guarded by the instance lock, marks a rebind as pending until executeBindings clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.odfyapp.xinyuerj.R;

public class TranslateBinding extends TranslateBindingBase {
    /**
     * Each value is the array index for that ID, e.g. tv_translate maps to 4 and is read back as
     * bindings[4].
     */
    public static final  SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.tv_unfold, 1);
                viewIdToIndex.put(R.id.tv_ret, 2);
                viewIdToIndex.put(R.id.tv_copy, 3);
                viewIdToIndex.put(R.id.tv_translate, 4);
                viewIdToIndex.put(R.id.rlEv1Container, 5);
            }

    /**
     * -1L sets every bit, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flag to 0x1.
     */
    public long dirtyFlags = -1L;


    public TranslateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdToIndex));
    }
    private TranslateBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The base constructor takes the container first (slot 5), then tv_copy, tv_ret,
        // tv_translate and tv_unfold.
        super(dataBindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
                            , (android.widget.TextView) bindings[3]
                            , (android.widget.TextView) bindings[2]
                            , (android.widget.TextView) bindings[4]
                            , (android.widget.TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind. That rebind only clears the flag,
        // because no view values are computed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Zero means executeBindings has run since the last invalidation.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
