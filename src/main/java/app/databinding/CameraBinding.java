/*
 * Binds the camera layout to typed view fields without evaluating any binding expressions. The
 * static table assigns six view IDs to slots 1 to 6. The public constructor lets mapBindings fill
 * an array from the inflated root, and the private one casts each slot and passes it to the base
 * class. dirtyFlags starts with all bits set. invalidateAll resets it to bit 0, and
 * executeBindings clears it to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.odfyapp.xinyuerj.R;

public class CameraBinding extends CameraBindingBase {
    /**
     * Slot 0 belongs to the root, so IDs start at 1. Each value must equal the index cast in the
     * private constructor, e.g. cameraView at 3 is read back as bindings[3].
     */
    public static final  SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.iv_flash, 1);
                // This ID comes from a different R class than the other five, so the layout must
                // use that ID.
                viewIdToIndex.put(stark.common.api.R.id.iv_close, 2);
                viewIdToIndex.put(R.id.cameraView, 3);
                viewIdToIndex.put(R.id.iv_gallery, 4);
                viewIdToIndex.put(R.id.iv_take_pic, 5);
                viewIdToIndex.put(R.id.rlEv1Container, 6);
            }

    public long dirtyFlags = -1L;


    public CameraBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is one root slot plus six mapped IDs. A mapped ID missing from the layout leaves its
        // slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdToIndex));
    }
    private CameraBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0
            , (com.otaliastudios.cameraview.CameraView) bindings[3]
                            , (android.widget.ImageView) bindings[2]
                            , (android.widget.ImageView) bindings[1]
                            , (stark.common.basic.view.RoundImageView) bindings[4]
                            , (android.widget.ImageView) bindings[5]
                            , (android.widget.RelativeLayout) bindings[6]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // This runs after every field is assigned, so the first scheduled rebind sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking keeps the flag write consistent with the reads in hasPendingBindings and
        // executeBindings, which may run on other threads.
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
