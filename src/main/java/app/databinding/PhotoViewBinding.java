/*
 * Binds the photo-view layout to three typed fields: title bar, zoomable image and fragment
 * container. The ID table feeds mapBindings, which returns a four-slot array with the root
 * LinearLayout at 0. The private constructor casts each slot to its view type. Only the dirtyFlags
 * field links the rebind calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import stark.common.api.R;

public class PhotoViewBinding extends PhotoViewBindingBase {
    public static final  SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.titleBar, 1);
                viewIdToIndex.put(com.odfyapp.xinyuerj.R.id.photoView, 2);
                // fragment_container comes from the same R class as titleBar, while photoView
                // comes from a different one.
                viewIdToIndex.put(R.id.fragment_container, 3);
            }

    public long dirtyFlags = -1L;


    public PhotoViewBinding(DataBindingComponent bindingComponent, View root) {
        // 4 = root plus three mapped IDs. Raising the table without raising this count would
        // overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdToIndex));
    }
    private PhotoViewBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The base class gets the container (slot 3) first and the title bar (slot 1) last. A cast
        // fails if a layout view's type changes.
        super(dataBindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
                            , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
                            , (com.hjq.bar.TitleBar) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so it can later be looked up from that view.
        setRootTag(root);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
